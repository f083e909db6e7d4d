/*
 * Checks how points of interest behave on MainActivity_ opened by abrirMapa: the points dialog
 * that switches categories on and off, how the map draws and remembers them, the help-line call,
 * the detail dialog a marker's info window opens, and the alerts for failing point lookups. Most
 * tests first trace the Bogota–Tunja route with RutasTest.trazarRuta so the map holds markers,
 * then press views with pulsar and read the outcome from the map, the app's shared preferences,
 * toasts and shown dialogs.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.event.PuntoInteresSeleccionadoEvent;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Point categories, the help line and a point's detail; the error alerts. */
public class PuntosInteresTest extends PruebaApp {

	/**
	 * Returns the resource id the button's drawable was created from, so a test can tell the "on"
	 * icon from the "off" one without comparing images.
	 */
	private static int icono(View dialogo, int id) {
		return shadowOf(((ImageButton) dialogo.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Fires the map's info-window listener on the first marker with this exact title, as a tap
	 * would, then idles the looper so the dialog it opens is attached; with no such marker the
	 * test fails naming the title instead of passing silently.
	 */
	private static void tocarInfo(GoogleMap mapa, String titulo) {
		for (Marker m : mapa.getMarkers()) {
			if (titulo.equals(m.getTitle())) {
				mapa.getOnInfoWindowClickListener().onInfoWindowClick(m);
				esperar();
				return;
			}
		}
		throw new AssertionError("sin marcador " + titulo);
	}

	@Test
	public void categoriasElegidasSeDibujanYSeRecuerdan() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		// The traced route stores the ids of its toll points in "peajes" as a comma-separated
		// list, here "201,202".
		assertEquals("201,202", app.getSharedPreferences("co.gov.garvirio.ViajeroSeguro", 0).getString("peajes", ""));

		pulsar(main.findViewById(R.id.ver_puntos));
		View dialogo = dialogo(main);
		assertEquals(R.drawable.icono_on_eventos, icono(dialogo, R.id.ver_eventos));
		// Police is pressed once and hospital twice, so police turns on and hospital ends off, as
		// the icon checks below show: each press flips the category.
		pulsar(dialogo.findViewById(R.id.ver_policia));
		pulsar(dialogo.findViewById(R.id.ver_hospital));
		pulsar(dialogo.findViewById(R.id.ver_hospital));
		assertEquals(R.drawable.icono_on_policia, icono(dialogo, R.id.ver_policia));
		assertEquals(R.drawable.icono_off_hospital, icono(dialogo, R.id.ver_hospital));
		pulsar(dialogo.findViewById(R.id.imageButtonCerrar));

		GoogleMap mapa = mapa(main);
		// Closing the dialog redraws the markers: the chosen police point is shown and the
		// hospital is not.
		assertTrue(RutasTest.titulos(mapa).contains("Policía de Carreteras Villapinzón"));
		assertTrue(!RutasTest.titulos(mapa).contains("Hospital San Rafael"));
		for (Marker m : mapa.getMarkers()) {
			if (m.getTitle().startsWith("Peaje")) {
				assertEquals(R.drawable.icono_peajes_mapa, m.getIconResource());
			}
		}

		// Reopening the dialog shows the same choices, so the selection outlives the dialog it was
		// made in.
		pulsar(main.findViewById(R.id.ver_puntos));
		assertEquals(R.drawable.icono_on_policia, icono(dialogo(main), R.id.ver_policia));
		assertEquals(R.drawable.icono_off_hospital, icono(dialogo(main), R.id.ver_hospital));
	}

	@Test
	public void rutaSinEventosLoAvisaYGuardaSusPeajes() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		// Tunja–San Gil has no events, so a toast says so, and "peajes" is replaced by that
		// route's single toll "203", not appended to.
		RutasTest.trazarRuta(main, "Tunja-Boyaca", "San Gil-Santander");
		assertEquals(texto(R.string.via_sin_incidentes), ShadowToast.getTextOfLatestToast());
		assertEquals("203", app.getSharedPreferences("co.gov.garvirio.ViajeroSeguro", 0).getString("peajes", ""));
	}

	@Test
	public void llamaALaLineaDeAyuda() {
		MainActivity_ main = abrirMapa();
		pulsar(main.findViewById(R.id.ver_puntos));
		pulsar(dialogo(main).findViewById(R.id.boton_llamar_garvirio));
		Intent llamada = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, llamada.getAction());
		// The number dialled is the telefono string with "#" in front, read as the part of the
		// intent's data after its scheme.
		assertEquals("#" + texto(R.string.telefono), llamada.getData().getSchemeSpecificPart());
	}

	@Test
	public void detalleDeUnPuntoMuestraLasSeccionesDeSuTipo() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		tocarInfo(mapa(main), "Peaje Andes");
		View peaje = dialogo(main);
		assertEquals("Peaje Andes", ((TextView) peaje.findViewById(R.id.nombre)).getText().toString());
		assertEquals(texto(R.string.peajes), ((TextView) peaje.findViewById(R.id.nombre_tipo_punto)).getText().toString());
		assertEquals("$10500", ((TextView) peaje.findViewById(R.id.categoria_i)).getText().toString());
		assertEquals("$65000", ((TextView) peaje.findViewById(R.id.categoria_vii)).getText().toString());
		// A toll shows its direction section but hides the start date used by events.
		assertEquals(View.VISIBLE, peaje.findViewById(R.id.layout_sentido).getVisibility());
		assertEquals(View.GONE, peaje.findViewById(R.id.layout_fecha_desde).getVisibility());
		pulsar(peaje.findViewById(R.id.cerrar_detalle));

		tocarInfo(mapa(main), "Cierre parcial en Chocontá");
		View evento = dialogo(main);
		// An event's detail shows its closure type and end date and hides the toll price
		// categories.
		assertEquals("Parcial", ((TextView) evento.findViewById(R.id.tipo_cierre)).getText().toString());
		assertEquals(View.VISIBLE, evento.findViewById(R.id.layout_fecha_hasta).getVisibility());
		assertEquals(View.GONE, evento.findViewById(R.id.layout_catetorias).getVisibility());

		tocarInfo(mapa(main), "Inicio");
		// Tapping the route's "Inicio" marker opens no detail, so the event's dialog is still the
		// one found under the shared tag.
		assertEquals(evento, dialogo(main));
	}

	@Test
	public void erroresDelServidorYDeConexionSeAvisanDeAUno() {
		abrirMapa();
		PuntoInteresDTO desconocido = new PuntoInteresDTO();
		desconocido.setId(999L);
		EventBus.getDefault().post(new PuntoInteresSeleccionadoEvent(desconocido));
		esperar();
		// Point 999 is unknown to the server, so the lookup ends in the server error alert.
		assertEquals(texto(R.string.server_error_message), alerta());

		servidor.detener();
		EventBus.getDefault().post(new PuntoInteresSeleccionadoEvent(desconocido));
		esperar();
		// While the first alert still shows, the connection failure adds no alert on top of it;
		// only after it is accepted and gone does the next failure show the connection error.
		assertEquals(texto(R.string.server_error_message), alerta());
		aceptarAlerta();
		assertEquals(null, alerta());

		EventBus.getDefault().post(new PuntoInteresSeleccionadoEvent(desconocido));
		esperar();
		assertEquals(texto(R.string.conection_error_message), alerta());
	}
}
