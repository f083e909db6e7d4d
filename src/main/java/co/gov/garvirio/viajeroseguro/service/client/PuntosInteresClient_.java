/*
 * Implements PuntosInteresClient with one RestTemplate built in the constructor;
 * obtenerPuntosInteres posts the filter input as JSON and returns the decoded array of points.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntosInteresEntradaDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class PuntosInteresClient_
    implements PuntosInteresClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public PuntosInteresClient_() {
        restTemplate = new RestTemplate();
        // Appends the Jackson converter after the defaults so the input can be written and the
        // array read as JSON.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        rootUrl = ROOT_URL+"/Servicios" ;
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
     * Method returns the points of interest for the given input
     * @param input
     * @return
     *     the points of interest
     */
    @Override
    public PuntoInteresDTO[] obtenerPuntosInteres(PuntosInteresEntradaDTO input) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<PuntosInteresEntradaDTO> requestEntity = new HttpEntity<PuntosInteresEntradaDTO>(input, httpHeaders);
        // Asking for PuntoInteresDTO[].class lets Jackson map a JSON array straight to an array.
        // An empty JSON array gives a zero-length array, and an empty body gives null.
        return restTemplate.exchange(rootUrl.concat("/PuntosInteres/ObtenerPuntos"), HttpMethod.POST, requestEntity, PuntoInteresDTO[].class).getBody();
    }

}
