/*
 * Lets the user pick an event type and type a description, then hands the report to the host
 * activity. setTiposEvento builds the spinner list with a placeholder at index 0.
 * onSaveInstanceState keeps that list so a recreated dialog can rebuild the adapter. Sending first
 * checks both fields, then asks for confirmation, and only then passes a ReporteEventoDTO to the
 * listener obtained in onAttach.
 */
package co.gov.garvirio.viajeroseguro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import co.gov.garvirio.viajeroseguro.R;
import co.gov.garvirio.viajeroseguro.util.dto.ReporteEventoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.TipoEventoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for reporting a road event. The host activity must implement ReporteListener, and
 * setTiposEvento must be called before the dialog is first shown.
 */
public class ReporteEventoDialog extends DialogFragment{
	
	private EditText descripcion;
	private Spinner listaTipoEvento;
	private Button enviar;
	private Activity activity;
	private ImageButton botonCerrarLogueo;
	ArrayAdapter<TipoEventoDTO> tipoEventoAdapter;
	/**
	 * Index into listaTiposEvento of the spinner choice; 0 is the placeholder, and it is also the
	 * starting value, so an untouched spinner counts as no choice.
	 */
	private int posicionSeleccionada;
	private List<TipoEventoDTO> listaTiposEvento;
	ReporteListener reporteListener;
	Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view= inflater.inflate(R.layout.dialog_reporte_evento, container);
		
		descripcion= (EditText) view.findViewById(R.id.descripcion);
		listaTipoEvento= (Spinner) view.findViewById(R.id.lista_asunto);
		enviar= (Button) view.findViewById(R.id.enviar_reporte);
		
		
		// The list is filled by setTiposEvento, or, when the dialog is recreated, taken back from
		// the state saved by onSaveInstanceState.
		if (savedInstanceState != null) {
			listaTiposEvento = (List<TipoEventoDTO>) savedInstanceState.getSerializable("tiposEvento");
		}
		// Uses the activity stored in onAttach, which runs before onCreateView; the adapter is
		// backed by the same list the send handler indexes.
		tipoEventoAdapter= new ArrayAdapter<TipoEventoDTO>(activity, R.layout.spinner_item, listaTiposEvento);
		listaTipoEvento.setAdapter(tipoEventoAdapter);
		
		listaTipoEvento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				Log.d("ITEM", ""+position);
				posicionSeleccionada= position;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		botonCerrarLogueo= (ImageButton) view.findViewById(R.id.boton_cerrar_reporte);
			botonCerrarLogueo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
			
		enviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mensaje= validarCampos();
				
				if(mensaje.equals("")){
					// Confirmation step: the report is only built and delivered on the positive
					// button.
					new AlertDialog.Builder(activity)
					.setMessage(R.string.confirmar_reporte_mensaje)
						.setTitle(R.string.confirmar_reporte_titulo)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ReporteEventoDTO reporteEvento = new ReporteEventoDTO();
							// The spinner position indexes the list directly, so the placeholder's
							// 9999 id is never sent: validation rejects position 0 before this
							// point.
							reporteEvento.setId(listaTiposEvento.get(posicionSeleccionada).getId());
							reporteEvento.setDescripcion(descripcion.getText().toString());
							// The dialog stays open after delivery; dismissing it is up to the
							// listener or the user.
							reporteListener.obtenerReporte(reporteEvento);
						}
					}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).create().show();
				}else{
					Toast toast= Toast.makeText(activity, mensaje, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		
		return view;
	}
	
	public void setTiposEvento(TipoEventoDTO[] lista){
		listaTiposEvento= new ArrayList<TipoEventoDTO>();
		// Placeholder entry at index 0, so real types shift by one: an array of 3 types yields a
		// list of 4 with the types at positions 1 to 3.
		TipoEventoDTO tipoEvento= new TipoEventoDTO(9999L,"Seleccione un evento");
		listaTiposEvento.add(tipoEvento);
		for(TipoEventoDTO tipo:lista){
			listaTiposEvento.add(tipo);
		}
	}
	
	
	void close(){
		dismiss();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds because setTiposEvento always builds an ArrayList and a restored list is
		// the one saved here.
		outState.putSerializable("tiposEvento", (ArrayList<TipoEventoDTO>) listaTiposEvento);
	}
	
	/**
	 * Returns "" when both fields are valid, otherwise the messages for each failed check joined
	 * together; with no type chosen and a blank description, both texts appear in one toast.
	 */
	private String validarCampos(){
		String mensaje="";
		
		if(posicionSeleccionada == 0){
			mensaje= "Seleccione un tipo de evento. ";
		}
		
		if(descripcion.getText().toString().trim().equals("")){
			mensaje+= "Digite la descripci\ufffdn del evento";
		}
		return mensaje;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity= activity;
		
		 // Verify that the host activity implements the callback interface
        try {
        	// Fails fast at attach time so a host without the callback is found before any report
        	// can be sent.
        	reporteListener = (ReporteListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement ReporteListener");
        }
	}
	
	/**
	 * Callback the host activity implements to receive the confirmed report.
	 */
	public interface ReporteListener{
		public void obtenerReporte(ReporteEventoDTO reporte);
	}
}
