package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A point of a directions answer, the element type of PuntosGoogleDTO's list.
 */
public class PuntoGoogleDTO implements Serializable {
}
