/*
 * Implements RegistarUsuarioClient with one RestTemplate built in the constructor;
 * registrarUsuario posts the registration data as JSON and returns the Boolean from the reply.
 */
package co.gov.garvirio.viajeroseguro.service.client;

import static co.gov.garvirio.viajeroseguro.service.ServiceConstants.ROOT_URL;

import co.gov.garvirio.viajeroseguro.util.dto.RegistroEntradaDTO;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class RegistarUsuarioClient_
    implements RegistarUsuarioClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public RegistarUsuarioClient_() {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // The base already ends in /Sesion, so the request goes to .../Servicios/Sesion/Registro.
        rootUrl = ROOT_URL+"/Servicios/Sesion" ;
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Services REST.
     * Sends the registration data and returns the registration result
     * @param input
     * @return
     *     the registration result
     */
    @Override
    public Boolean registrarUsuario(RegistroEntradaDTO input) {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<RegistroEntradaDTO> requestEntity = new HttpEntity<RegistroEntradaDTO>(input, httpHeaders);
        // getBody() is null when the reply has no body, so callers must not unbox it unchecked.
        // Error statuses throw from exchange.
        return restTemplate.exchange(rootUrl.concat("/Registro"), HttpMethod.POST, requestEntity, Boolean.class).getBody();
    }

}
