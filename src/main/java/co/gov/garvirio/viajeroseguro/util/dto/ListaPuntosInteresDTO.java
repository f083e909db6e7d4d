/*
 * Serializable bean wrapping a list of PuntoInteresSeleccionadoDTO. The field starts as an empty
 * ArrayList, and the no-argument constructor adds two fixed entries to it.
 */
package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaPuntosInteresDTO implements Serializable{

	private List<PuntoInteresSeleccionadoDTO> puntosInteres = new ArrayList<PuntoInteresSeleccionadoDTO>();
	
	public ListaPuntosInteresDTO(){
		this.puntosInteres.add(new PuntoInteresSeleccionadoDTO("1", "Eventos"));
		this.puntosInteres.add(new PuntoInteresSeleccionadoDTO("2", "Peajes"));
	}
	
	/**
	 * Replaces the default list with the caller's own list, which may be null.
	 */
	public ListaPuntosInteresDTO(List<PuntoInteresSeleccionadoDTO> puntosInteres) {
		this.puntosInteres = puntosInteres;
	}

	public List<PuntoInteresSeleccionadoDTO> getPuntosInteres() {
		return puntosInteres;
	}

	public void setPuntosInteres(List<PuntoInteresSeleccionadoDTO> puntosInteres) {
		this.puntosInteres = puntosInteres;
	}
}
