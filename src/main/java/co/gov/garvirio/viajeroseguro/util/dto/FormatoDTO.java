package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.InputStream;

/**
 * A data stream together with the format it is written in.
 */
public class FormatoDTO {

	public enum Type {
		JSON
	}

	private Type type;
	private InputStream contenido;

	public FormatoDTO(Type type, InputStream contenido) {
		this.type = type;
		this.contenido = contenido;
	}

	public Type getType() {
		return type;
	}

	public InputStream getContenido() {
		return contenido;
	}
}
