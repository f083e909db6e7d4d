package co.gov.garvirio.viajeroseguro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.stubs.ServidorPruebas;
import co.gov.mintic.util.PreferencesHandler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.googlecode.androidannotations.api.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Starts the stand-in servers for each test, runs @Background work on the calling thread and
 * stops the activities a test started, so that MainActivity's EventBus registration is undone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

	protected ServidorPruebas servidor;
	protected Application app;
	protected ActivityController<?> controlador;

	@Before
	public void prepararEntorno() throws Exception {
		servidor = ServidorPruebas.iniciar();
		BackgroundExecutor.setExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void terminar() {
		if (controlador != null) {
			controlador.pause().stop().destroy();
		}
		servidor.detener();
	}

	protected <T extends android.app.Activity> T iniciar(Class<T> clase, android.content.Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(clase, intent).setup();
		controlador = controlador == null ? c : controlador;
		esperar();
		return c.get();
	}

	/** Recreates the first activity a test started, as a rotation does, and returns the new one. */
	@SuppressWarnings("unchecked")
	protected <T extends android.app.Activity> T recrear() {
		controlador.recreate();
		esperar();
		return (T) controlador.get();
	}

	/** MainActivity_ after the how-to was seen, at a known position with the GPS on. */
	protected MainActivity_ abrirMapa() {
		PreferencesHandler.getInstance(app).howToShowed();
		ubicarEn(5.0, -73.9);
		return iniciar(MainActivity_.class, null);
	}

	protected void ubicarEn(double latitud, double longitud) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitud);
		l.setLongitude(longitud);
		shadowOf(lm).simulateLocation(l);
	}

	protected static GoogleMap mapa(MainActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The view of the dialog MainActivity shows (they all use one tag). */
	protected static View dialogo(MainActivity main) {
		return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tagPersonalizado")).getView();
	}

	protected static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void pulsar(View vista) {
		vista.performClick();
		esperar();
	}

	protected static void escribir(View vista, String texto) {
		((TextView) vista).setText(texto);
		esperar();
	}

	protected String texto(int id) {
		return app.getString(id);
	}

	/** The alert on top that is still showing, progress dialogs aside, or null. */
	protected static AlertDialog alertaVisible() {
		List<Dialog> dialogos = ShadowDialog.getShownDialogs();
		for (int i = dialogos.size() - 1; i >= 0; i--) {
			Dialog d = dialogos.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	protected static String alerta() {
		AlertDialog d = alertaVisible();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	protected static void aceptarAlerta() {
		alertaVisible().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar();
	}
}
