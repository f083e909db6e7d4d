/*
 * Implements IniciarSesionClient with one RestTemplate built in the constructor and reused;
 * respuestaAutenticacion posts the credentials as JSON and returns the Boolean from the reply.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.CredencialesDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class IniciarSesionClient_
    implements IniciarSesionClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public IniciarSesionClient_() {
        restTemplate = new RestTemplate();
        // Appends the Jackson converter after the defaults so the credentials can be written as
        // JSON.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        rootUrl = ROOT_URL+"/Servicios" ;
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Services REST.
     * Sends the credentials and returns the authentication result
     * @param input
     * @return
     *     the authentication result
     */
    @Override
    public Boolean respuestaAutenticacion(CredencialesDTO input) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<CredencialesDTO> requestEntity = new HttpEntity<CredencialesDTO>(input, httpHeaders);
        // The Boolean comes from the reply body and is null when the body is empty, so callers
        // that unbox it must check for null first. Error statuses throw from exchange.
        return restTemplate.exchange(rootUrl.concat("/Sesion/Autentica"), HttpMethod.POST, requestEntity, Boolean.class).getBody();
    }

}
