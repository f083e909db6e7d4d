/*
 * Serializable bean pairing a polyline string with an array of Long point-of-interest ids. Both
 * fields stay null after the no-argument constructor.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

public class PuntosInteresEntradaDTO implements Serializable{

	private String polyLinea;
	private Long[] puntosInteres;
	
	public PuntosInteresEntradaDTO(String polyLinea, Long[] puntosInteres) {
		this.polyLinea = polyLinea;
		this.puntosInteres = puntosInteres;
	}
	
	public PuntosInteresEntradaDTO(){
		
	}

	public String getPolyLinea() {
		return polyLinea;
	}

	public void setPolyLinea(String polyLinea) {
		this.polyLinea = polyLinea;
	}

	/**
	 * Returns the stored array itself, so changes to its elements affect this object.
	 */
	public Long[] getPuntosInteres() {
		return puntosInteres;
	}

	public void setPuntosInteres(Long[] puntosInteres) {
		this.puntosInteres = puntosInteres;
	}
}
