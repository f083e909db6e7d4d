/*
 * Serializable bean wrapping a list of PuntoGoogleDTO. The list stays null until the one-argument
 * constructor or the setter assigns it.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;
import java.util.List;

public class PuntosGoogleDTO implements Serializable{

	private List<PuntoGoogleDTO> puntosGoogle;
	
	public PuntosGoogleDTO(){
		
	}

	public PuntosGoogleDTO(List<PuntoGoogleDTO> puntosGoogle) {
		this.puntosGoogle = puntosGoogle;
	}


	public List<PuntoGoogleDTO> getPuntosGoogle() {
		return puntosGoogle;
	}

	public void setPuntosGoogle(List<PuntoGoogleDTO> puntosGoogle) {
		this.puntosGoogle = puntosGoogle;
	}
}
