package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * The origin and destination typed in the route dialog.
 */
public class RutaDTO implements Serializable {

	private String origen;
	private String destino;

	public String getOrigen() {
		return origen;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}
}
