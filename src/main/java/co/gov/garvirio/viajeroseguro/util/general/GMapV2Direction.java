package co.gov.garvirio.viajeroseguro.util.general;

import android.util.Log;

import co.gov.garvirio.viajeroseguro.service.ServiceConstants;
import co.gov.garvirio.viajeroseguro.util.dto.DatosViajeDTO;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Asks the directions web service (its XML output) for the route between two places and reads
 * the route's figures, bounds, ends and points from the answer. A place is either "lat,lng" or
 * a name. Every reading gives null when the answer holds no route.
 */
public class GMapV2Direction {

	private static final String URL_DIRECCIONES = "http://maps.googleapis.com/maps/api/directions/xml";

	public Document getDocument(LatLng inicio, String destino, String modo) {
		return getDocument(inicio.latitude + "," + inicio.longitude, destino, modo);
	}

	public Document getDocument(LatLng inicio, LatLng fin, String modo) {
		return getDocument(inicio.latitude + "," + inicio.longitude, fin.latitude + "," + fin.longitude, modo);
	}

	/**
	 * Returns the parsed answer, or null when the service cannot be reached or read.
	 */
	public Document getDocument(String origen, String destino, String modo) {
		String url = URL_DIRECCIONES + "?origin=" + origen + "&destination=" + destino
				+ "&sensor=false&units=metric&mode=" + modo;
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			conexion.setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
			conexion.setReadTimeout(ServiceConstants.READ_TIMEOUT);
			InputStream in = conexion.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
				conexion.disconnect();
			}
		} catch (Exception e) {
			Log.e("GMapV2Direction", "No se obtuvo la ruta de " + origen + " a " + destino, e);
			return null;
		}
	}

	/**
	 * Distance in whole meters and time in whole seconds (as text), the overview polyline, the
	 * cities of the start and end addresses, and the points of every step's polyline in order.
	 */
	public DatosViajeDTO getDirection(Document doc) {
		Element tramo = tramo(doc);
		if (tramo == null) {
			return null;
		}
		DatosViajeDTO datos = new DatosViajeDTO();
		datos.setDistancia(texto(hijo(tramo, "distance"), "value"));
		datos.setTiempo(texto(hijo(tramo, "duration"), "value"));
		datos.setPolylinea(texto(hijo(ruta(doc), "overview_polyline"), "points"));
		datos.setCiudadOrigen(ciudad(texto(tramo, "start_address")));
		datos.setCiudadDestino(ciudad(texto(tramo, "end_address")));
		ArrayList<LatLng> puntos = new ArrayList<LatLng>();
		for (Node n = tramo.getFirstChild(); n != null; n = n.getNextSibling()) {
			if ("step".equals(n.getNodeName())) {
				puntos.addAll(decodificar(texto(hijo((Element) n, "polyline"), "points")));
			}
		}
		datos.setArregloPunto(puntos);
		return datos;
	}

	public LatLng getSouthwest(Document doc) {
		return ruta(doc) == null ? null : posicion(hijo(hijo(ruta(doc), "bounds"), "southwest"));
	}

	public LatLng getNortheast(Document doc) {
		return ruta(doc) == null ? null : posicion(hijo(hijo(ruta(doc), "bounds"), "northeast"));
	}

	public LatLng getStartLatLn(Document doc) {
		return tramo(doc) == null ? null : posicion(hijo(tramo(doc), "start_location"));
	}

	public LatLng getEndLatLn(Document doc) {
		return tramo(doc) == null ? null : posicion(hijo(tramo(doc), "end_location"));
	}

	private Element ruta(Document doc) {
		return doc == null ? null : hijo(doc.getDocumentElement(), "route");
	}

	private Element tramo(Document doc) {
		Element ruta = ruta(doc);
		return ruta == null ? null : hijo(ruta, "leg");
	}

	/** The first direct child of that name: a leg's own distance, not one of its steps'. */
	private Element hijo(Element padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (nombre.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private String texto(Element padre, String nombre) {
		return hijo(padre, nombre).getTextContent().trim();
	}

	private LatLng posicion(Element elemento) {
		return new LatLng(Double.parseDouble(texto(elemento, "lat")), Double.parseDouble(texto(elemento, "lng")));
	}

	/** "Tunja, Boyacá, Colombia" gives "Tunja". */
	private String ciudad(String direccion) {
		return direccion.split(",")[0].trim();
	}

	/**
	 * Decodes an encoded polyline: each point is the previous one plus a signed delta of each
	 * coordinate in 1e-5 degrees, written in five-bit groups offset by 63.
	 */
	private ArrayList<LatLng> decodificar(String codificado) {
		ArrayList<LatLng> puntos = new ArrayList<LatLng>();
		int indice = 0;
		int[] coordenadas = new int[2];
		while (indice < codificado.length()) {
			for (int k = 0; k < 2; k++) {
				int resultado = 0;
				int desplazamiento = 0;
				int b;
				do {
					b = codificado.charAt(indice++) - 63;
					resultado |= (b & 0x1f) << desplazamiento;
					desplazamiento += 5;
				} while (b >= 0x20);
				coordenadas[k] += (resultado & 1) != 0 ? ~(resultado >> 1) : (resultado >> 1);
			}
			puntos.add(new LatLng(coordenadas[0] / 1E5, coordenadas[1] / 1E5));
		}
		return puntos;
	}
}
