/*
 * A dialog that lets the user pick which categories of points of interest to show, with one
 * boolean flag per category kept in step with an on/off icon. Events and tolls are forced on and
 * made unclickable. The other five categories start from the selection passed in the
 * "puntosSeleccionados" argument and flip on each tap. Tapping the close button reads the category
 * catalogue from a local JSON file and maps each active flag, by position, to a catalogue entry.
 * It then hands the resulting list to the hosting activity through BotonesActivosListener and
 * dismisses. The listener is set in onAttach, which therefore has to run before the close button
 * is used.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import co.gov.garvirio.viajeroseguro.util.adapter.TextValueDataAdapter;
import co.gov.garvirio.viajeroseguro.util.dto.FormatoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.ListaPuntosInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresSeleccionadoDTO;
import co.gov.garvirio.viajeroseguro.util.general.JsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.LocalJsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.RequestInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PuntosInteresDialog extends DialogFragment {

	/**
	 * These flags hold the selection that gets sent. Each click handler swaps the icon and flips
	 * its flag together, so the picture on screen matches what obtenerEstadoBotones will report.
	 */
	private boolean activoEventos = false;
	private boolean activoPeajes = false;
	private boolean activoPuentes = false;
	private boolean activoPolicia = false;
	private boolean activoEstacion = false;
	private boolean activoHospital = false;
	private boolean activoAtencionUsuario = false;
	private ImageButton botonEventos;
	private ImageButton botonAtencionUsuario;
	private ImageButton botonEstacion;
	private ImageButton botonHospital;
	private ImageButton botonPeajes;
	private ImageButton botonPolicia;
	private ImageButton botonPuentes;
	private ImageButton imageButtonCerrar;
	private Button botonLlamarGarvirio; 
	/**
	 * Buffer refilled by obtenerEstadoBotones. Its index order (eventos, peajes, estacion,
	 * policia, puentes, atencion, hospital) must match the entry order in puntos_interes.json,
	 * because enviarPuntosSeleccionados uses the same index to pick the catalogue entry.
	 */
	boolean[] estadoBotones = new boolean[7];
	List<PuntoInteresSeleccionadoDTO> seleccionados;
	/**
	 * Static, so it is shared by every instance of the dialog; it is overwritten each time
	 * enviarPuntosSeleccionados reloads the catalogue.
	 */
	private static List<PuntoInteresDTO> listaPuntosInteres = new ArrayList<PuntoInteresDTO>();
	BotonesActivosListener botonesActivosListener;

	/**
	 * Implemented by the hosting activity to receive the chosen categories; onAttach casts the
	 * activity to this type.
	 */
	interface BotonesActivosListener {

		void obtenerPuntosSeleccionados(
				List<PuntoInteresSeleccionadoDTO> seleccionados);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_puntos_interes, container);

		botonEventos = (ImageButton) view.findViewById(R.id.ver_eventos);
		botonAtencionUsuario = (ImageButton) view
				.findViewById(R.id.ver_atencion_usuario);
		botonEstacion = (ImageButton) view.findViewById(R.id.ver_estaciones);
		botonHospital = (ImageButton) view.findViewById(R.id.ver_hospital);
		botonPeajes = (ImageButton) view.findViewById(R.id.ver_peajes);
		botonPolicia = (ImageButton) view.findViewById(R.id.ver_policia);
		botonPuentes = (ImageButton) view.findViewById(R.id.ver_puentes);
		imageButtonCerrar = (ImageButton) view.findViewById(R.id.imageButtonCerrar);
		
		// Eventos y peajes siempre activos, no se pueden desactivar
		botonEventos.setImageDrawable(getResources().getDrawable(R.drawable.icono_on_eventos));
		// Setting these flags here makes obtenerEstadoBotones report indexes 0 and 1 as selected
		// on every send, and making the buttons unclickable keeps the user from turning them off.
		activoEventos=true;
		botonEventos.setClickable(false);
		botonPeajes.setImageDrawable(getResources().getDrawable(R.drawable.icono_on_peajes));
		activoPeajes=true;
		botonPeajes.setClickable(false);
		
		// getArguments() must return a Bundle or this line throws NullPointerException. A missing
		// "puntosSeleccionados" key yields null and leaves the five optional categories off.
		ListaPuntosInteresDTO puntos= (ListaPuntosInteresDTO)getArguments().getSerializable("puntosSeleccionados");
		
		if (puntos!=null)
		{
			
			// Ids are compared as exact strings: "3" to "7" restore estacion, policia, puentes,
			// atencion and hospital, and any other id is ignored. The mapping lines up with the
			// state array, so id n ends up at index n-1; for example, "4" sets activoPolicia,
			// which lands in estadoBotones[3] and later selects catalogue entry 3.
			for (PuntoInteresSeleccionadoDTO p : puntos.getPuntosInteres()) {
				if (p.getId().equals("3"))
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_estacion);
					botonEstacion.setImageDrawable(drawable);
					activoEstacion=true;
				}
				else if (p.getId().equals("4"))
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_policia);
					botonPolicia.setImageDrawable(drawable);
					activoPolicia=true;
				}
				else if (p.getId().equals("5"))
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_puentes);
					botonPuentes.setImageDrawable(drawable);
					activoPuentes=true;
				}
				else if (p.getId().equals("6"))
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_atencion);
					botonAtencionUsuario.setImageDrawable(drawable);
					activoAtencionUsuario=true;
				}
				else if (p.getId().equals("7"))
				{
				Drawable drawable = getResources().getDrawable(R.drawable.icono_on_hospital);
					botonHospital.setImageDrawable(drawable);
					activoHospital=true;
				}
			}
		
		}
		

		// Removes the dialog's title bar so the inflated layout fills the window.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Each toggle handler below follows the same pattern: when off, show the on icon and set
		// the flag; when on, show the off icon and clear it.
		botonPuentes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activoPuentes==false)
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_puentes);
					botonPuentes.setImageDrawable(drawable);
					activoPuentes=true;
				}
				else
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_off_puentes);
					botonPuentes.setImageDrawable(drawable);
					activoPuentes=false;
				}
			}
		});
		
		botonAtencionUsuario.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

