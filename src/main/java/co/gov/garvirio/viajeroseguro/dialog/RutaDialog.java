/*
 * Shows a dialog with no title where the user types an origin and a destination, each with place
 * suggestions from PlacesAutocompleteAdapter, and hands them to the host activity as a RutaDTO.
 * onAttach requires the host to implement AlertPositiveListener. onCreateView inflates the layout
 * and looks up the views. onStart wires the two buttons, so the views must exist before onStart
 * runs. Sending checks that the destination is not empty and differs from the origin, then calls
 * the listener and dismisses; the close button only dismisses.
 */
package co.gov.garvirio.viajeroseguro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import co.gov.garvirio.viajeroseguro.R;
import co.gov.garvirio.viajeroseguro.util.adapter.PlacesAutocompleteAdapter;
import co.gov.garvirio.viajeroseguro.util.dto.RutaDTO;

import com.googlecode.androidannotations.annotations.EFragment;

/**
 * Muestra el dialog con el cual se ingresa un origen y destino para generar la
 * ruta sobre el mapa.
 * 
 * @see DialogFragment
 * 
 */
@EFragment(R.layout.dialog_ruta)
public class RutaDialog extends DialogFragment {

	/**
	 * Callback the host activity must implement; it receives the route only after the checks in
	 * the send handler pass.
	 */
	public interface AlertPositiveListener {
		public void onPositiveClick(RutaDTO rutaDTO);
	}

	private AutoCompleteTextView origen;
	private AutoCompleteTextView destino;
	private Button enviar;
	AlertPositiveListener alertPositiveListener;
	private ImageButton cerrarRutaDialog;

	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

		try {
			// The cast fails for a host that does not implement the interface; the rethrown
			// exception adds the host's description to the message so the cause shows up in the
			// crash.
			alertPositiveListener = (AlertPositiveListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AlertPositiveListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A window feature has to be requested before content is added to the window, so this runs
		// before the layout is inflated.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_ruta, container);
		origen = (AutoCompleteTextView) view.findViewById(R.id.origen);
		// Each field gets its own adapter instance, so the two suggestion lists filter
		// independently.
		origen.setAdapter(new PlacesAutocompleteAdapter(this.getActivity()));
		destino = (AutoCompleteTextView) view.findViewById(R.id.destino);
		destino.setAdapter(new PlacesAutocompleteAdapter(this.getActivity()));
		enviar = (Button) view.findViewById(R.id.enviar);
		cerrarRutaDialog = (ImageButton) view.findViewById(R.id.cerrar_ruta_dialog);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Setting a listener again on a later onStart replaces the earlier one, since a View keeps
		// a single click listener.
		enviar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in order: an empty destination shows a toast, an origin equal to
				// the destination shows an alert, and anything else sends the route. The
				// comparison is exact text, so "Centro" against "Centro" stops at the alert while
				// "centro" against "Centro" goes on.
				if (esDestinoVacio()) {
					Toast toast = Toast.makeText(activity,
							"Diligencie el campo destino", Toast.LENGTH_LONG);
					toast.show();
				} else if(origen.getText().toString().equals(destino.getText().toString())) {
					Builder origenDestinoIgualesBuilder = new AlertDialog.Builder(
							RutaDialog.this.getActivity())
							.setMessage(
									R.string.origen_destino_iguales_mensaje)
							.setTitle(R.string.origen_destino_iguales_titulo)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Closes only the alert; the route dialog stays open
											// with its fields unchanged.
											dialog.dismiss();
										}
									});
					AlertDialog origenDestinoIgualesAlertDialog = origenDestinoIgualesBuilder
							.create();
					origenDestinoIgualesAlertDialog.show();
				} else {
					RutaDTO ruta = new RutaDTO();
					ruta.setOrigen(origen.getText().toString());
					ruta.setDestino(destino.getText().toString());
					
					// The listener runs before the fields are hidden and the dialog is dismissed.
					alertPositiveListener.onPositiveClick(ruta);
					
					origen.setEnabled(false);
					origen.setClickable(false);
					origen.setVisibility(View.GONE);
					
					destino.setEnabled(false);
					destino.setClickable(false);
					destino.setVisibility(View.GONE);
					
					close();
				}
			}
		});
		
		cerrarRutaDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}
	
	/**
	 * Shared by the send and close buttons.
	 */
	void close() {
		dismiss();
	}

	/**
	 * Returns true only for the exact empty string; a destination of spaces counts as filled.
	 */
	private boolean esDestinoVacio() {
		boolean respuesta = false;
		if (destino.getText().toString().equals("")) {
			respuesta = true;
		}
		return respuesta;
	}
}
