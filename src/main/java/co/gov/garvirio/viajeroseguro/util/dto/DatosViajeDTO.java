package co.gov.garvirio.viajeroseguro.util.dto;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A route read from the directions answer: distance in whole meters and time in whole seconds as
 * text, its encoded overview polyline, its end cities and its points in order.
 */
public class DatosViajeDTO {

	private String distancia;
	private String tiempo;
	private String polylinea;
	private String ciudadOrigen;
	private String ciudadDestino;
	private ArrayList<LatLng> arregloPunto;

	public String getDistancia() {
		return distancia;
	}

	public void setDistancia(String distancia) {
		this.distancia = distancia;
	}

	public String getTiempo() {
		return tiempo;
	}

	public void setTiempo(String tiempo) {
		this.tiempo = tiempo;
	}

	public String getPolylinea() {
		return polylinea;
	}

	public void setPolylinea(String polylinea) {
		this.polylinea = polylinea;
	}

	public String getCiudadOrigen() {
		return ciudadOrigen;
	}

	public void setCiudadOrigen(String ciudadOrigen) {
		this.ciudadOrigen = ciudadOrigen;
	}

	public String getCiudadDestino() {
		return ciudadDestino;
	}

	public void setCiudadDestino(String ciudadDestino) {
		this.ciudadDestino = ciudadDestino;
	}

	public ArrayList<LatLng> getArregloPunto() {
		return arregloPunto;
	}

	public void setArregloPunto(ArrayList<LatLng> arregloPunto) {
		this.arregloPunto = arregloPunto;
	}
}
