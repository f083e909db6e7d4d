package co.gov.garvirio.viajeroseguro.service;

/**
 * The app's back-end servers, each with the credentials its services ask for.
 */
public enum Server {

	GARVIRIO("viajeroseguro-app", "vs-2013-movil");

	private final String usuario;
	private final String clave;

	private Server(String usuario, String clave) {
		this.usuario = usuario;
		this.clave = clave;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getClave() {
		return clave;
	}
}
