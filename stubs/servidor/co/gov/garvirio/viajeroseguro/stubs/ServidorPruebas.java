/*
 * Part of the test stand-ins for the servers this machine cannot reach (the directions web
 * service and the app's back end). Not the real services.
 */
package co.gov.garvirio.viajeroseguro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP server on 127.0.0.1 for both stand-ins. The app's addresses are left as they are: the
 * JVM's http.proxyHost/http.proxyPort point at this server, which gets each request in absolute
 * form and routes it by its path.
 */
public final class ServidorPruebas {

	private final HttpServer servidor;
	public final ServicioViajeroSeguro viajeroSeguro;

	private ServidorPruebas() throws IOException {
		JsonArray municipios = leer("src/main/assets/divipola.json").getAsJsonArray();
		viajeroSeguro = new ServicioViajeroSeguro(leer("stubs/servidor/datos.json").getAsJsonObject());
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/maps/api/directions/xml", manejar(new ServicioDirecciones(municipios)));
		servidor.createContext("/viajero-seguro-servicios/Servicios/", manejar(viajeroSeguro));
		servidor.start();
	}

	/** Starts the servers and points the JVM's HTTP proxy at them. */
	public static ServidorPruebas iniciar() throws IOException {
		ServidorPruebas s = new ServidorPruebas();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.servidor.getAddress().getPort()));
		return s;
	}

	/** Stops them; the proxy setting stays, so a later request finds no server. */
	public void detener() {
		servidor.stop(0);
	}

	static JsonElement leer(String ruta) throws IOException {
		try (Reader r = new FileReader(ruta, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r);
		}
	}

	/** What a stand-in answers: a status, a content type and a body. */
	static final class Respuesta {
		final int estado;
		final String tipo;
		final String cuerpo;

		Respuesta(int estado, String tipo, String cuerpo) {
			this.estado = estado;
			this.tipo = tipo;
			this.cuerpo = cuerpo;
		}
	}

	interface Servicio {
		Respuesta atender(String metodo, String ruta, String consulta, String autorizacion, String cuerpo);
	}

	private static HttpHandler manejar(final Servicio servicio) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Respuesta r;
				try {
					r = servicio.atender(ex.getRequestMethod(), ex.getRequestURI().getPath(),
							ex.getRequestURI().getQuery(), ex.getRequestHeaders().getFirst("Authorization"),
							cuerpo(ex.getRequestBody()));
				} catch (RuntimeException e) {
					r = new Respuesta(500, "text/plain", String.valueOf(e));
				}
				byte[] bytes = r.cuerpo.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", r.tipo + ";charset=UTF-8");
				ex.sendResponseHeaders(r.estado, bytes.length == 0 ? -1 : bytes.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(bytes);
				}
			}
		};
	}

	private static String cuerpo(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
