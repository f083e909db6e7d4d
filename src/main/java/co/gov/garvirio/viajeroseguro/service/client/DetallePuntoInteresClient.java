/*
 * Declares a GET of one point's details at /DetallePuntos/{idPunto} under ROOT_URL plus
 * /Servicios/PuntosInteres, asking for JSON. The id fills the path variable, so id 42 requests
 * .../PuntosInteres/DetallePuntos/42, and the reply is read as an AtributoPunto array.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.AtributoPunto;

import com.googlecode.androidannotations.annotations.rest.Accept;
import com.googlecode.androidannotations.annotations.rest.Get;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = ROOT_URL + "/Servicios/PuntosInteres", converters = { MappingJacksonHttpMessageConverter.class })
public interface DetallePuntoInteresClient {

	@Get("/DetallePuntos/{idPunto}")
	@Accept("application/json")
	AtributoPunto[] obtenerDetallePuntoInteres(Long idPunto);
	
	RestTemplate getRestTemplate();

}
