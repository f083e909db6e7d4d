/*
 * Serializable bean holding a single Integer toll amount, valorPeajes. It stays null after the
 * no-argument constructor.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

public class CalculaViajeSalidaDTO implements Serializable{

	private Integer valorPeajes;
	
	public CalculaViajeSalidaDTO(){
		
	}

	public CalculaViajeSalidaDTO(Integer valorPeajes) {
		this.valorPeajes = valorPeajes;
	}

	public Integer getValorPeajes() {
		return valorPeajes;
	}

	public void setValorPeajes(Integer valorPeajes) {
		this.valorPeajes = valorPeajes;
	}
}
