/*
 * Checks the account flows: reporting a road event from MainActivity_, which first asks for
 * sign-in when no e-mail is stored, signing in through IniciarSesionActivity_, signing up through
 * RegistroActivity_, and signing out from the help dialog. The signed-in state is the "correo"
 * entry in the app's shared preferences; tests write it directly to skip the sign-in screen and
 * read it back to see what a flow stored. The server started in PruebaApp records the reports and
 * users it receives and holds the event-type data, so tests can check what was sent and change
 * what comes back.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import co.gov.garvirio.viajeroseguro.dialog.ReporteEventoDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Reporting a road event, signing in, up and out. */
public class SesionTest extends PruebaApp {

	/**
	 * The preferences file the app keeps the signed-in e-mail in.
	 */
	private SharedPreferences preferencias() {
		return app.getSharedPreferences("co.gov.garvirio.ViajeroSeguro", 0);
	}

	/**
	 * Each call starts a new activity, but only the first one a test starts becomes controlador,
	 * so later ones are not torn down by terminar.
	 */
	private IniciarSesionActivity_ ingresar(String correo, String clave) {
		IniciarSesionActivity_ sesion = iniciar(IniciarSesionActivity_.class, null);
		escribir(sesion.findViewById(R.id.correo_logueo), correo);
		escribir(sesion.findViewById(R.id.clave_logueo), clave);
		pulsar(sesion.findViewById(R.id.ingresar));
		return sesion;
	}

	private RegistroActivity_ registrar(String correo, String contrasena) {
		RegistroActivity_ registro = iniciar(RegistroActivity_.class, null);
		escribir(registro.findViewById(R.id.nombre), "Luis Pérez");
		escribir(registro.findViewById(R.id.correo_usu), correo);
		escribir(registro.findViewById(R.id.contrasena_usu), contrasena);
		escribir(registro.findViewById(R.id.documento), "1049600123");
		escribir(registro.findViewById(R.id.celular), "3101234567");
		((Spinner) registro.findViewById(R.id.listar_tipo_doc)).setSelection(2);
		esperar();
		pulsar(registro.findViewById(R.id.enviar));
		return registro;
	}

	@Test
	public void reportaUnEventoTrasIniciarSesion() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		// With no e-mail stored, reporting first starts the sign-in activity for a result.
		pulsar(main.findViewById(R.id.reportar));
		ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(IniciarSesionActivity_.class.getName(), pedido.intent.getComponent().getClassName());

		// Storing the e-mail and then returning RESULT_OK does what a successful sign-in does, and
		// the report dialog opens.
		preferencias().edit().putString("correo", "ana@correo.example").commit();
		shadowOf(main).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		esperar();
		// The report dialog recreated by a rotation keeps its event types.
		main = recrear();
		View reporte = dialogo(main);
		Spinner tipos = (Spinner) reporte.findViewById(R.id.lista_asunto);
		assertEquals(5, tipos.getCount());
		// Position 2 is sent as tipo "2".
		tipos.setSelection(2);
		esperar();
		escribir(reporte.findViewById(R.id.descripcion), "Deslizamiento en el km 80");
		pulsar(reporte.findViewById(R.id.enviar_reporte));
		// Sending asks for confirmation first; only accepting it sends the report.
		assertEquals(texto(R.string.confirmar_reporte_mensaje), alerta());
		aceptarAlerta();

