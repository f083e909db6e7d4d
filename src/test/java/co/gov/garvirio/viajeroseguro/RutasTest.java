/*
 * Checks route tracing on MainActivity_: through the route dialog, with its place suggestions and
 * input rules, and through long clicks that mark start and end on the map, plus the reaction to a
 * stopped server, a lost network and a directions reply with no route. trazarRuta and titulos are
 * also used by the other test classes to put a traced route in place and list its markers.
 * Coordinates are compared to four decimals, about ten metres.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import co.gov.garvirio.viajeroseguro.dialog.RutaDialog;
import co.gov.garvirio.viajeroseguro.util.general.GMapV2Direction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

/** Routes from the route dialog and from long clicks on the map. */
public class RutasTest extends PruebaApp {

	/**
	 * Serve as long-click points and as the expected ends of the polyline traced between the
	 * Bogota and Tunja place names.
	 */
	static final LatLng BOGOTA = new LatLng(4.7110, -74.0721);
	static final LatLng TUNJA = new LatLng(5.5353, -73.3678);

	/**
	 * All MainActivity dialogs share one fragment tag, so this cast holds only while the route
	 * dialog is the one showing.
	 */
	private static RutaDialog abrirDialogoRuta(MainActivity main) {
		pulsar(main.findViewById(R.id.elegir_ruta));
		return (RutaDialog) main.getSupportFragmentManager().findFragmentByTag("tagPersonalizado");
	}

	/** Opens the route dialog, types both places and sends them. */
	static void trazarRuta(MainActivity main, String origen, String destino) {
		// Each field is set and the looper idled before sending; an empty string leaves a field
		// blank, which the dialog treats as a missing destination or, for the origin, as the
		// current position.
		RutaDialog dialogo = abrirDialogoRuta(main);
		escribir(dialogo.getView().findViewById(R.id.origen), origen);
		escribir(dialogo.getView().findViewById(R.id.destino), destino);
		pulsar(dialogo.getView().findViewById(R.id.enviar));
	}

	static List<String> titulos(GoogleMap mapa) {
		List<String> titulos = new ArrayList<String>();
		for (Marker m : mapa.getMarkers()) {
			titulos.add(m.getTitle());
		}
		return titulos;
	}

	/**
	 * The filter publishes its results through the main looper, so this polls every 10 ms, idling
	 * the looper each time, until the completion callback sets listo or 500 rounds (about five
	 * seconds) pass; a timeout returns whatever the adapter holds instead of failing. The
	 * one-element array lets the lambda set a flag a local variable could not hold.
	 */
	private List<String> sugerencias(AutoCompleteTextView campo, String texto) throws InterruptedException {
		ListAdapter adaptador = campo.getAdapter();
		final boolean[] listo = { false };
		((android.widget.Filterable) adaptador).getFilter().filter(texto, n -> listo[0] = true);
		for (int i = 0; i < 500 && !listo[0]; i++) {
			Thread.sleep(10);
			esperar();
		}
		List<String> lista = new ArrayList<String>();
		for (int i = 0; i < adaptador.getCount(); i++) {
			lista.add((String) adaptador.getItem(i));
		}
		return lista;
	}

	@Test
	public void rutaDelDialogoSeTrazaConSusPuntosDeInteres() throws Exception {
		MainActivity_ main = abrirMapa();
		RutaDialog dialogo = abrirDialogoRuta(main);
		// Typing "tun" in the destination suggests only "Tunja-Boyaca".
		assertEquals(List.of("Tunja-Boyaca"), sugerencias((AutoCompleteTextView) dialogo.getView().findViewById(R.id.destino), "tun"));
		pulsar(dialogo.getView().findViewById(R.id.cerrar_ruta_dialog));

		trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		GoogleMap mapa = mapa(main);
		List<LatLng> linea = mapa.getPolylines().get(0).getPoints();
		assertEquals(BOGOTA.latitude, linea.get(0).latitude, 1e-4);
		assertEquals(TUNJA.longitude, linea.get(linea.size() - 1).longitude, 1e-4);
		assertTrue(titulos(mapa).containsAll(List.of("Inicio", "Destino", "Cierre parcial en Chocontá", "Peaje Andes", "Peaje Albarracín")));
		// Police points stay hidden until chosen in the points dialog, unlike the event and the
		// tolls.
		assertFalse(titulos(mapa).contains("Policía de Carreteras Villapinzón"));
		// The camera centres on the route's bounds: (4.7110 + 5.5353) / 2 = 5.12315.
		assertEquals((BOGOTA.latitude + TUNJA.latitude) / 2, mapa.getCameraPosition().target.latitude, 1e-4);
		assertTrue(main.findViewById(R.id.ver_puntos).isEnabled() && main.findViewById(R.id.calcular).isEnabled()
				&& main.findViewById(R.id.reportar).isEnabled());

		// Resuming without a network turns the buttons off, and resuming with it turns them back on.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored; each pause and resume makes the
		// activity check the network again.
		NetworkInfo red = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		controlador.pause().resume();
		assertFalse(main.findViewById(R.id.reportar).isEnabled());
		shadowOf(cm).setActiveNetworkInfo(red);
		controlador.pause().resume();
		assertTrue(main.findViewById(R.id.reportar).isEnabled() && main.findViewById(R.id.ver_puntos).isEnabled());
	}

