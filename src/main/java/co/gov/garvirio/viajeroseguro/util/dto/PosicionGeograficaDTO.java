/*
 * Plain bean for a latitude and longitude pair, nested in PuntoInteresDTO as a point's position.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A geographic position in decimal degrees.
 */
public class PosicionGeograficaDTO implements Serializable {

	/**
	 * Boxed, so an unset coordinate is null, not 0, and needs a check before it is unboxed.
	 */
	private Double latitud;
	private Double longitud;

	public Double getLatitud() {
		return latitud;
	}

	public void setLatitud(Double latitud) {
		this.latitud = latitud;
	}

	public Double getLongitud() {
		return longitud;
	}

	public void setLongitud(Double longitud) {
		this.longitud = longitud;
	}
}
