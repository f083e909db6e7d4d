/*
 * Part of the test stand-ins for the servers this machine cannot reach (the directions web
 * service and the app's back end). Not the real services.
 */
package co.gov.garvirio.viajeroseguro.stubs;

import java.util.ArrayList;
import java.util.List;

/** Positions as {lat, lng}: distances and the encoded polyline format, both ways. */
final class Geo {

	private static final double RADIO_TIERRA_M = 6371000;

	static double distanciaM(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * RADIO_TIERRA_M * Math.asin(Math.sqrt(h));
	}

	/** Distance from p to the segment a-b, on a local flat projection. */
	static double distanciaASegmentoM(double[] p, double[] a, double[] b) {
		double escala = Math.cos(Math.toRadians(p[0]));
		double ax = (a[1] - p[1]) * escala, ay = a[0] - p[0];
		double bx = (b[1] - p[1]) * escala, by = b[0] - p[0];
		double dx = bx - ax, dy = by - ay;
		double largo = dx * dx + dy * dy;
		double t = largo == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / largo));
		double cx = ax + t * dx, cy = ay + t * dy;
		return Math.toRadians(Math.sqrt(cx * cx + cy * cy)) * RADIO_TIERRA_M;
	}

	static String codificar(List<double[]> puntos) {
		StringBuilder sb = new StringBuilder();
		long[] anterior = new long[2];
		for (double[] p : puntos) {
			for (int k = 0; k < 2; k++) {
				long valor = Math.round(p[k] * 1E5);
				long delta = valor - anterior[k];
				anterior[k] = valor;
				long v = delta < 0 ? ~(delta << 1) : delta << 1;
				while (v >= 0x20) {
					sb.append((char) ((0x20 | (v & 0x1f)) + 63));
					v >>= 5;
				}
				sb.append((char) (v + 63));
			}
		}
		return sb.toString();
	}

	static List<double[]> decodificar(String texto) {
		List<double[]> puntos = new ArrayList<double[]>();
		long[] valor = new long[2];
		int i = 0;
		while (i < texto.length()) {
			for (int k = 0; k < 2; k++) {
				long resultado = 0;
				int desplazamiento = 0;
				int b;
				do {
					b = texto.charAt(i++) - 63;
					resultado |= (long) (b & 0x1f) << desplazamiento;
					desplazamiento += 5;
				} while (b >= 0x20);
				valor[k] += (resultado & 1) != 0 ? ~(resultado >> 1) : (resultado >> 1);
			}
			puntos.add(new double[] { valor[0] / 1E5, valor[1] / 1E5 });
		}
		return puntos;
	}
}
