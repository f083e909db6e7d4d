package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * What the report dialog hands on: the chosen event type's id and the description.
 */
public class ReporteEventoDTO implements Serializable {

	private Long id;
	private String descripcion;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
