package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A road event type, as the event types service answers it. The spinner shows its name.
 */
public class TipoEventoDTO implements Serializable {

	private Long id;
	private String nombre;

	public TipoEventoDTO() {
	}

	public TipoEventoDTO(Long id, String nombre) {
		this.id = id;
		this.nombre = nombre;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String toString() {
		return nombre;
	}
}
