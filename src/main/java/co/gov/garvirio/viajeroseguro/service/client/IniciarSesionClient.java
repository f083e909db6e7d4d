/*
 * Declares the login call: a POST of CredencialesDTO as JSON to /Sesion/Autentica under ROOT_URL
 * plus /Servicios, with the reply read as a Boolean; IniciarSesionClient_ implements it.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.CredencialesDTO;

import com.googlecode.androidannotations.annotations.rest.Post;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = ROOT_URL + "/Servicios", converters = { MappingJacksonHttpMessageConverter.class })
public interface IniciarSesionClient {

	@Post("/Sesion/Autentica")
	Boolean respuestaAutenticacion(CredencialesDTO input);
	
	RestTemplate getRestTemplate();

}
