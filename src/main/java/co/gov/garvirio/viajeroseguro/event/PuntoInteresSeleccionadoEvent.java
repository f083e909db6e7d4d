/*
 * Wraps the selected point of interest in one object; the constructor sets the value and the
 * setter can replace it.
 */
package co.gov.garvirio.viajeroseguro.event;

import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;

public class PuntoInteresSeleccionadoEvent {
	private PuntoInteresDTO puntoInteres;

	public PuntoInteresSeleccionadoEvent(PuntoInteresDTO puntoInteres) {
		this.puntoInteres = puntoInteres;
	}

	public PuntoInteresDTO getPuntoInteres() {
		return puntoInteres;
	}

	public void setPuntoInteres(PuntoInteresDTO puntoInteres) {
		this.puntoInteres = puntoInteres;
	}
}
