/*
 * Part of the test stand-ins for the servers this machine cannot reach (the directions web
 * service and the app's back end). Not the real services.
 */
package co.gov.garvirio.viajeroseguro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's REST back end, answering the seven calls of service/client from its data file
 * (stubs/servidor/datos.json) and what it is sent. A request without the app's HTTP Basic
 * authorization gets 401; an unknown path or point, 404.
 */
public final class ServicioViajeroSeguro implements ServidorPruebas.Servicio {

	/** A point lies on a route when it is this close to one of its segments. */
	static final double CERCANIA_M = 2000;
	private static final String BASE = "/viajero-seguro-servicios/Servicios";
	private static final String[] ROMANOS = { "i", "ii", "iii", "iv", "v", "vi", "vii" };

	/** Its data, which a test may change as the real back end's data would change. */
	public final JsonObject datos;
	private final String autorizacion;
	public final List<JsonObject> usuarios = new ArrayList<JsonObject>();
	public final List<JsonObject> reportes = new ArrayList<JsonObject>();

	ServicioViajeroSeguro(JsonObject datos) {
		this.datos = datos;
		JsonObject c = datos.getAsJsonObject("credenciales");
		autorizacion = "Basic " + Base64.getEncoder().encodeToString(
				(c.get("usuario").getAsString() + ":" + c.get("clave").getAsString()).getBytes(StandardCharsets.UTF_8));
		for (JsonElement u : datos.getAsJsonArray("usuarios")) {
			usuarios.add(u.getAsJsonObject());
		}
	}

	@Override
	public ServidorPruebas.Respuesta atender(String metodo, String ruta, String consulta, String autorizacion, String cuerpo) {
		if (!this.autorizacion.equals(autorizacion)) {
			return new ServidorPruebas.Respuesta(401, "text/plain", "");
		}
		String servicio = metodo + " " + ruta.substring(BASE.length());
		JsonObject entrada = cuerpo.isEmpty() ? null : JsonParser.parseString(cuerpo).getAsJsonObject();
		if (servicio.equals("POST /Sesion/Registro")) {
			boolean nuevo = usuario(entrada.get("correo").getAsString()) == null;
			if (nuevo) {
				usuarios.add(entrada);
			}
			return json(String.valueOf(nuevo));
		} else if (servicio.equals("POST /Sesion/Autentica")) {
			JsonObject u = usuario(entrada.get("usuario").getAsString());
			return json(String.valueOf(u != null && u.get("clave").getAsString().equals(entrada.get("clave").getAsString())));
		} else if (servicio.equals("GET /Eventos/Tipos")) {
			return json(datos.get("tiposEvento").toString());
		} else if (servicio.equals("POST /Eventos/Reporte")) {
			boolean valido = false;
			for (JsonElement t : datos.getAsJsonArray("tiposEvento")) {
				valido |= t.getAsJsonObject().get("id").getAsString().equals(entrada.get("tipo").getAsString());
			}
			JsonElement posicion = entrada.get("posicionGeografica");
			valido &= posicion != null && posicion.isJsonObject() && posicion.getAsJsonObject().has("latitud");
			if (valido) {
				reportes.add(entrada);
			}
			return json(String.valueOf(valido));
		} else if (servicio.equals("POST /PuntosInteres/ObtenerPuntos")) {
			return json(puntosEnRuta(entrada).toString());
		} else if (servicio.startsWith("GET /PuntosInteres/DetallePuntos/")) {
			JsonObject punto = punto(Long.parseLong(servicio.substring(servicio.lastIndexOf('/') + 1)));
			if (punto == null) {
				return new ServidorPruebas.Respuesta(404, "text/plain", "");
			}
			JsonArray atributos = new JsonArray();
			for (Map.Entry<String, JsonElement> a : punto.getAsJsonObject("atributos").entrySet()) {
				JsonObject atributo = new JsonObject();
				atributo.addProperty("etiqueta", a.getKey());
				atributo.add("valor", a.getValue());
				atributos.add(atributo);
			}
			return json(atributos.toString());
		} else if (servicio.equals("POST /Viaje/Calcular")) {
			String etiqueta = "valor_categoria_" + ROMANOS[entrada.get("categoria").getAsInt() - 1];
			int total = 0;
			for (JsonElement id : entrada.getAsJsonArray("idsPeajes")) {
				total += punto(id.getAsLong()).getAsJsonObject("atributos").get(etiqueta).getAsInt();
			}
			JsonObject salida = new JsonObject();
			salida.addProperty("valorPeajes", total);
			return json(salida.toString());
		}
		return new ServidorPruebas.Respuesta(404, "text/plain", "");
	}

	/** The points of the asked types near the route, whose polyline comes with { } [ ] escaped. */
	private JsonArray puntosEnRuta(JsonObject entrada) {
		List<double[]> ruta = Geo.decodificar(entrada.get("polyLinea").getAsString().replaceAll("\\\\([{}\\[\\]])", "$1"));
		Set<Long> tipos = new HashSet<Long>();
		for (JsonElement t : entrada.getAsJsonArray("puntosInteres")) {
			tipos.add(t.getAsLong());
		}
		JsonArray salida = new JsonArray();
		for (JsonElement e : datos.getAsJsonArray("puntos")) {
			JsonObject p = e.getAsJsonObject();
			double[] posicion = { p.get("latitud").getAsDouble(), p.get("longitud").getAsDouble() };
			boolean cerca = false;
			for (int i = 1; i < ruta.size() && !cerca; i++) {
				cerca = Geo.distanciaASegmentoM(posicion, ruta.get(i - 1), ruta.get(i)) <= CERCANIA_M;
			}
			if (cerca && tipos.contains(p.get("idTipo").getAsLong())) {
				JsonObject punto = new JsonObject();
				for (String campo : new String[] { "id", "idTipo", "etiqueta", "descripcion" }) {
					punto.add(campo, p.get(campo));
				}
				JsonObject pos = new JsonObject();
				pos.add("latitud", p.get("latitud"));
				pos.add("longitud", p.get("longitud"));
				punto.add("posicionGeografica", pos);
				salida.add(punto);
			}
		}
		return salida;
	}

	private JsonObject usuario(String correo) {
		for (JsonObject u : usuarios) {
			if (u.get("correo").getAsString().equalsIgnoreCase(correo)) {
				return u;
			}
		}
		return null;
	}

	private JsonObject punto(long id) {
		for (JsonElement p : datos.getAsJsonArray("puntos")) {
			if (p.getAsJsonObject().get("id").getAsLong() == id) {
				return p.getAsJsonObject();
			}
		}
		return null;
	}

	private static ServidorPruebas.Respuesta json(String cuerpo) {
		return new ServidorPruebas.Respuesta(200, "application/json", cuerpo);
	}
}
