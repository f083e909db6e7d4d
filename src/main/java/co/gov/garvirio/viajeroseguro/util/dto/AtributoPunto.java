package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * One labelled value of a point of interest's detail, as the detail service answers it.
 */
public class AtributoPunto implements Serializable {

	private String etiqueta;
	private String valor;

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
