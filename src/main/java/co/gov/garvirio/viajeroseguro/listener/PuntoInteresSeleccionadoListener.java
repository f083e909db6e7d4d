package co.gov.garvirio.viajeroseguro.listener;

import co.gov.garvirio.viajeroseguro.event.PuntoInteresSeleccionadoEvent;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Posts the point of the marker whose info window was tapped on the default EventBus. The origin
 * and destination markers map to null.
 */
public class PuntoInteresSeleccionadoListener implements GoogleMap.OnInfoWindowClickListener {

	private HashMap<String, PuntoInteresDTO> markers;

	public PuntoInteresSeleccionadoListener(HashMap<String, PuntoInteresDTO> markers) {
		this.markers = markers;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		EventBus.getDefault().post(new PuntoInteresSeleccionadoEvent(markers.get(marker.getId())));
	}
}
