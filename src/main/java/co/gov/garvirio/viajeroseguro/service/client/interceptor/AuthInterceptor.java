/*
 * Puts HTTP Basic credentials on each request a RestTemplate sends through this interceptor, then
 * passes the request and its body on unchanged. The Server is fixed when the interceptor is built,
 * so every request it handles carries that server's user and password.
 */
package co.gov.garvirio.viajeroseguro.service.client.interceptor;

import co.gov.garvirio.viajeroseguro.service.Server;

import java.io.IOException;

import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Adds the server's HTTP Basic authorization to every request of a RestTemplate.
 */
public class AuthInterceptor implements ClientHttpRequestInterceptor {

	private Server server;

	public AuthInterceptor(Server server) {
		this.server = server;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		// The header is set before execute() so it goes out with this request.
		request.getHeaders().setAuthorization(new HttpBasicAuthentication(server.getUsuario(), server.getClave()));
		return execution.execute(request, body);
	}
}
