package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * The trip cost request: the vehicle category and the ids of the route's tolls.
 */
public class CalculaViajeEntradaDTO implements Serializable {

	private int categoria;
	private int[] idsPeajes;

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	public int[] getIdsPeajes() {
		return idsPeajes;
	}

	public void setIdsPeajes(int[] idsPeajes) {
		this.idsPeajes = idsPeajes;
	}
}