		assertEquals(texto(R.string.reporte_exitoso), alerta());
		JsonObject enviado = servidor.viajeroSeguro.reportes.get(0);
		assertEquals("2", enviado.get("tipo").getAsString());
		assertEquals("ana@correo.example", enviado.get("correo_electronico").getAsString());
		// The report carries the position set by abrirMapa.
		assertEquals(5.0, enviado.getAsJsonObject("posicionGeografica").get("latitud").getAsDouble(), 1e-9);
		aceptarAlerta();
		// Accepting the success alert also closes the report dialog.
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("tagPersonalizado"));
	}

	@Test
	public void reglasYFallosDelReporte() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		pulsar(main.findViewById(R.id.reportar));
		// With the GPS off an alert asks to enable it, and accepting it opens the location
		// settings.
		assertEquals(texto(R.string.habilitar_gps), alerta());
		aceptarAlerta();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		preferencias().edit().putString("correo", "ana@correo.example").commit();
		pulsar(main.findViewById(R.id.reportar));
		View reporte = dialogo(main);
		pulsar(reporte.findViewById(R.id.enviar_reporte));
		// With no type chosen and no description, one toast names both missing fields.
		assertEquals("Seleccione un tipo de evento. Digite la descripci\ufffdn del evento", ShadowToast.getTextOfLatestToast());

		((Spinner) reporte.findViewById(R.id.lista_asunto)).setSelection(1);
		escribir(reporte.findViewById(R.id.descripcion), "Choque");
		// After the first event type is removed from the server's data, the confirmed report is
		// answered with error_reporte; the first aceptarAlerta accepts the confirmation.
		servidor.viajeroSeguro.datos.getAsJsonArray("tiposEvento").remove(0);
		pulsar(reporte.findViewById(R.id.enviar_reporte));
		aceptarAlerta();
		assertEquals(texto(R.string.error_reporte), alerta());
		aceptarAlerta();

		// Without a last known position the confirmed report is not sent; the empty list shows
		// that neither attempt stored a report.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		pulsar(reporte.findViewById(R.id.enviar_reporte));
		aceptarAlerta();
		assertEquals(texto(R.string.ubicacion_no_disponible), ShadowToast.getTextOfLatestToast());
		assertTrue(servidor.viajeroSeguro.reportes.isEmpty());
	}

	@Test
	public void iniciaSesionYAbreRegistroYRecordarClave() {
		IniciarSesionActivity_ fallida = ingresar("ana@correo.example", "otra-clave");
		assertEquals(texto(R.string.logueo_fallo), alerta());
		// After a failed sign-in the same screen still opens the password reminder link and the
		// sign-up screen.
		pulsar(fallida.findViewById(R.id.recordar_clave));
		assertEquals(texto(R.string.url_recordar_clave), shadowOf(fallida).getNextStartedActivity().getDataString());
		pulsar(fallida.findViewById(R.id.nuevo_registro));
		ShadowActivity.IntentForResult registro = shadowOf(fallida).getNextStartedActivityForResult();
		assertEquals(RegistroActivity_.class.getName(), registro.intent.getComponent().getClassName());
		// A successful sign-up finishes the sign-in screen with RESULT_OK as well.
		shadowOf(fallida).receiveResult(registro.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(fallida).getResultCode());
		assertTrue(fallida.isFinishing());

		IniciarSesionActivity_ sesion = ingresar("ana@correo.example", "secreta1");
		// A correct password stores the e-mail and finishes the screen with RESULT_OK.
		assertEquals("ana@correo.example", preferencias().getString("correo", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(sesion).getResultCode());
		assertTrue(sesion.isFinishing());
	}

	@Test
	public void registraUnUsuarioNuevoYRechazaUnoExistente() {
		RegistroActivity_ registro = registrar("luis@correo.example", "clave123");
		assertEquals(texto(R.string.registro_exitoso), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(registro).getResultCode());
		assertEquals("luis@correo.example", preferencias().getString("correo", ""));
		// Index 1 because the server already holds one account, the one the second registrar call
		// collides with.
		JsonObject usuario = servidor.viajeroSeguro.usuarios.get(1);
		assertEquals("2", usuario.get("tipoIdentificacion").getAsString());
		// The phone number is sent as a number, not as text.
		assertEquals(3101234567L, usuario.get("numerocel").getAsLong());

		registrar("ana@correo.example", "clave123");
		assertEquals(texto(R.string.usuario_ya_existe_mensaje), alerta());
	}

	@Test
	public void reglasDeLosFormularios() {
		ingresar("", "clave");
		assertEquals(texto(R.string.campos_obligatorios), alerta());
		ingresar("ana@correo", "clave");
		assertEquals(texto(R.string.correo_invalido), alerta());

		RegistroActivity_ registro = iniciar(RegistroActivity_.class, null);
		assertEquals(5, ((Spinner) registro.findViewById(R.id.listar_tipo_doc)).getCount());
		pulsar(registro.findViewById(R.id.enviar));
		assertEquals(texto(R.string.vacios_mensaje), alerta());
		// An invalid e-mail and a five-character password are both reported in one alert, one line
		// each.
		registrar("luis@", "12345");
		assertEquals(texto(R.string.digite_correo_valido) + "\n" + texto(R.string.digite_contrasena_valida), alerta());
		// 101 characters are refused and 100 are accepted below, so 100 is the longest password
		// allowed.
		registro = registrar("luis@correo.example", "x".repeat(101));
		assertEquals(texto(R.string.digite_contrasena_valida), alerta());
		escribir(registro.findViewById(R.id.contrasena_usu), "clave123");
		// This reuses the same screen; a phone with "+" and spaces is refused.
		escribir(registro.findViewById(R.id.celular), "+57 310 123 4567");
		pulsar(registro.findViewById(R.id.enviar));
		assertEquals(texto(R.string.digite_celular_valido), alerta());
		registrar("luis@correo.example", "x".repeat(100));
		assertEquals(texto(R.string.registro_exitoso), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cierraLaSesionDesdeElMenuDeAyuda() {
		MainActivity_ main = abrirMapa();
		pulsar(main.findViewById(R.id.pedir_informacion));
		// With no e-mail stored the help dialog hides the sign-out button.
		assertEquals(View.GONE, dialogo(main).findViewById(R.id.cerrar_sesion).getVisibility());
		pulsar(dialogo(main).findViewById(R.id.cerrar));

		preferencias().edit().putString("correo", "ana@correo.example").commit();
		pulsar(main.findViewById(R.id.pedir_informacion));
		pulsar(dialogo(main).findViewById(R.id.cerrar_sesion));
		// Signing out leaves "correo" as an empty string rather than removing it, since the null
		// default is not returned.
		assertEquals("", preferencias().getString("correo", null));
		assertEquals(texto(R.string.sesion_cerrada), ShadowToast.getTextOfLatestToast());
	}
}
