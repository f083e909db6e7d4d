/*
 * Implements TipoEventoClient with one RestTemplate built in the constructor. obtenerTiposEvento
 * sends a GET with an Accept header for JSON to the base plus /Tipos and returns the decoded
 * array.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.TipoEventoDTO;

import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class TipoEventoClient_
    implements TipoEventoClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public TipoEventoClient_() {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Shares the /Servicios/Eventos base with ReportarEventoClient_, so both reach the same
        // service path.
        rootUrl = ROOT_URL+"/Servicios/Eventos" ;
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Services REST.
     * Method returns the available event types
     * @return
     *     the event types
     */
    @Override
    public TipoEventoDTO[] obtenerTiposEvento() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Sends Accept: application/json, matching the @Accept on the interface; the entity
        // carries headers only because a GET has no body.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        // An empty JSON array gives a zero-length array and an empty body gives null; error
        // statuses throw from exchange.
        return restTemplate.exchange(rootUrl.concat("/Tipos"), HttpMethod.GET, requestEntity, TipoEventoDTO[] .class).getBody();
    }

}
