/*
 * Turns the content stream of a FormatoDTO into lists of catalogue DTOs: document types, Divipola
 * entries, categories and points of interest. Each of the four static methods follows the same
 * path. When the format type is JSON, it parses the stream with Gson into an array, then builds
 * new DTOs that copy only selected fields, with the text trimmed. For any other type it returns an
 * empty list, and no state is kept between calls.
 */
package co.gov.garvirio.viajeroseguro.util.adapter;

import co.gov.garvirio.viajeroseguro.util.dto.CategoriaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.DivipolaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.FormatoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.TipoDocumentoDTO;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class TextValueDataAdapter {

	public static List<TipoDocumentoDTO> obtenerTiposDoc (FormatoDTO formato) {	
		List<TipoDocumentoDTO> data = new ArrayList<TipoDocumentoDTO>();
		
		/**
		 * Dependiendo del tipo de archivo es el tipo de lectura de datos
		 */
		if (formato.getType().equals(FormatoDTO.Type.JSON)) {
			Gson gson = new Gson();
			// No charset is given, so the stream is decoded with the platform default charset.
			Reader reader = new InputStreamReader(formato.getContenido());
			
			TipoDocumentoDTO[] response = gson.fromJson(reader, TipoDocumentoDTO[].class);
	    	for (TipoDocumentoDTO value : response) {
	    		TipoDocumentoDTO item = new TipoDocumentoDTO();
	    		item.setId(value.getId());
	    		// Only id and the trimmed texto are copied, so " Pasaporte " becomes "Pasaporte".
	    		// Every entry needs a non-null texto for trim to run.
	    		item.setTexto(value.getTexto().trim());
	    		data.add(item);
	    	}
		} 
		
		// A non-JSON format returns this empty list rather than null.
		return data;
	}
	
	public static List<DivipolaDTO> obtenerDivipola (FormatoDTO formato) {	
		List<DivipolaDTO> data = new ArrayList<DivipolaDTO>();
		
		/**
		 * Dependiendo del tipo de archivo es el tipo de lectura de datos
		 */
		if (formato.getType().equals(FormatoDTO.Type.JSON)) {
			Gson gson = new Gson();
			Reader reader = new InputStreamReader(formato.getContenido());
			
			DivipolaDTO[] response = gson.fromJson(reader, DivipolaDTO[].class);
	    	for (DivipolaDTO divipola : response) {
	    		DivipolaDTO item = new DivipolaDTO();
	    		item.setId(divipola.getId());
	    		item.setTexto(divipola.getTexto().trim());
	    		// Here latitude and longitude are also carried over unchanged, along with the id
	    		// and the trimmed text.
	    		item.setLatitud(divipola.getLatitud());
	    		item.setLongitud(divipola.getLongitud());
	    		data.add(item);
	    	}
		} 
		
		return data;
	}
	
	public static List<CategoriaDTO> obtenerCategorias (FormatoDTO formato) {	
		List<CategoriaDTO> data = new ArrayList<CategoriaDTO>();
		
		/**
		 * Dependiendo del tipo de archivo es el tipo de lectura de datos
		 */
		if (formato.getType().equals(FormatoDTO.Type.JSON)) {
			Gson gson = new Gson();
			Reader reader = new InputStreamReader(formato.getContenido());
			
			CategoriaDTO[] response = gson.fromJson(reader, CategoriaDTO[].class);
	    	for (CategoriaDTO item : response) {
	    		CategoriaDTO categoria = new CategoriaDTO();
	    		categoria.setTexto(item.getTexto().trim());
	    		categoria.setId(item.getId());
	    		data.add(categoria);
	    	}
		} 
		
		return data;
	}

	public static List<PuntoInteresDTO> obtenerPuntosInteres(FormatoDTO formato) {
		List<PuntoInteresDTO> data = new ArrayList<PuntoInteresDTO>();

		/**
		 * Dependiendo del tipo de archivo es el tipo de lectura de datos
		 */
		if (formato.getType().equals(FormatoDTO.Type.JSON)) {
			Gson gson = new Gson();
			Reader reader = new InputStreamReader(formato.getContenido());

			PuntoInteresDTO[] response = gson.fromJson(reader, PuntoInteresDTO[].class);
			for (PuntoInteresDTO item : response) {
				PuntoInteresDTO puntoInteres = new PuntoInteresDTO();
				// This method trims etiqueta instead of texto, and copies only it and the id.
				puntoInteres.setEtiqueta(item.getEtiqueta().trim());
				puntoInteres.setId(item.getId());
				data.add(puntoInteres);
			}
		}

		return data;
	}
}
