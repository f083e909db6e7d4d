/*
 * Plain bean with the sign-up form's values: name, password, email, phone number, and the identity
 * document's type and number. The setters store values as given.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * The sign-up request.
 */
public class RegistroEntradaDTO implements Serializable {

	private String nombre;
	private String clave;
	private String correo;
	/**
	 * A primitive long, so an unset phone number reads as 0, not null, and a number written with a
	 * leading zero loses that zero.
	 */
	private long numerocel;
	private String tipoIdentificacion;
	/**
	 * Kept as text, so leading zeros and letters in a document number survive.
	 */
	private String numeroIdentificacion;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public long getNumerocel() {
		return numerocel;
	}

	public void setNumerocel(long numerocel) {
		this.numerocel = numerocel;
	}

	public String getTipoIdentificacion() {
		return tipoIdentificacion;
	}

	public void setTipoIdentificacion(String tipoIdentificacion) {
		this.tipoIdentificacion = tipoIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}
}