	@Test
	public void reglasDelDialogoDeRuta() {
		MainActivity_ main = abrirMapa();
		trazarRuta(main, "Tunja-Boyaca", "");
		assertEquals("Diligencie el campo destino", ShadowToast.getTextOfLatestToast());

		trazarRuta(main, "Tunja-Boyaca", "Tunja-Boyaca");
		assertEquals(texto(R.string.origen_destino_iguales_mensaje), alerta());
		// The alert is accepted so later alerta() calls do not keep reading it.
		aceptarAlerta();

		trazarRuta(main, "Atlantida-Narnia", "Tunja-Boyaca");
		assertEquals(texto(R.string.seleccione_ruta_existente), ShadowToast.getTextOfLatestToast());
		// An unknown place shows a toast and draws no polyline.
		assertTrue(mapa(main).getPolylines().isEmpty());

		// An empty origin starts from the current position (5.0, -73.9).
		trazarRuta(main, "", "Tunja-Boyaca");
		assertEquals(5.0, mapa(main).getPolylines().get(0).getPoints().get(0).latitude, 1e-4);
	}

	@Test
	public void clicsLargosMarcanOrigenDestinoYReinician() {
		MainActivity_ main = abrirMapa();
		GoogleMap mapa = mapa(main);
		mapa.getOnMapLongClickListener().onMapLongClick(BOGOTA);
		esperar();
		// The first long click only marks the start, and calculating stays off until there is a
		// destination.
		assertEquals(List.of("Inicio"), titulos(mapa));
		assertFalse(main.findViewById(R.id.calcular).isEnabled());

		mapa.getOnMapLongClickListener().onMapLongClick(TUNJA);
		esperar();
		List<LatLng> linea = mapa.getPolylines().get(0).getPoints();
		assertEquals(TUNJA.latitude, linea.get(linea.size() - 1).latitude, 1e-4);
		assertTrue(titulos(mapa).containsAll(List.of("Destino", "Peaje Andes", "Cierre parcial en Chocontá")));
		assertTrue(main.findViewById(R.id.calcular).isEnabled());

		// A third click starts over: the old route and markers go and only a new start is left.
		mapa.getOnMapLongClickListener().onMapLongClick(TUNJA);
		esperar();
		assertEquals(List.of("Inicio"), titulos(mapa));
		assertTrue(mapa.getPolylines().isEmpty());
	}

	@Test
	public void rutaNoEncontradaPorClicsLargosAvisaElError() {
		MainActivity_ main = abrirMapa();
		servidor.detener();
		mapa(main).getOnMapLongClickListener().onMapLongClick(BOGOTA);
		mapa(main).getOnMapLongClickListener().onMapLongClick(TUNJA);
		esperar();
		assertEquals(texto(R.string.error_ruta), alerta());
		// With the server stopped the route fails, and the map is left with no markers, not even
		// the start.
		assertTrue(mapa(main).getMarkers().isEmpty());
	}

	@Test
	public void respuestaSinRutaNoDaDatos() {
		// GMapV2Direction is called directly; for a NOT_FOUND reply each getter returns null
		// instead of throwing.
		GMapV2Direction md = new GMapV2Direction();
		Document doc = md.getDocument("Atlantida-Narnia", "Tunja-Boyaca", "driving");
		assertEquals("NOT_FOUND", doc.getElementsByTagName("status").item(0).getTextContent());
		assertNull(md.getDirection(doc));
		assertNull(md.getSouthwest(doc));
		assertNull(md.getStartLatLn(doc));
	}
}
