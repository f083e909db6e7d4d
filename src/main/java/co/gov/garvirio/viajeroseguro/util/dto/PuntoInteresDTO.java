package co.gov.garvirio.viajeroseguro.util.dto;

import java.io.Serializable;

/**
 * A point of interest: its id, the id of its type (1 eventos … 7 hospital), its label, its
 * description and its position. puntos_interes.json uses id and etiqueta for the types themselves.
 */
public class PuntoInteresDTO implements Serializable {

	private Long id;
	private Long idTipo;
	private String etiqueta;
	private String descripcion;
	private PosicionGeograficaDTO posicionGeografica;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTipo() {
		return idTipo;
	}

	public void setIdTipo(Long idTipo) {
		this.idTipo = idTipo;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public PosicionGeograficaDTO getPosicionGeografica() {
		return posicionGeografica;
	}

	public void setPosicionGeografica(PosicionGeograficaDTO posicionGeografica) {
		this.posicionGeografica = posicionGeografica;
	}
}
