/*
 * Declares the event-type lookup: a GET of /Tipos under ROOT_URL plus /Servicios/Eventos, with no
 * parameters, asking for JSON and reading the reply as a TipoEventoDTO array; TipoEventoClient_
 * implements it.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.TipoEventoDTO;

import com.googlecode.androidannotations.annotations.rest.Accept;
import com.googlecode.androidannotations.annotations.rest.Get;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = ROOT_URL + "/Servicios/Eventos", converters = { MappingJacksonHttpMessageConverter.class })
public interface TipoEventoClient {

	@Get("/Tipos")
	@Accept("application/json")
	TipoEventoDTO[] obtenerTiposEvento();

	RestTemplate getRestTemplate();

}
