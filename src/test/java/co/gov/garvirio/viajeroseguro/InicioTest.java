/*
 * Tests how the launcher starts. On first use it opens the how-to screen. On later use it shows a
 * hint and centres the map on the position. With no network it shows an alert asking for the
 * network to be enabled.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import co.gov.mintic.util.PreferencesHandler;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher's start. */
public class InicioTest extends PruebaApp {

	@Test
	public void primerUsoAbreComoUsarConElMapaEnSuSitio() {
		MainActivity_ main = iniciar(MainActivity_.class, null);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
		// On first use the map fragment is still built, and then the how-to screen is started.
		// firstUsage stays true because only opening that screen does not mark it seen.
		assertEquals(ComoUsarActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PreferencesHandler.getInstance(app).firstUsage());
	}

	@Test
	public void usoPosteriorMuestraLaAyudaYCentraElMapaEnLaPosicion() {
		MainActivity_ main = abrirMapa();
		TextView mensaje = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_mensaje1);
		assertEquals(texto(R.string.pulsa_selecciona), mensaje.getText().toString());
		// abrirMapa leaves the camera centred on the position, at latitude 5.0 and longitude
		// -73.9.
		assertEquals(5.0, mapa(main).getCameraPosition().target.latitude, 1e-9);
		assertEquals(-73.9, mapa(main).getCameraPosition().target.longitude, 1e-9);
		// On later use the how-to screen is not opened, so no activity is started.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sinRedAvisaQueSeHabilite() {
		// A null active network makes the device look offline to the app.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		abrirMapa();
		assertEquals(texto(R.string.habilitar_red), alerta());
	}
}
