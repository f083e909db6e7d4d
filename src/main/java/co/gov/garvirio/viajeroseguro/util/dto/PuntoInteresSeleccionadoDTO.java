package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A point-of-interest type chosen in the categories dialog: its id as text and its label.
 */
public class PuntoInteresSeleccionadoDTO implements Serializable {

	private String id;
	private String etiqueta;

	public PuntoInteresSeleccionadoDTO(String id, String etiqueta) {
		this.id = id;
		this.etiqueta = etiqueta;
	}

	public String getId() {
		return id;
	}
}
