/*
 * Help menu dialog with links to the legal-information, how-to-use and about screens, plus a
 * log-out button. Whether someone is logged in is read from the "correo" entry in the app's
 * private shared preferences. An empty value hides the log-out button and its separator. Log-out
 * clears that value, shows a toast and dismisses the dialog.
 */
package co.gov.garvirio.viajeroseguro.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import co.gov.garvirio.viajeroseguro.AcercaDeActivity_;
import co.gov.garvirio.viajeroseguro.ComoUsarActivity_;
import co.gov.garvirio.viajeroseguro.InformacionLegalActivity_;
import co.gov.garvirio.viajeroseguro.R;

public class MenuAyudaDialog extends DialogFragment {
	private Button comoUsar;
	private Button acercaDe;
	private ImageButton cerrar;
	private Button informacionLegal;
	private Button cerrarSesion;
	/**
	 * Host activity, stored in onAttach and used by the log-out handler for preferences and the
	 * toast.
	 */
	private Activity activity;
	/**
	 * Context for the screen intents; enviarContexto sets it, otherwise onAttach fills it in.
	 */
	private Context context= null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view= inflater.inflate(R.layout.dialog_menu_ayuda, container);
		
		SharedPreferences sharedPreferences= getActivity().getSharedPreferences("co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
		// An absent key reads as "", the same as a cleared session, so both hide the log-out
		// button.
		String correoLogin= sharedPreferences.getString("correo", "");
		
		cerrar= (ImageButton) view.findViewById(R.id.cerrar);
		cerrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		informacionLegal= (Button) view.findViewById(R.id.ir_info_legal);
		informacionLegal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the context passed to enviarContexto. A dialog recreated without that call
				// takes the application context in onAttach.
				Intent intent= new Intent(context, InformacionLegalActivity_.class);
				startActivity(intent);
			}
		});
		
		comoUsar= (Button) view.findViewById(R.id.ir_como_usar);
		comoUsar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(context, ComoUsarActivity_.class);
				startActivity(intent);
			}
			
		});
		
		acercaDe= (Button) view.findViewById(R.id.ir_sobre_aplicacion);
		acercaDe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(context, AcercaDeActivity_.class);
				startActivity(intent);
			}
		});
		
		cerrarSesion= (Button) view.findViewById(R.id.cerrar_sesion);
		if(correoLogin.equals("")){
			cerrarSesion.setVisibility(View.GONE);
			view.findViewById(R.id.cerrar_sesion_separator).setVisibility(View.GONE);
		}else{
			cerrarSesion.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					SharedPreferences configuracion = activity.getSharedPreferences("co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = configuracion.edit();
					// Writing "" rather than removing the key is enough, because the check above
					// treats both the same.
					editor.putString("correo", "");
					
					// commit() writes synchronously, so the cleared session is already stored when
					// the dialog is dismissed.
					editor.commit();
					
					Toast toast = Toast.makeText(activity, getResources().getString(R.string.sesion_cerrada), Toast.LENGTH_LONG);
					toast.show();
					
					dismiss();
					
				}
			});
		}
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity= activity;
		// The null check keeps a context given through enviarContexto before attach; a call after
		// attach still replaces this one.
		if (context == null) {
			context= activity.getApplicationContext();
		}
	}
	
	void close(){
		dismiss();
	}
	
	public void enviarContexto(Context context){
		this.context= context;
	}
}
