/*
 * A registration screen built with AndroidAnnotations. It fills a document-type spinner from a
 * local JSON file, validates the form, and sends the new user to a REST service on a background
 * thread. enviar first rejects blank fields, then checks the email and password rules;
 * registrarUsuario runs only when both pass. registrarUsuario shows a progress dialog, attaches an
 * AuthInterceptor, builds a RegistroEntradaDTO and calls the client. Results come back on the UI
 * thread. Success stores the email in shared preferences and finishes with RESULT_OK, a false
 * reply reports an existing user, and HTTP or connection failures show an error dialog guarded by
 * errorShowed.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import co.gov.garvirio.viajeroseguro.service.Server;
import co.gov.garvirio.viajeroseguro.service.ServiceConstants;
import co.gov.garvirio.viajeroseguro.service.client.RegistarUsuarioClient;
import co.gov.garvirio.viajeroseguro.service.client.ReportarEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.TipoEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.interceptor.AuthInterceptor;
import co.gov.garvirio.viajeroseguro.util.adapter.TextValueDataAdapter;
import co.gov.garvirio.viajeroseguro.util.dto.FormatoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.RegistroEntradaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.TipoDocumentoDTO;
import co.gov.garvirio.viajeroseguro.util.general.JsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.LocalJsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.ProgressDialogManager;
import co.gov.garvirio.viajeroseguro.util.general.RequestInfo;
import co.gov.garvirio.viajeroseguro.util.general.ValidadorCorreo;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ItemSelect;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

@EActivity(R.layout.activity_registro)
public class RegistroActivity extends FragmentActivity {

	@ViewById(R.id.nombre)
	EditText nombre;

	@ViewById(R.id.correo_usu)
	EditText correo;

	@ViewById(R.id.contrasena_usu)
	EditText contrasena;

	@ViewById(R.id.listar_tipo_doc)
	Spinner listaTipoDoc;

	@ViewById(R.id.documento)
	EditText documento;

	@ViewById(R.id.celular)
	EditText celular;

	@Bean
	ProgressDialogManager dialog;

	@RestService
	RegistarUsuarioClient registrarUsuarioClient;
	
	@RestService
	static ReportarEventoClient fuenteDatos2;
	

	@RestService
	ReportarEventoClient reportarEventoClient;

	@RestService
	TipoEventoClient tipoEventoClient;

	private ArrayAdapter<TipoDocumentoDTO> tipoAdapter;
	
	private List<TipoDocumentoDTO> tiposDocumento;
	/**
	 * Placeholder only; configurarVentana replaces it once the views exist.
	 */
	private TipoDocumentoDTO tipoDocSeleccionado = new TipoDocumentoDTO();

	/**
	 * Set when a server or connection error dialog opens and cleared by the OK button of that
	 * dialog (and of the other dialogs), so a second error dialog is not opened while one is
	 * pending.
	 */
	boolean errorShowed = false;

	@AfterViews
	void configurarVentana() {
		// @AfterViews guarantees listaTipoDoc is injected before the adapter is set. The default
		// document type is assigned after the listing, so it holds until the user picks a position
		// other than 0.
		listarTipoDoc();
		
		// No despliega ningun tipo de documento, por eso si el usuario no selecciona nada, quemamos cedula de ciudadania
		tipoDocSeleccionado = new TipoDocumentoDTO("1", "CC");
		
	}
	
	/**
	 * Reads tipo_documento.json synchronously; the order of the parsed list is the spinner order,
	 * which tipoDocumentoSeleccionado relies on when it indexes by position.
	 */
	void listarTipoDoc() {
		
		Context ctx = this.getApplicationContext();
		String rutaArchivo = "tipo_documento.json";		
		RequestInfo ri = new RequestInfo(ctx, rutaArchivo);
		JsonDataSource ds = new LocalJsonDataSource(ri);
		InputStream inputStream = ds.getDataList();
		FormatoDTO formato = new FormatoDTO(FormatoDTO.Type.JSON, inputStream);
		
		tiposDocumento = TextValueDataAdapter.obtenerTiposDoc(formato);
		
		tipoAdapter = new ArrayAdapter<TipoDocumentoDTO>(this, android.R.layout.simple_spinner_item,tiposDocumento);    
		
		listaTipoDoc.setAdapter(tipoAdapter);
		
	}
	
	
	
	@ItemSelect(R.id.listar_tipo_doc)
	public void tipoDocumentoSeleccionado(boolean selected, int position){
  	  // Position 0 is ignored and keeps the current choice (initially id "1"). Picking position 2
  	  // stores tiposDocumento.get(2), and picking 0 afterwards leaves that choice in place.
  	  if (selected && position!=0)
  	  {
  		  tipoDocSeleccionado = tiposDocumento.get(position);
  		  
  	  }
    }  	

	

	/**
	 * With no id given, the click binds to the view whose id matches the method name. If a
	 * client's request factory is not a SimpleClientHttpRequestFactory, the cast fails, the
	 * exception is swallowed, and that client keeps its default timeouts.
	 */
	@Click
	void enviar() {

		// Ajustar time out (milisegundos) del RestClient asociado a los servicios
		try {
			((SimpleClientHttpRequestFactory) registrarUsuarioClient
					.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
			((SimpleClientHttpRequestFactory) registrarUsuarioClient
					.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
		} catch (Exception ex) {

		}

		// Ajustar time out (milisegundos) del RestClient asociado a los
		// servicios
		try {
			((SimpleClientHttpRequestFactory) tipoEventoClient
					.getRestTemplate().getRequestFactory())
					.setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
			((SimpleClientHttpRequestFactory) tipoEventoClient
					.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
		} catch (Exception ex) {

		}

		// Fields are compared with "" exactly, so input made only of spaces counts as filled in.
		if (nombre.getText().toString().equals("")
				|| correo.getText().toString().equals("")
				|| contrasena.getText().toString().equals("")
				|| documento.getText().toString().equals("")
				|| celular.getText().toString().equals("")) {

			AlertDialog dialogBox = new AlertDialog.Builder(this)
			.setMessage(R.string.vacios_mensaje)
			.setTitle(R.string.vacios_titulo)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					errorShowed=false;
					dialog.dismiss();

				}
			}).create();

			dialogBox.show();
		} else {
			// An empty message means both email and password passed validation.
			String mensaje = validarFormulario();

			if (mensaje.equals("")) {

				registrarUsuario();

			} else {
				mostrarMensaje(mensaje);
			}

		}
	}

	@Background
	void registrarUsuario() {
		try {	
			dialog.show(R.string.mensaje_reportando);
			
			AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
			
			List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
			interceptors.add(interceptor);

			registrarUsuarioClient.getRestTemplate().setInterceptors(interceptors);
			
			RegistroEntradaDTO entrada = new RegistroEntradaDTO();					
			entrada.setNombre(nombre.getText().toString());
			entrada.setClave(contrasena.getText().toString());
			entrada.setCorreo(correo.getText().toString());
			// Non-numeric text such as "300 123", or a value beyond the long range, throws
			// NumberFormatException, which is caught below and shown as a message.
			entrada.setNumerocel(Long.parseLong(celular.getText().toString()));
			// The id of the chosen type is sent as text, for example "1" for the default.
			entrada.setTipoIdentificacion(String.valueOf(tipoDocSeleccionado.getId()));
			entrada.setNumeroIdentificacion(documento.getText().toString());

			// The boolean reply decides between success and the existing-user message; entrada is
			// passed along so the email can be saved on success.
			mostrarResultado(registrarUsuarioClient.registrarUsuario(entrada),entrada);
			

		} catch (HttpServerErrorException e) {

			// Both 5xx and 4xx responses are reported with the same server error dialog;
			// ResourceAccessException, raised for timeouts or an unreachable host, gets the
			// connection dialog instead.
			e.printStackTrace();
			showServerError();
			
		} catch (HttpClientErrorException e) {

			e.printStackTrace();
			showServerError();
			
		} catch (ResourceAccessException e) {

			e.printStackTrace();				
			showConnectionError();
			
		} catch (NumberFormatException e) {

			mostrarMensaje(getString(R.string.digite_celular_valido));

		}
		finally {
			// Runs on every path, including exceptions not caught above, so the progress dialog is
			// always closed.
			dialog.dismiss();			
		}

	}
	
	@UiThread void mostrarMensaje (String mensaje) {
		
		Dialog dialog = new AlertDialog.Builder(this)
				.setMessage(mensaje)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		dialog.show();
		
	}
	
	
	@UiThread void mostrarResultado (boolean salida, RegistroEntradaDTO entrada) {
		
		
		if (salida == true) {
			// commit writes synchronously, so the email is stored before registroExitoso finishes
			// the activity.
			SharedPreferences settings = getSharedPreferences(
					"co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("correo",entrada.getCorreo());
			editor.commit();

			registroExitoso();
		}
		else {
			Dialog dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.usuario_ya_existe_mensaje)
					.setTitle(R.string.usuario_ya_existe_titulo)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									errorShowed=false;
									dialog.dismiss();
								}
							}).create();

			dialog.show();
		}
		
	
		
		
	}
	
	

	@UiThread void registroExitoso(){
		Toast toast = Toast.makeText(RegistroActivity.this,
				R.string.registro_exitoso,
				Toast.LENGTH_LONG);
		toast.show();

		// Activity devuelve el mensaje de la actividad
		setResult(Activity.RESULT_OK);
		// A caller that opened this screen with startActivityForResult receives RESULT_OK; the
		// toast is shown after the activity closes.
		finish();
	}
	
	

	/**
	 * Returns "" when the form is valid. Otherwise it returns the prompt for each failing rule.
	 * The password must be 6 to 100 characters long, inclusive: 5 fails, 100 passes, 101 fails.
	 * correoInvalido and contrasenaInvalida serve only as non-empty markers; the returned text
	 * comes from the digite_* strings.
	 */
	private String validarFormulario() {
		String mensaje = "";
		String correoInvalido = "";
		String contrasenaInvalida = "";

		ValidadorCorreo validador = new ValidadorCorreo();
		boolean correoValido = validador.validar(correo.getText().toString());

		if (correoValido == false)
			correoInvalido = getString(R.string.correo_valido);
		if (contrasena.getText().toString().length() < 6
				|| (contrasena.getText().toString().length() > 100))
				contrasenaInvalida = getString(R.string.contrasena_valido);
		// When both are invalid, a new line separates the two messages.
		if (!correoInvalido.equals("")) {
			mensaje = mensaje + getString(R.string.digite_correo_valido);
			if (!contrasenaInvalida.equals("")) {
				mensaje = mensaje + "\n"
						+ getString(R.string.digite_contrasena_valida);
			}
		} else if (!contrasenaInvalida.equals("")) {
			mensaje = mensaje
					+ getString(R.string.digite_contrasena_valida);
		}

		return mensaje;

	}


	

	@UiThread
	void showServerError() {

		// Shows at most one dialog while the flag is set; the OK button clears it.
		if (!errorShowed) {
			errorShowed=true;
			Dialog dialog = new AlertDialog.Builder(RegistroActivity.this)
					.setMessage(R.string.server_error_message)
					.setTitle(R.string.server_error_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									errorShowed=false;
									dialog.dismiss();
								}
							}).create();

			dialog.show();

		}
	}
	
	@UiThread
	void showConnectionError() {

		// Same guard as showServerError, sharing the flag, so a connection error is suppressed
		// while a server error dialog is pending and the reverse.
		if (!errorShowed) {
			errorShowed=true;
			Dialog dialog = new AlertDialog.Builder(RegistroActivity.this)
					.setMessage(R.string.conection_error_message)
					.setTitle(R.string.conection_error_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									errorShowed=false;
									dialog.dismiss();
								}
							}).create();
						
				dialog.show();

		}
	}

}