if (activoAtencionUsuario==false)
{
	Drawable drawable = getResources().getDrawable(R.drawable.icono_on_atencion);
	botonAtencionUsuario.setImageDrawable(drawable);
	activoAtencionUsuario=true;
}
else
{
	Drawable drawable = getResources().getDrawable(R.drawable.icono_off_atencion);
	botonAtencionUsuario.setImageDrawable(drawable);
	activoAtencionUsuario=false;
}
}
		});
		

		botonPolicia.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if (activoPolicia==false)
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_policia);
					botonPolicia.setImageDrawable(drawable);
					activoPolicia=true;
				}
				else
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_off_policia);
					botonPolicia.setImageDrawable(drawable);
					activoPolicia=false;
				}
				
			}
		});
		

		botonEstacion.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View v) {

				if (activoEstacion==false)
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_on_estacion);
					botonEstacion.setImageDrawable(drawable);
					activoEstacion=true;
				}
				else
				{
					Drawable drawable = getResources().getDrawable(R.drawable.icono_off_estacion);
					botonEstacion.setImageDrawable(drawable);
					activoEstacion=false;
				}
				
				
			}
		});
		

		botonHospital.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View v) {
if (activoHospital==false)
{
	Drawable drawable = getResources().getDrawable(R.drawable.icono_on_hospital);
	botonHospital.setImageDrawable(drawable);
	activoHospital=true;
}
else
{
	Drawable drawable = getResources().getDrawable(R.drawable.icono_off_hospital);
	botonHospital.setImageDrawable(drawable);
	activoHospital=false;
}
}
		});
		
		
		// The selection is built and delivered before dismiss, since enviarPuntosSeleccionados
		// needs getActivity() and the listener set in onAttach.
		imageButtonCerrar.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				enviarPuntosSeleccionados();
				
				close();
				
				
			}
		});

		botonLlamarGarvirio = (Button)view.findViewById(R.id.boton_llamar_garvirio);
		botonLlamarGarvirio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_CALL dials straight away without the dialer and needs the CALL_PHONE
					// permission; without it startActivity throws SecurityException, which the
					// catch below only prints.
					Intent callIntent = new Intent(Intent.ACTION_CALL);				
					// The "#" is percent-encoded because a raw "#" in a tel: URI is parsed as the
					// start of a fragment and would be dropped from the number.
					String encodedHash = Uri.encode("#");
					callIntent.setData(Uri.parse("tel:" +encodedHash+getResources().getString(R.string.telefono)));
					startActivity(callIntent);				
				}
				catch (Exception e) {
				  e.printStackTrace();  
				}				
			}
		});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
			 // Attachment fails with a ClassCastException naming the activity unless the activity
			 // implements BotonesActivosListener.
			 botonesActivosListener = (BotonesActivosListener) activity;
     } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
                 + " must implement BotonesActivosListener");
     }
	}
	
	/**
	 * Copies the seven flags into the shared array in catalogue order and returns that same array,
	 * not a copy.
	 */
	private boolean[] obtenerEstadoBotones() {
		estadoBotones[0] = activoEventos;
		estadoBotones[1] = activoPeajes;
		estadoBotones[2] = activoEstacion;
		estadoBotones[3] = activoPolicia;
		estadoBotones[4] = activoPuentes;
		estadoBotones[5] = activoAtencionUsuario;
		estadoBotones[6] = activoHospital;
		
		return estadoBotones;
		
	}

	

	/**
	 * Reloads the catalogue on each call, then adds one PuntoInteresSeleccionadoDTO for each true
	 * state index, taken from the catalogue entry at that index. The catalogue must hold an entry
	 * for every selected index up to 6, or get throws IndexOutOfBoundsException.
	 */
	private void enviarPuntosSeleccionados() {

		Activity activity = getActivity();
		Context context = activity.getApplicationContext();
		String rutaArchivo = "puntos_interes.json";

		RequestInfo ri = new RequestInfo(context, rutaArchivo);
		JsonDataSource ds = new LocalJsonDataSource(ri);
		InputStream inputStream = ds.getDataList();

		FormatoDTO formato = new FormatoDTO(FormatoDTO.Type.JSON, inputStream);
		listaPuntosInteres = TextValueDataAdapter.obtenerPuntosInteres(formato);

		boolean[] estado = obtenerEstadoBotones();
		// A new list is built on each send, so a list handed to the listener earlier is left as it
		// was.
		seleccionados = new ArrayList<PuntoInteresSeleccionadoDTO>();

		// Example: with estacion and hospital also on, the state is {true, true, true, false,
		// false, false, true}, so the list holds catalogue entries 0, 1, 2 and 6, in that order,
		// with id and etiqueta turned into strings.
		if (estado[0]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(0).getId()),
					String.valueOf(listaPuntosInteres.get(0).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[1]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(1).getId()),
					String.valueOf(listaPuntosInteres.get(1).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[2]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(2).getId()),
					String.valueOf(listaPuntosInteres.get(2).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[3]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(3).getId()),
					String.valueOf(listaPuntosInteres.get(3).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[4]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(4).getId()),
					String.valueOf(listaPuntosInteres.get(4).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[5]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(5).getId()),
					String.valueOf(listaPuntosInteres.get(5).getEtiqueta()));
			seleccionados.add(seleccionado);
		}
		if (estado[6]) {
			PuntoInteresSeleccionadoDTO seleccionado = new PuntoInteresSeleccionadoDTO(
					String.valueOf(listaPuntosInteres.get(6).getId()),
					String.valueOf(listaPuntosInteres.get(6).getEtiqueta()));
			seleccionados.add(seleccionado);
		}  

		// Delivers the list synchronously to the activity captured in onAttach.
		botonesActivosListener.obtenerPuntosSeleccionados(seleccionados);
	}
	
	void close() {
		dismiss();
	}

}
