/*
 * Carries a list of event types together with a Context as one object; both can be set through the
 * constructor or the setters, and the no-argument constructor leaves them null until set.
 */
package co.gov.garvirio.viajeroseguro.event;

import android.content.Context;

import co.gov.garvirio.viajeroseguro.util.dto.TipoEventoDTO;

import java.util.List;

public class ListaTipoEventoEvent {

	private List<TipoEventoDTO> listaTiposEvento;
	private Context context;

	public ListaTipoEventoEvent(List<TipoEventoDTO> listaTiposEvento,
			Context context) {

		this.listaTiposEvento = listaTiposEvento;
		this.context = context;
	}

	public ListaTipoEventoEvent() {
	}

	public List<TipoEventoDTO> getListaTiposEvento() {
		return this.listaTiposEvento;
	}

	public void setListaTiposEvento(List<TipoEventoDTO> listaTiposEvento) {
		this.listaTiposEvento = listaTiposEvento;
	}

	public Context getContext() {
		return this.context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
