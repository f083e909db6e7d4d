package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * The drawn route's figures handed to the trip screen: distance in meters and time in seconds,
 * both as text.
 */
public class CalculoViajeDTO implements Serializable {

	private String distancia;
	private String tiempo;
	private String ciudadOrigen;
	private String ciudadDestino;

	public CalculoViajeDTO(String distancia, String tiempo, String ciudadOrigen, String ciudadDestino) {
		this.distancia = distancia;
		this.tiempo = tiempo;
		this.ciudadOrigen = ciudadOrigen;
		this.ciudadDestino = ciudadDestino;
	}

	public String getDistancia() {
		return distancia;
	}

	public String getTiempo() {
		return tiempo;
	}

	public String getCiudadOrigen() {
		return ciudadOrigen;
	}

	public String getCiudadDestino() {
		return ciudadDestino;
	}
}
