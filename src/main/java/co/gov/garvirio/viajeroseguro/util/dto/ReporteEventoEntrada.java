/*
 * Serializable bean for an event report, holding a type string, a description, a
 * PosicionGeograficaDTO position and an email address. The four-argument constructor sets all four
 * fields, while the no-argument constructor leaves each of them null.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

public class ReporteEventoEntrada implements Serializable{

	private String tipo;
	private String descripcion;
	private PosicionGeograficaDTO posicionGeografica;
	/**
	 * The underscore in this field name carries into its accessors, getCorreo_electronico and
	 * setCorreo_electronico.
	 */
	private String correo_electronico;
	
	public ReporteEventoEntrada(String tipo, String descripcion, PosicionGeograficaDTO posicionGeografica, String correo_electronico) {
		this.tipo = tipo;
		this.descripcion = descripcion;
		this.posicionGeografica = posicionGeografica;
		this.correo_electronico = correo_electronico;
	}
	
	public ReporteEventoEntrada(){
		
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public PosicionGeograficaDTO getPosicionGeografica() {
		return posicionGeografica;
	}

	public void setPosicionGeografica(PosicionGeograficaDTO posicionGeografica) {
		this.posicionGeografica = posicionGeografica;
	}

	public String getCorreo_electronico() {
		return correo_electronico;
	}

	public void setCorreo_electronico(String correo_electronico) {
		this.correo_electronico = correo_electronico;
	}
}
