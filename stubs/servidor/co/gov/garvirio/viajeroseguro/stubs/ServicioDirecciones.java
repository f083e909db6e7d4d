/*
 * Part of the test stand-ins for the servers this machine cannot reach (the directions web
 * service and the app's back end). Not the real services.
 */
package co.gov.garvirio.viajeroseguro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The directions service's XML answer, computed here: a place is "lat,lng" or a municipality of
 * divipola.json (its "Municipio-Departamento" text or the municipality alone); the route is the
 * straight line between the two, in two steps of five segments, its duration at VELOCIDAD_KMH. An
 * unknown place gets status NOT_FOUND and no route.
 */
final class ServicioDirecciones implements ServidorPruebas.Servicio {

	static final double VELOCIDAD_KMH = 60;
	private static final int SEGMENTOS = 10;

	private final JsonArray municipios;

	ServicioDirecciones(JsonArray municipios) {
		this.municipios = municipios;
	}

	@Override
	public ServidorPruebas.Respuesta atender(String metodo, String ruta, String consulta, String autorizacion, String cuerpo) {
		Map<String, String> parametros = new HashMap<String, String>();
		for (String par : consulta.split("&")) {
			String[] kv = par.split("=", 2);
			// The query values are used as sent, with no URL decoding, so a place whose comma or
			// space arrives percent-encoded is not found; the real directions service decodes
			// them.
			parametros.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		double[] origen = ubicar(parametros.get("origin"));
		double[] destino = ubicar(parametros.get("destination"));
		// A request missing origin or destination also gets NOT_FOUND here, where the real
		// directions service answers INVALID_REQUEST.
		String xml = origen == null || destino == null
				? "<DirectionsResponse><status>NOT_FOUND</status></DirectionsResponse>"
				: respuesta(origen, destino);
		return new ServidorPruebas.Respuesta(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
	}

	private double[] ubicar(String lugar) {
		if (lugar == null) {
			return null;
		}
		if (lugar.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
			String[] ll = lugar.split(",");
			return new double[] { Double.parseDouble(ll[0]), Double.parseDouble(ll[1]) };
		}
		for (JsonElement e : municipios) {
			JsonObject m = e.getAsJsonObject();
			String texto = m.get("texto").getAsString();
			if (texto.equalsIgnoreCase(lugar.trim()) || texto.split("-")[0].equalsIgnoreCase(lugar.trim())) {
				return new double[] { m.get("latitud").getAsDouble(), m.get("longitud").getAsDouble() };
			}
		}
		return null;
	}

	/** "Tunja, Boyaca, Colombia" for the municipality nearest to p. */
	private String direccion(double[] p) {
		String mejor = null;
		double menor = Double.MAX_VALUE;
		for (JsonElement e : municipios) {
			JsonObject m = e.getAsJsonObject();
			double d = Geo.distanciaM(p, new double[] { m.get("latitud").getAsDouble(), m.get("longitud").getAsDouble() });
			if (d < menor) {
				menor = d;
				mejor = m.get("texto").getAsString();
			}
		}
		return mejor.replace("-", ", ") + ", Colombia";
	}

	private String respuesta(double[] origen, double[] destino) {
		List<double[]> puntos = new ArrayList<double[]>();
		for (int i = 0; i <= SEGMENTOS; i++) {
			double t = (double) i / SEGMENTOS;
			puntos.add(new double[] { origen[0] + t * (destino[0] - origen[0]), origen[1] + t * (destino[1] - origen[1]) });
		}
		StringBuilder pasos = new StringBuilder();
		long metrosTotal = 0;
		long segundosTotal = 0;
		int mitad = SEGMENTOS / 2;
		for (List<double[]> paso : List.of(puntos.subList(0, mitad + 1), puntos.subList(mitad, SEGMENTOS + 1))) {
			double metros = 0;
			for (int i = 1; i < paso.size(); i++) {
				metros += Geo.distanciaM(paso.get(i - 1), paso.get(i));
			}
			long m = Math.round(metros);
			long s = Math.round(metros / (VELOCIDAD_KMH / 3.6));
			metrosTotal += m;
			segundosTotal += s;
			pasos.append("<step><travel_mode>DRIVING</travel_mode>")
					.append(lugar("start_location", paso.get(0))).append(lugar("end_location", paso.get(paso.size() - 1)))
					.append("<polyline><points>").append(xml(Geo.codificar(paso))).append("</points></polyline>")
					.append(valor("duration", s)).append(valor("distance", m)).append("</step>");
		}
		double[] so = { Math.min(origen[0], destino[0]), Math.min(origen[1], destino[1]) };
		double[] ne = { Math.max(origen[0], destino[0]), Math.max(origen[1], destino[1]) };
		return "<DirectionsResponse><status>OK</status><route><summary>Ruta</summary><leg>" + pasos
				+ valor("duration", segundosTotal) + valor("distance", metrosTotal)
				+ lugar("start_location", origen) + lugar("end_location", destino)
				+ "<start_address>" + direccion(origen) + "</start_address><end_address>" + direccion(destino)
				+ "</end_address></leg><overview_polyline><points>" + xml(Geo.codificar(puntos))
				+ "</points></overview_polyline><bounds>" + lugar("southwest", so) + lugar("northeast", ne)
				+ "</bounds></route></DirectionsResponse>";
	}

	private static String lugar(String nombre, double[] p) {
		return "<" + nombre + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + nombre + ">";
	}

	private static String valor(String nombre, long v) {
		// The text is the bare number, the same as the value, while the real directions service
		// gives readable text in minutes or kilometres.
		return "<" + nombre + "><value>" + v + "</value><text>" + v + "</text></" + nombre + ">";
	}

	private static String xml(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
