/*
 * Logs a user in with email and password and reports success to the caller as RESULT_OK. Tapping
 * the login button validates the fields, sets client timeouts and starts a background call that
 * attaches the auth interceptor and gets a boolean answer from the server. On true the email is
 * saved to shared preferences and the activity finishes. On false a failure dialog appears, and
 * HTTP or connection errors show a single error dialog guarded by a shared flag. A successful
 * registration started from here also finishes this screen with RESULT_OK.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import co.gov.garvirio.viajeroseguro.service.Server;
import co.gov.garvirio.viajeroseguro.service.ServiceConstants;
import co.gov.garvirio.viajeroseguro.service.client.IniciarSesionClient;
import co.gov.garvirio.viajeroseguro.service.client.ReportarEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.TipoEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.interceptor.AuthInterceptor;
import co.gov.garvirio.viajeroseguro.util.dto.CredencialesDTO;
import co.gov.garvirio.viajeroseguro.util.general.ProgressDialogManager;
import co.gov.garvirio.viajeroseguro.util.general.ValidadorCorreo;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.OnActivityResult;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

@EActivity(R.layout.activity_iniciar_sesion)
public class IniciarSesionActivity extends FragmentActivity{

	/**
	 * Request code for the registration screen. resultado handles only results that come back with
	 * this code.
	 */
	public static final int REGISTRARSE = 12;
	
	/**
	 * Static reference, assigned to each new instance once its views are bound and never cleared
	 * here.
	 */
	public static Activity activity;
	
	@ViewById(R.id.correo_logueo)
    EditText correo;
    
    @ViewById(R.id.clave_logueo)
    EditText clave;   
    
    /**
     * Static, so every instance shares one client, along with the timeouts and interceptors set on
     * its RestTemplate.
     */
    @RestService
	static IniciarSesionClient iniciarSesionClient;
	
	@RestService
	ReportarEventoClient reportarEventoClient;
	
	/**
	 * Receives the same interceptor list as the login client in loguearse.
	 */
	@RestService
	TipoEventoClient tipoEventoClient;
	
	@Bean
    ProgressDialogManager dialog;
    
	/**
	 * True while a server or connection error dialog is open, so repeated failures show one
	 * dialog. The OK button clears it.
	 */
	boolean errorShowed;

	
	   public IniciarSesionActivity() {
	        super();
	        errorShowed = false;
	    }
	
	@AfterViews
	void crearInstanciaActivity(){
		activity = this;
	}
	
	@Click(R.id.ingresar)
	void ingresar(){
		// validarCampos returns an empty string when the fields pass; any other value is the
		// message shown in the dialog below.
		String mensaje = validarCampos();
		if(mensaje.equals("")){
		    CredencialesDTO credenciales = new CredencialesDTO();
	        credenciales.setUsuario(correo.getText().toString());
	        credenciales.setClave(clave.getText().toString());
	        try {
			((SimpleClientHttpRequestFactory) iniciarSesionClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
	    	((SimpleClientHttpRequestFactory) iniciarSesionClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
	    	
	    	}catch(Exception e){}
	    	// Returns at once, because the login call runs on a background thread.
	    	loguearse(credenciales);
		}
		else{
			AlertDialog dialog = new AlertDialog.Builder(this)
	        .setMessage(mensaje)
	        .setTitle(R.string.titulo_error_datos)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        }).create();
	        dialog.show();		
		}
		
	}
	
	private String validarCampos() {		
			String mensaje="";
			ValidadorCorreo validador = new ValidadorCorreo();
			boolean correoValido = validador.validar(correo.getText().toString());
			if (!correoValido){
				mensaje = getResources().getString(R.string.correo_invalido);
			}
			if(correo.getText().toString().trim().equals(""))
				mensaje = getResources().getString(R.string.campos_obligatorios);			
			else if(clave.getText().toString().trim().equals(""))
				mensaje =  getResources().getString(R.string.campos_obligatorios);			
			return mensaje;

	}
	
	@Background
	void loguearse(CredencialesDTO credenciales){
        try {
        	dialog.show(R.string.mensaje_reportando);
        	AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
	        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
	        interceptors.add(interceptor); 
	        // The same list instance goes to both clients and replaces any interceptors they held
	        // before.
	        iniciarSesionClient.getRestTemplate().setInterceptors(interceptors);
	        tipoEventoClient.getRestTemplate().setInterceptors(interceptors);
	        // Blocking HTTP call that runs off the UI thread because of @Background.
	        boolean salida = iniciarSesionClient.respuestaAutenticacion(credenciales);
        	mostrarResultado(salida, credenciales);
		} 
    	catch(HttpServerErrorException e){    		     		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();
    		showServerError();    		
   		}   	
    	catch(HttpClientErrorException e){    		     		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();
    		// el estado 401 Unauthorized no muestra mensaje de error
    		if (e.getStatusCode() != HttpStatus.UNAUTHORIZED){
    			// Any other 4xx status shows the server error dialog. On a 401, neither this
    			// dialog nor mostrarResultado runs, so the user sees no message.
    			showServerError();
    		}    		
   		}
    	catch(ResourceAccessException e){    		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();
    		showConnectionError();      
    		
    	
    	}
    	finally{
    		// Runs on every exit path, after success or any exception.
    		dialog.dismiss();
    	}
	}

    private void sesionIniciada() {
        // RESULT_OK tells the activity that started this screen that the user is now logged in.
        setResult(RESULT_OK);
        finish();
    }
	
    @UiThread
    void mostrarResultado(boolean salida, CredencialesDTO credenciales){
    	// Posted to the UI thread. Only a true answer stores the email and closes the screen.
    	if(salida){
    		SharedPreferences prefs = getSharedPreferences("co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = prefs.edit();
			editor.putString("correo", credenciales.getUsuario());
			// commit writes synchronously, so the email is stored before finish runs.
			editor.commit();
			sesionIniciada();            
    	}
		else {
		    AlertDialog dialog = new AlertDialog.Builder(this)
	        .setMessage(R.string.logueo_fallo)
	        .setTitle(R.string.titulo_logueo_fallo)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	errorShowed = false;
	            	dialog.dismiss();
	            }
	        }).create();
	        dialog.show();			
		}
    }
	
    @UiThread
    void showServerError() {
    	if(!errorShowed) {
	    	errorShowed = true;
	        AlertDialog dialog = new AlertDialog.Builder(this)
	        .setMessage(R.string.server_error_message)
	        .setTitle(R.string.server_error_title)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	errorShowed = false;
	            	dialog.dismiss();
	            }
	        }).create();
	        dialog.show();
    	}
    }
    
    @UiThread
    void showConnectionError() {
    	if(!errorShowed) {
	    	errorShowed = true;
	        AlertDialog dialog = new AlertDialog.Builder(this)
	        .setMessage(R.string.conection_error_message)
	        .setTitle(R.string.conection_error_title)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	errorShowed = false;
	            	dialog.dismiss();
	            }
	        }).create();
	        dialog.show();
    	}
    }
	
	@OnActivityResult(REGISTRARSE)
	void resultado(int resultCode){
		switch(resultCode){
			case RESULT_OK:				
				sesionIniciada();
				break;
			default:
				break;										
		}
	}
	
	
	@Click(R.id.nuevo_registro)
	void registrar(){
		Intent intent = new Intent(this, RegistroActivity_.class);
		// The result comes back to resultado under the REGISTRARSE request code.
		startActivityForResult( intent, REGISTRARSE);
	}
		
	@Click(R.id.recordar_clave)
	void recordarClave(){
		
        // Opens the password-recovery URL from R.string.url_recordar_clave in whatever app handles
        // ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_recordar_clave)));
        startActivity(browserIntent);
	}
	
}
