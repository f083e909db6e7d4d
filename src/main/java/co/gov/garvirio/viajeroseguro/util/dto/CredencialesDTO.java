/*
 * Holds a sign-in request's email and password as a plain bean. Both start null, and the setters
 * store whatever they are given, unchecked.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * The sign-in request: the user's email and password.
 */
public class CredencialesDTO implements Serializable {

	private String usuario;
	private String clave;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}
}
