/*
 * Shows a route already computed between two cities and asks a server for its toll cost. The
 * launching Intent carries a CalculoViajeDTO whose distance (meters) and time (seconds) strings
 * fill the summary, and a local categorias.json fills the category spinner. Choosing a real
 * category builds a request with the toll ids kept in shared preferences, sends it on a background
 * thread, and shows the returned toll total on the UI thread. Typing a km-per-gallon figure
 * recomputes fuel use from the stored distance.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.service.Server;
import co.gov.garvirio.viajeroseguro.service.ServiceConstants;
import co.gov.garvirio.viajeroseguro.service.client.CalcularViajeClient;
import co.gov.garvirio.viajeroseguro.service.client.interceptor.AuthInterceptor;
import co.gov.garvirio.viajeroseguro.util.adapter.TextValueDataAdapter;
import co.gov.garvirio.viajeroseguro.util.dto.CalculaViajeEntradaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.CalculaViajeSalidaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.CalculoViajeDTO;
import co.gov.garvirio.viajeroseguro.util.dto.CategoriaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.FormatoDTO;
import co.gov.garvirio.viajeroseguro.util.general.JsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.LocalJsonDataSource;
import co.gov.garvirio.viajeroseguro.util.general.ProgressDialogManager;
import co.gov.garvirio.viajeroseguro.util.general.RequestInfo;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ItemSelect;
import com.googlecode.androidannotations.annotations.TextChange;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

@EActivity(R.layout.activity_calcula_viaje)
public class CalculaViajeActivity extends Activity {
	

	
	
    /**
     * Each listarCategorias call replaces it with an adapter bound to the current activity.
     */
    ArrayAdapter<CategoriaDTO> categoriaAdapter;
    
    /**
     * Generated REST client. Its RestTemplate gets timeouts on each category choice and a fresh
     * interceptor list before each call.
     */
    @RestService
	CalcularViajeClient calcularViajeClient;

    @ViewById(R.id.categorias)
    Spinner categorias;
    
    @ViewById(R.id.distancia)
    TextView textDistancia;
    
    @ViewById(R.id.tiempo)
    TextView textTiempo;
    
    @ViewById(R.id.ciudades)
    TextView ciudades;
    
    @ViewById(R.id.peajes)
    TextView peajes;
    
    @ViewById(R.id.valor_peajes)
    TextView valorPeajes;
    
    @ViewById(R.id.km_galon)
    TextView kmGalon;
    
    @ViewById(R.id.combustible)
    TextView combustible;
    
    @ViewById(R.id.link)
    Button link;
    
    @Bean
    ProgressDialogManager dialog;
    
    /**
     * Spinner contents: index 0 is a hint entry with id "999", followed by the file's categories
     * in file order, so a spinner position is also a list index.
     */
    private List<CategoriaDTO> listaCategorias;
    private List<CategoriaDTO> categoriasArchivo;
    
    /**
     * Raw distance in meters taken from the Intent. mostrarCombustible parses it again later, so
     * it must stay a numeric string.
     */
    private String distancia ="";
    private String tiempo = "";
    SharedPreferences prefs;
    /**
     * True while an error dialog is open. Both error methods check it, so several failures in a
     * row show one dialog, and that dialog's OK button clears it.
     */
    boolean errorShowed; 
    private String ciudadOrigen;
    private String ciudadDestino;
    
    public CalculaViajeActivity() {
        super();
        errorShowed = false;
    }
    
    @AfterViews
    void configurarVentana(){
    	listarCategorias();
    } 
    
    /**
     * The Intent must carry a CalculoViajeDTO under "calculoViaje", with distance and time as
     * numeric strings, or the parsing below throws.
     */
    @AfterViews
    void obtenerPuntosGoogle(){
    	
    	Intent intent = getIntent();
    	CalculoViajeDTO calculoViaje = (CalculoViajeDTO) intent.getExtras().getSerializable("calculoViaje");    	
    	Log.i("DISTANCIA_TIEMPO",calculoViaje.getDistancia()+"-"+calculoViaje.getTiempo());
		distancia =calculoViaje.getDistancia();			
		tiempo = calculoViaje.getTiempo();
		ciudadOrigen = calculoViaje.getCiudadOrigen();
		ciudadDestino = calculoViaje.getCiudadDestino();
		// Integer division drops the remainder, so "12345" meters shows as "12 Km".
		Integer distanciaKm = Integer.parseInt(distancia)/1000;
	    textDistancia.setText(distanciaKm.toString()+" Km");
	    // For example, "5400" seconds shows as "1h 30 min".
	    textTiempo.setText(segundosAHoras(Integer.parseInt(tiempo)));
	    ciudades.setText(ciudadOrigen+ " - " + ciudadDestino);
    }

    
    /**
     * Rebuilt from scratch on each call: the hint first, then every category read from the bundled
     * JSON file.
     */
    void listarCategorias() {
    	listaCategorias = new ArrayList<CategoriaDTO>();
        CategoriaDTO categoria = new CategoriaDTO();
        // This placeholder id is never sent, because seleccionarCategoria ignores position 0.
        categoria.setId("999");
        categoria.setTexto(getResources().getString(R.string.hint_categoria));
        listaCategorias.add(categoria);
        
    	    Context ctx = getApplicationContext();
    		String rutaArchivo = "categorias.json";
    		// Reads categorias.json through the local data source, and TextValueDataAdapter parses
    		// that stream as JSON into CategoriaDTO objects.
    		RequestInfo ri = new RequestInfo(ctx,rutaArchivo);
    	    JsonDataSource ds = new LocalJsonDataSource(ri);
    		InputStream inputStream = ds.getDataList();
    		FormatoDTO formato = new FormatoDTO(FormatoDTO.Type.JSON, inputStream);
    	
    	    categoriasArchivo = TextValueDataAdapter.obtenerCategorias(formato);
    	    for (CategoriaDTO c : categoriasArchivo){
    	    	listaCategorias.add(c);
    	    }
        
        categoriaAdapter = new ArrayAdapter<CategoriaDTO>(this,android.R.layout.simple_spinner_item,listaCategorias);
        categorias.setAdapter(categoriaAdapter);
    }
    
    @ItemSelect(R.id.categorias)
    public void seleccionarCategoria(boolean selected, int position){
    	// AndroidAnnotations passes selected=false when nothing is selected. Position 0 is the
    	// hint, so only a real category starts a request.
    	if(selected && position != 0){
	    	CalculaViajeEntradaDTO entrada = new CalculaViajeEntradaDTO();
	    	entrada.setCategoria(Integer.parseInt(listaCategorias.get(position).getId()));    	
	    	// prefs is only assigned here. mostrarDatos reads it later, so a result can only be
	    	// shown after this line has run.
	    	prefs = getSharedPreferences("co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
	    	String listaPeajes = prefs.getString("peajes", "");
    		// The "peajes" preference holds comma-separated numeric ids: "3,17" becomes {3, 17}.
    		// An empty preference means a route without tolls, and gives no ids.
    		entrada.setIdsPeajes(cargarArrayListaPeajes(TextUtils.split(listaPeajes, ",")));
    		// Both timeouts are set through a cast to SimpleClientHttpRequestFactory. If the cast
    		// or a setter throws, the exception is swallowed and the request still goes out with
    		// the factory's current timeouts.
    		try {
    			((SimpleClientHttpRequestFactory) calcularViajeClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
    	    	((SimpleClientHttpRequestFactory) calcularViajeClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
    		} 
    		catch(Exception e){}
    		// Returns at once, because the generated subclass runs this call on a background
    		// thread.
    		llamarServicioCalcularViaje(entrada);
    	}
    }
    
	/**
	 * Parses each id with Integer.parseInt. An empty array gives an empty int array, and a
	 * non-numeric entry throws NumberFormatException.
	 */
	int [] cargarArrayListaPeajes(String[] listaIDs){
		int ids [] = new int[listaIDs.length];
		for(int i=0;i<ids.length;i++){
			ids[i] = Integer.parseInt(listaIDs[i]);
		}
		return ids;
	}
    
    @Background
    void llamarServicioCalcularViaje(CalculaViajeEntradaDTO entrada){
    	try{
			// AGREGA LOS DATOS DE AUTORIZACION
			dialog.show(null);
			// A new one-element list replaces any interceptors set before, so repeated choices do
			// not stack up auth interceptors.
			AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
	        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
	        interceptors.add(interceptor);	     
	        calcularViajeClient.getRestTemplate().setInterceptors(interceptors);
    		// Blocking HTTP call. It is allowed here only because this method runs off the UI
    		// thread.
    		CalculaViajeSalidaDTO salida = calcularViajeClient.obtenerDatosViaje(entrada);
    		mostrarDatos(salida);    		    		
    	}
 	
    	catch(HttpServerErrorException e){   		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();    		
    		showServerError();    		
    	}    	
    	catch(HttpClientErrorException e){    		     		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();
    		// 4xx responses get the same server error dialog as 5xx responses.
    		showServerError();    		
   		}
    	catch(ResourceAccessException e){    		
    		// se debe lanzar alguna excepcion o algun mensaje
    		e.printStackTrace();
    		// ResourceAccessException covers I/O failures such as timeouts or a missing
    		// connection.
    		showConnectionError();      
    		
    	}
    	finally{
    		// Runs on every exit path, including exceptions the catches above do not handle.
    		dialog.dismiss();
    	}    	
    }
    
    /**
     * Posted to the UI thread. The "###,###.##" pattern groups thousands and keeps at most two
     * decimals, so 45300.5 prints as "45,300.5" in a locale that uses comma grouping and a dot for
     * decimals.
     */
    @UiThread
    void mostrarDatos(CalculaViajeSalidaDTO salida){
    	DecimalFormat df = new DecimalFormat("###,###.##");
    	double valorDouble=salida.getValorPeajes();
    	String total = df.format(valorDouble);
    	
    	valorPeajes.setText(total);   	
    	// Counts the ids in the same preference that was sent with the request, so "3,17" shows 2.
    	peajes.setText(TextUtils.split(prefs.getString("peajes", ""), ",").length+"");
    }
    
    @Click(R.id.link)
    void irPaginaViajero(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_viajero_seguro)));
        startActivity(browserIntent);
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
    
    
    /**
     * Seconds left under a full minute are dropped: 3725 gives 1 hour, then (3725 - 3600) / 60 = 2
     * minutes, so "1h 2 min".
     */
    private static String segundosAHoras(int segundos) {
        final int segundosEnunaHora = 60 * 60;
        int horas = segundos / segundosEnunaHora;
        int minutos = (segundos - (horas * segundosEnunaHora)) / 60;        
        return horas + "h " + minutos + " min";
    }




    @TextChange(R.id.km_galon)
    void mostrarCombustible(){
    	dialog.show(null);
    	try {
    		// An emptied field clears the result instead of trying to parse an empty string.
    		if (kmGalon.getText().toString().equals("")){
    			combustible.setText("");
    			
    		} else {
	        // Whole and decimal numbers parse, such as "35.5". Text that is not a number, such as
	        // a lone ".", throws NumberFormatException, which is caught below.
	        double consumoGalones = Double.parseDouble(kmGalon.getText().toString());
	        // Converts meters to km, then divides by km per gallon. "350000" with 35.5 gives 350 /
	        // 35.5 ≈ 9.86 gallons.
	        Double totalGalones = (Double.parseDouble(distancia)/1000)/consumoGalones;
	        // Math.rint rounds to the nearest whole number, with ties going to the even one, so
	        // 9.86 becomes 10.0 and "#.##" prints "10".
	        totalGalones = Math.rint(totalGalones);
	        DecimalFormat df = new DecimalFormat("#.##");
	        String totalGalonesFormateado = df.format(totalGalones);
	        combustible.setText(totalGalonesFormateado);
    		}
    	} catch(ArithmeticException | NumberFormatException e){e.printStackTrace();}
    	finally{
    		dialog.dismiss();
    	}
    }
}
