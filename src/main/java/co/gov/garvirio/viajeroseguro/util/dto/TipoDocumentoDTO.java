/*
 * Plain bean for one identity document type of tipo_documento.json. It has a no-argument
 * constructor and one that sets both fields.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * An identity document type of tipo_documento.json. The spinner shows its text.
 */
public class TipoDocumentoDTO implements Serializable {

	private String id;
	private String texto;

	public TipoDocumentoDTO() {
	}

	public TipoDocumentoDTO(String id, String texto) {
		this.id = id;
		this.texto = texto;
	}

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

	/**
	 * Returns texto because an ArrayAdapter-backed spinner displays each item's toString(), so the
	 * spinner shows the type's name.
	 */
	@Override
	public String toString() {
		return texto;
	}
}
