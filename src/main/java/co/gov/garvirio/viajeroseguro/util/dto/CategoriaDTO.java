package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A vehicle category of categorias.json. The spinner shows its text.
 */
public class CategoriaDTO implements Serializable {

	private String id;
	private String texto;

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

	@Override
	public String toString() {
		return texto;
	}
}
