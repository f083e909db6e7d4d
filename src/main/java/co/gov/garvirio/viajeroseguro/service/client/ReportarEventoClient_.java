/*
 * Implements ReportarEventoClient with one RestTemplate built in the constructor;
 * enviarReporteEvento posts the report as JSON and returns the Boolean from the reply.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.ReporteEventoEntrada;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class ReportarEventoClient_
    implements ReportarEventoClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public ReportarEventoClient_() {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // The base ends in /Eventos, so the report goes to .../Servicios/Eventos/Reporte.
        rootUrl = ROOT_URL+"/Servicios/Eventos" ;
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Services REST.
     * Sends an event report and returns the result
     * @param input
     * @return
     *     the result of the report
     */
    @Override
    public Boolean enviarReporteEvento(ReporteEventoEntrada input) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<ReporteEventoEntrada> requestEntity = new HttpEntity<ReporteEventoEntrada>(input, httpHeaders);
        // getBody() is null when the reply has no body, so callers must not unbox it unchecked.
        // Error statuses throw from exchange.
        return restTemplate.exchange(rootUrl.concat("/Reporte"), HttpMethod.POST, requestEntity, Boolean.class).getBody();
    }

}
