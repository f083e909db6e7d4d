/*
 * Implements DetallePuntoInteresClient with one RestTemplate built in the constructor. Each
 * request sets an Accept header for JSON, puts the id into the path and decodes the reply into an
 * AtributoPunto array.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.AtributoPunto;

import java.util.Collections;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class DetallePuntoInteresClient_
    implements DetallePuntoInteresClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public DetallePuntoInteresClient_() {
        restTemplate = new RestTemplate();
        // Appends the Jackson converter after the defaults so the JSON array can be read into
        // AtributoPunto objects.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        rootUrl = ROOT_URL+"/Servicios/PuntosInteres" ;
    }

    /**
     * Returns the instance the requests use, so changes made to it apply to later calls.
     */
    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Services REST.
     * Method returns the details of a point of interest
     * @param idPunto
     * @return
     *     the detail of a point of interest
     */
    @Override
    public AtributoPunto[] obtenerDetallePuntoInteres(Long idPunto) {
        // The map key must match the {idPunto} placeholder in the path, because RestTemplate
        // expands placeholders by name; idPunto 7 gives .../DetallePuntos/7.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("idPunto", idPunto);
        HttpHeaders httpHeaders = new HttpHeaders();
        // Sends Accept: application/json, matching the @Accept on the interface.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // The entity carries headers only, since a GET sends no body.
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        // getBody() is null when the reply is empty, and error statuses throw from exchange under
        // the default error handler.
        return restTemplate.exchange(rootUrl.concat("/DetallePuntos/{idPunto}"), HttpMethod.GET, requestEntity, AtributoPunto[] .class, urlVariables).getBody();
    }

}
