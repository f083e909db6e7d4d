/*
 * Plain bean for one municipality read from divipola.json. Its texto is what
 * PlacesAutocompleteAdapter lists as a suggestion.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A municipality of divipola.json: its code, its "Municipio-Departamento" text and its position.
 */
public class DivipolaDTO implements Serializable {

	private String id;
	private String texto;
	/**
	 * Boxed Double, so a municipality without coordinates reads as null rather than 0. Unboxing
	 * that null into a double throws NullPointerException.
	 */
	private Double latitud;
	private Double longitud;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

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
