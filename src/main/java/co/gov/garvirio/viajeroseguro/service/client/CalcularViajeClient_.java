/*
 * Implements CalcularViajeClient with one RestTemplate, created in the constructor and reused by
 * every request; obtenerDatosViaje posts the input as JSON to the base URL plus /Viaje/Calcular
 * and returns the decoded reply.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.CalculaViajeEntradaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.CalculaViajeSalidaDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class CalcularViajeClient_
    implements CalcularViajeClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public CalcularViajeClient_() {
        restTemplate = new RestTemplate();
        // Appends the Jackson converter after the template's default converters, so the DTOs can
        // be written and read as JSON.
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
     * Sends the trip input and returns the calculated trip data
     * @param input
     * @return
     *     the calculated trip data
     */
    @Override
    public CalculaViajeSalidaDTO obtenerDatosViaje(CalculaViajeEntradaDTO input) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<CalculaViajeEntradaDTO> requestEntity = new HttpEntity<CalculaViajeEntradaDTO>(input, httpHeaders);
        // exchange blocks until the reply arrives and, with the default error handler, throws on
        // 4xx and 5xx statuses; getBody() is null when the reply has no body.
        return restTemplate.exchange(rootUrl.concat("/Viaje/Calcular"), HttpMethod.POST, requestEntity, CalculaViajeSalidaDTO.class).getBody();
    }

}
