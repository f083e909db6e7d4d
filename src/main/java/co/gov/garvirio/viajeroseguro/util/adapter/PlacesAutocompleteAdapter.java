package co.gov.garvirio.viajeroseguro.util.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import co.gov.garvirio.viajeroseguro.util.dto.DivipolaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.FormatoDTO;
import co.gov.garvirio.viajeroseguro.util.general.LocalJsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.RequestInfo;

/**
 * Suggests the municipalities of divipola.json ("Municipio-Departamento") while a place is typed.
 * The filter is ArrayAdapter's: a text matches when it, or one of its words, starts with what was
 * typed, ignoring case.
 */
public class PlacesAutocompleteAdapter extends ArrayAdapter<String> {

	public PlacesAutocompleteAdapter(Context context) {
		super(context, android.R.layout.simple_dropdown_item_1line);
		RequestInfo ri = new RequestInfo(context.getApplicationContext(), "divipola.json");
		FormatoDTO formato = new FormatoDTO(FormatoDTO.Type.JSON, new LocalJsonDataSource(ri).getDataList());
		for (DivipolaDTO municipio : TextValueDataAdapter.obtenerDivipola(formato)) {
			add(municipio.getTexto());
		}
	}
}
