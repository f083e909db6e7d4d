/*
 * Runs the main map screen. The user picks a driving route through RutaDialog or with two long
 * presses on the map. The route is drawn, and a REST service is asked for the chosen kinds of
 * points of interest along its encoded polyline, which are then marked by type. Each route goes
 * through two stages: GMapV2Direction gives the distance, time, path and bounding box, which are
 * kept in fields, then llamarServicioPuntosInteres runs in the background and pintarRuta redraws
 * everything on the UI thread. Event reporting checks the GPS and a saved e-mail, loads the event
 * types into ReporteEventoDialog and posts the report with the last known location. Background
 * calls share one progress dialog bean, and the errorShowed flag keeps server and connection
 * alerts from piling up.
 */
package co.gov.garvirio.viajeroseguro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.gov.garvirio.viajeroseguro.dialog.DetallePuntoInteresDialog;
import co.gov.garvirio.viajeroseguro.dialog.MenuAyudaDialog;
import co.gov.garvirio.viajeroseguro.dialog.ReporteEventoDialog;
import co.gov.garvirio.viajeroseguro.dialog.RutaDialog;
import co.gov.garvirio.viajeroseguro.event.PuntoInteresSeleccionadoEvent;
import co.gov.garvirio.viajeroseguro.listener.PuntoInteresSeleccionadoListener;
import co.gov.garvirio.viajeroseguro.service.Server;
import co.gov.garvirio.viajeroseguro.service.ServiceConstants;
import co.gov.garvirio.viajeroseguro.service.client.DetallePuntoInteresClient;
import co.gov.garvirio.viajeroseguro.service.client.PuntosInteresClient;
import co.gov.garvirio.viajeroseguro.service.client.ReportarEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.TipoEventoClient;
import co.gov.garvirio.viajeroseguro.service.client.interceptor.AuthInterceptor;
import co.gov.garvirio.viajeroseguro.util.dto.AtributoPunto;
import co.gov.garvirio.viajeroseguro.util.dto.CalculoViajeDTO;
import co.gov.garvirio.viajeroseguro.util.dto.DatosViajeDTO;
import co.gov.garvirio.viajeroseguro.util.dto.ListaPuntosInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PosicionGeograficaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresSeleccionadoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.PuntosInteresEntradaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.ReporteEventoDTO;
import co.gov.garvirio.viajeroseguro.util.dto.ReporteEventoEntrada;
import co.gov.garvirio.viajeroseguro.util.dto.RutaDTO;
import co.gov.garvirio.viajeroseguro.util.dto.TipoEventoDTO;
import co.gov.garvirio.viajeroseguro.util.general.GMapV2Direction;
import co.gov.garvirio.viajeroseguro.util.general.ProgressDialogManager;
import co.gov.mintic.util.PreferencesHandler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.OnActivityResult;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.w3c.dom.Document;

@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity implements RutaDialog.AlertPositiveListener, PuntosInteresDialog.BotonesActivosListener,
GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, ReporteEventoDialog.ReporteListener {

	/**
	 * Last fix read by centerMap. onPositiveClick uses it as the start point when the origin text
	 * is empty; while it is still null that call ends in its NullPointerException handler.
	 */
	private Location location;

	/**
	 * Report dialog currently on screen, which a successful report dismisses. It is set when
	 * mostrarResultado(TipoEventoDTO[]) creates the dialog or when onAttachFragment sees one
	 * recreated with the activity.
	 */
	private ReporteEventoDialog dialogoReporte;

	/**
	 * Camera zoom saved in onStop and reused by onConnected when it moves the camera back.
	 */
	private float zoom_actual;

	/** La instancia actual del mapa */
	private GoogleMap mapa = null;


	/**
	 * Static, so every instance of this activity shares it. onStart registers with the default
	 * EventBus only while it is false, and onStop unregisters only while it is true, so the bus
	 * never gets this subscriber twice in a row.
	 */
	private static boolean isRegistered = false;

	/** The activity */
	private Activity activity;

	/** Valores para diferentes marcadores */
	private final int ID_EVENTO = 1;
	

	/**
	 * These type ids are compared with PuntoInteresDTO.getIdTipo in pintarRuta to choose the
	 * marker icon. ID_EVENTO (1) also flags the route as having events and is the only id
	 * obtenerEventos requests.
	 */
	private final int ID_PEAJE = 2;

	private final int ID_PUENTE = 5;

	private final int ID_POLICIA = 4;

	private final int ID_ESTACION_SERVICIO = 3;

	private final int ID_HOSPITAL = 7;

	private final int ID_ATENCION_USUARIO = 6;


	/** valor del tipo de evento o punto de interés */
	private final String TEXTO_EVENTO = "Eventos";
	

	/**
	 * Localización actual e inicial, usadas para centrar el mapa al iniciar la
	 * aplicación
	 */
	private Location pos_inicial;

	/** Última posición de la cámara del mapa */
	private LatLng last_location;

	/** Mapeo de los marcadores */
	private HashMap<String, PuntoInteresDTO> markers = new HashMap<String, PuntoInteresDTO>();

	/**
	 * REST clients injected by AndroidAnnotations. Before each call, their request factory
	 * timeouts are set from ServiceConstants, and their interceptor list is replaced by one
	 * holding an AuthInterceptor for Server.GARVIRIO.
	 */
	@RestService
	PuntosInteresClient puntosInteresClient;

	@RestService
	ReportarEventoClient reportarEventoClient;

	@RestService
	TipoEventoClient tipoEventoClient;

	/**
	 * Static field, so all instances of the activity share this client and its interceptor list.
	 */
	@RestService
	static DetallePuntoInteresClient detallePuntoClient;

	/**
	 * Progress dialog shown by each background call and dismissed in that call's finally block or
	 * in the UI step it hands off to.
	 */
	@Bean
	ProgressDialogManager dialog;

	/**
	 * Created anew and connected in each onStart and disconnected in onStop. Its getLastLocation
	 * feeds camera centering and event reports, and onConnected is its connection callback.
	 */
	private LocationClient mLocationClient;

	// Información general de la ruta
	private String distancia = "";
	/**
	 * The distance, time and two city names start empty, are filled in by each computed route, and
	 * calcular passes them unchanged to CalculaViajeActivity_.
	 */
	private String tiempo = "";
	private String ciudadOrigen = "";
	private String ciudadDestino = "";
	/**
	 * Encoded route path taken from DatosViajeDTO; llamarServicioPuntosInteres escapes it and
	 * sends it as the route to search along.
	 */
	String polylinea;

	// Puntos de interés seleccionados
	private ListaPuntosInteresDTO listaPuntos = new ListaPuntosInteresDTO();

	// Definicion de polilinea y "caja" para centrar el mapa
	private PolylineOptions rectLine;

	/**
	 * Route bounding box from the directions document; centrarRuta fits the camera to it.
	 */
	private LatLng southwest;
	private LatLng northeast;

	/**
	 * Route endpoints, drawn as start and end markers each time pintarRuta redraws the map.
	 */
	private LatLng latLonOrigen;
	private LatLng latLonDestino;
	
	/**
	 * Set by pintarRuta when any returned point has type ID_EVENTO; if it stays false, the
	 * no-incident toast is shown.
	 */
	private boolean tieneEventos;

	/**
	 * Route buttons. They are enabled after a route is drawn, disabled while a long-press origin
	 * waits for its destination, and refreshed from connectivity in onResume.
	 */
	@ViewById(R.id.calcular)
	Button botonCalcular;

	@ViewById(R.id.reportar)
	Button reportar;

	@ViewById(R.id.ver_puntos)
	Button botonPuntos;

	@ViewById(R.id.espacio)
	View espacio;

	/**
	 * Logo bar and button bar swapped by ver_menu; both are looked up in mostrar_boton_menu once
	 * the views are bound.
	 */
	private LinearLayout layoutGarvirio;
	private LinearLayout buttons;

	/**
	 * True when the drawn route came from RutaDialog, false when it came from long presses. The
	 * long-press listener clears the map on a new origin only when this is true, or on its third
	 * press.
	 */
	private boolean rutaMapa = false;

	/** True while onResume keeps the buttons disabled for lack of a network. */
	private boolean botonesSinRed = false;

	/**
	 * Runs once the layout is bound. It warns when there is no network, then shows either the
	 * how-to screen on first use or a custom toast, then configures the map and installs the
	 * long-press listener.
	 */
	@SuppressLint("NewApi")
	@AfterViews
	void init() {
		validateNetworkConnection();
		
		prefs = PreferencesHandler.getInstance(this);
		if (prefs.firstUsage()) { //Esta abriendo por primera vez la App
			Intent intent = new Intent(this, ComoUsarActivity_.class);
			// Uses the same request code INICIAR_SESION as the login screen, so a RESULT_OK from
			// the tutorial also goes to resultado and starts loading event types.
			startActivityForResult(intent, INICIAR_SESION);
		} else {
			/***************Toast personalizado***************/
		     Toast toast = new Toast(getApplicationContext());
			  LayoutInflater inflater = getLayoutInflater();
			  View layout = inflater.inflate(R.layout.toast_mensaje_inicial, (ViewGroup)findViewById(R.id.lytLayout));
			  /***************fin Toast personalizado***************/
			  TextView textviewMensaje1 = (TextView) layout.findViewById(R.id.textview_mensaje1);
			  textviewMensaje1.setText(getString(R.string.pulsa_selecciona));
			  
			  toast.setDuration(Toast.LENGTH_LONG);
			  toast.setView(layout);
			  // Shown near the top, offset 100 px down from the edge and centered horizontally.
			  toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 100);
			  toast.show();
			  
		}
		// Kept for verMensajeSinEventos, which uses it as the toast context.
		activity = this;

		/** Inicialmente seteamos el mapa con la posición actual */
		mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		mapa.setMyLocationEnabled(true);

		// permitAll turns off every StrictMode thread check, so disk or network work on this
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		FragmentManager myFragmentManager = getSupportFragmentManager();
		SupportMapFragment myMapFragment = (SupportMapFragment) myFragmentManager
				.findFragmentById(R.id.map);

		mapa = myMapFragment.getMap();

		// Keeps the my-location button but hides the zoom controls and the compass.
		mapa.getUiSettings().setMyLocationButtonEnabled(true);
		mapa.getUiSettings().setZoomControlsEnabled(false);
		mapa.getUiSettings().setCompassEnabled(false);

		// Habilitar click largo en el mapa
		mapa.setOnMapLongClickListener(new LongClickListener());
	}

	/**
	 * Registers for bus events at most once and starts a fresh location client. Camera placement
	 * waits for onConnected, because getLastLocation needs a connected client.
	 */
	@Override
	protected void onStart() {
		Log.i("MainActivity","onStart()");

		if (!isRegistered) {
			isRegistered = true;
			EventBus.getDefault().register(this);
		}
		mLocationClient = new LocationClient(this, this, this);
		mLocationClient.connect();
		super.onStart();
	}

	/**
	 * EventBus calls this on the main thread for each PuntoInteresSeleccionadoEvent. It sets the
	 * detail client's timeouts (a factory of another type fails the cast and the timeouts are
	 * skipped), then loads the point's attributes in the background. An event with no point does
	 * nothing further.
	 */
	public void onEventMainThread(PuntoInteresSeleccionadoEvent event) {


		try{
			((SimpleClientHttpRequestFactory)detallePuntoClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
			((SimpleClientHttpRequestFactory)detallePuntoClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
		}catch(Exception e){}
		if (event.getPuntoInteres() != null){
			obtenerDetallePuntoInteres(event.getPuntoInteres());
		}

	}

	@AfterViews
	void mostrar_boton_menu() {
		layoutGarvirio = (LinearLayout) findViewById(R.id.layout_logo);
		buttons = (LinearLayout) findViewById(R.id.buttons);
	}

	/**
	 * The menu control hides the logo bar and shows the button bar and the spacer view.
	 */
	@Click
	void ver_menu() {
		layoutGarvirio.setVisibility(View.GONE);
		buttons.setVisibility(View.VISIBLE);
		espacio.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens RutaDialog only when a network exists; otherwise it warns and wipes the map. The
	 * picked route arrives as a RutaDTO in onPositiveClick.
	 */
	@Click
	void elegir_ruta() {

		if (!isNetworkConnected()) {
			buildAlertMessageNoNetworkConnected();
			mapa.clear();
		} else {
			// creo el gestor de fragmentos y el dialogo
			FragmentManager fragmentManager = getSupportFragmentManager();
			RutaDialog dialogo = new RutaDialog();

			// muestro el dialogo
			dialogo.show(fragmentManager, "tagPersonalizado");
			// After the dialog is shown, the activity's own window gets top-left gravity with a
			// 225 px offset on both axes.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.y = 225;
			params.x = 225;
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			getWindow().setAttributes(params);
		}
	}

	/**
	 * The current selection travels to PuntosInteresDialog in the bundle under the key
	 * puntosSeleccionados.
	 */
	@Click
	void ver_puntos() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		PuntosInteresDialog dialogo = new PuntosInteresDialog();

		// pasar lista de puntos del dialogo
		Bundle bundle = new Bundle();
		bundle.putSerializable("puntosSeleccionados", listaPuntos);
		dialogo.setArguments(bundle);
		dialogo.show(fragmentManager, "tagPersonalizado");

	}

	private void validateNetworkConnection(){
		if (!isNetworkConnected()) {
			buildAlertMessageNoNetworkConnected();
		}
	}
	
	/**
	 * Treats any non-null active network as connected without checking its state; isOnline also
	 * requires isConnectedOrConnecting.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Alert that the back key cannot cancel; its only button closes it.
	 */
	private void buildAlertMessageNoNetworkConnected() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.habilitar_red).setCancelable(false)
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		Log.i("MainActivity","onResume()");

		// The enabled state is refreshed from connectivity when the points button is enabled, or
		// when an earlier resume disabled it for lack of a network. Buttons disabled while picking
		// a long-click origin stay disabled.
		if(botonPuntos.isEnabled() || botonesSinRed){
			botonesSinRed = !isNetworkConnected();
			botonPuntos.setEnabled(isNetworkConnected());
			botonCalcular.setEnabled(isNetworkConnected());
			reportar.setEnabled(isNetworkConnected());
		}
		super.onResume();
	}

	/** A report dialog recreated with the activity becomes the one a successful report closes. */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof ReporteEventoDialog) {
			dialogoReporte = (ReporteEventoDialog) fragment;
		}
	}

	/**
	 * Draws the route picked in RutaDialog. It fetches the directions document, stores the
	 * summary, path and bounds, draws the endpoints and path, enables the buttons, then asks the
	 * server for the selected point types along the route. A NullPointerException anywhere on the
	 * way ends in the choose-an-existing-route toast, for example an empty origin before any fix
	 * has been read.
	 */
	@Override
	public void onPositiveClick(RutaDTO ruta) {

		Log.i("MainActivity","onPositiveClick()");
		try {

			// Limpiamos el mapa
			mapa.clear();

			String origen = ruta.getOrigen();
			String destino = ruta.getDestino();

			// Spaces become %20 for the request, so "Santa Marta" becomes "Santa%20Marta".
			String origenFinal = origen.replace(" ", "%20");
			String destinoFinal = destino.replace(" ", "%20");

			Document doc;
			// obtenemos la conexion
			GMapV2Direction md = new GMapV2Direction();

			// obtenemos la ruta segmentada
			if (origen.equals("")) {
				// An empty origin means the route starts from the fix held in location.
				doc = md.getDocument(new LatLng(location.getLatitude(), location.getLongitude()), destinoFinal,
						"driving");
			} else {
				doc = md.getDocument(origenFinal, destinoFinal,
						"driving");
			}

			// obtenemos la informacion general de la ruta calculada
			DatosViajeDTO datosViaje = md.getDirection(doc);
			this.distancia = datosViaje.getDistancia();
			this.tiempo = datosViaje.getTiempo();
			this.polylinea = datosViaje.getPolylinea();

			// Obtenemos la caja de coordenadas para centrar el mapa
			this.southwest = md.getSouthwest(doc);
			this.northeast = md.getNortheast(doc);

			// origenFinal is empty exactly when origen is, because replacing spaces never empties
			// a string; in that case the origin city comes from the directions data.
			if (origenFinal.equals("")) {
				this.ciudadOrigen = datosViaje.getCiudadOrigen();
			} else {
				// Typed names keep only the text before the first dash: "Cali-Valle" gives "Cali",
				// and a name with no dash is kept whole.
				this.ciudadOrigen = origen.split("-")[0];
			}
			this.ciudadDestino = destino.split("-")[0];

			// Obtenemos las coordenadas de origen y destino
			this.latLonOrigen = md.getStartLatLn(doc);
			this.latLonDestino = md.getEndLatLn(doc);

			// pintamos origen y destino
			this.mostrarOrigenDestino(latLonOrigen, latLonDestino);

			// Creamos la polilinea
			ArrayList<LatLng> directionPoint = datosViaje.getArregloPunto();
			// Path 12 px wide in BLUE_RUTA, kept in rectLine so pintarRuta can add it again after
			// clearing the map.
			rectLine = new PolylineOptions().width(12).color(
					getResources().getColor(R.color.BLUE_RUTA));
			for (int i = 0; i < directionPoint.size(); i++) {
				rectLine.add(directionPoint.get(i));

			}
			// adicionamos la ruta
			mapa.addPolyline(rectLine);
			botonPuntos.setEnabled(true);
			botonCalcular.setEnabled(true);
			reportar.setEnabled(true);
			// Marks the route as made by the dialog, so the next long press clears it.
			this.rutaMapa = true;

			// Obtenemos los identificadores de los puntos de interés
			Long[] idPuntosInteres = new Long[listaPuntos.getPuntosInteres()
					.size()];
			// Copies the stored selection's ids, in order, into an array of the same size; with no
			// selection the array is empty.
			int i = 0;
			for (PuntoInteresSeleccionadoDTO p : listaPuntos.getPuntosInteres()) {
				idPuntosInteres[i] = Long.valueOf(p.getId());
				i++;
			}
			// obtenemos los puntos segun elecccion de tipos
			try{
				((SimpleClientHttpRequestFactory)puntosInteresClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
				((SimpleClientHttpRequestFactory)puntosInteresClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
			}catch(Exception e){}
			// The background call centers the camera and hands its result to pintarRuta, which
			// replaces everything drawn above.
			llamarServicioPuntosInteres(idPuntosInteres);

		} catch (NullPointerException e) {
			Toast.makeText(this, this.getResources().getString(R.string.seleccione_ruta_existente), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Receives a new selection of point types, from the points dialog or from obtenerEventos,
	 * keeps it in listaPuntos for later routes, and requests those types for the current route. A
	 * route must already exist, because the request sends polylinea and the redraw uses the stored
	 * bounds and endpoints.
	 */
	@Override
	public void obtenerPuntosSeleccionados(
			List<PuntoInteresSeleccionadoDTO> seleccionados) {

		try {
			// Guardamos la lista de puntos seleccionados
			this.listaPuntos = new ListaPuntosInteresDTO(seleccionados);

			//Obtenemos los identificadores de los puntos seleccionados
			Long[] idPuntosInteres = new Long[seleccionados.size()];
			int i = 0;
			for (PuntoInteresSeleccionadoDTO p : seleccionados) {
				idPuntosInteres[i] = Long.valueOf(p.getId());
				i++;
			}

			//llamamos al servicio de puntos de interes
			try{
				((SimpleClientHttpRequestFactory)puntosInteresClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
				((SimpleClientHttpRequestFactory)puntosInteresClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
			}catch(Exception e){}


			llamarServicioPuntosInteres(idPuntosInteres);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getResources().getString(R.string.verifique_internet), Toast.LENGTH_LONG).show();
			mapa.clear();
		}
	}

	/**
	 * Receives the filled report. With GPS off, it offers the location settings. With GPS on and a
	 * last fix, it builds the request from that position, the e-mail saved under "correo" and the
	 * type id as a string, then posts it in the background. With no fix, only a toast is shown.
	 */
	@Override
	public void obtenerReporte(ReporteEventoDTO reporteEvento) {
		// verificar posicion gps actual

		LocationManager locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);

		PosicionGeograficaDTO posicionGeografica = new PosicionGeograficaDTO();

		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// Si el GPS está apagado

			buildAlertMessageNoGps();
		} else {
			Location location = mLocationClient.getLastLocation();
			if (location != null) {
				posicionGeografica.setLatitud(location.getLatitude());
				posicionGeografica.setLongitud(location.getLongitude());

				ReporteEventoEntrada entrada = new ReporteEventoEntrada();
				entrada.setPosicionGeografica(posicionGeografica);
				SharedPreferences tracksPrefs = getSharedPreferences(
						"co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
				// An empty value means no login has saved an e-mail; reportar sends the user to
				// log in before reaching this point.
				String correo = tracksPrefs.getString("correo", "");
				entrada.setCorreo_electronico(correo);
				entrada.setDescripcion(reporteEvento.getDescripcion());
				entrada.setTipo(reporteEvento.getId().toString());

				// inicio servicio reporteEvento
				try{
					((SimpleClientHttpRequestFactory)reportarEventoClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
					((SimpleClientHttpRequestFactory)reportarEventoClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
				}catch(Exception e){}
				servicioReportarEvento(entrada);

			} else {
				// Mostrar mensaje: ubicación no disponible
				Toast.makeText(getApplicationContext(),R.string.ubicacion_no_disponible, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The settings button opens the system location settings; cancel only closes the alert.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.habilitar_gps)
				.setCancelable(false)
				.setPositiveButton(R.string.ajustes,
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton(R.string.cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

		final AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Posts the report off the UI thread using a fresh interceptor list holding only the auth
	 * interceptor, then shows the boolean result on the UI thread. Server and client HTTP errors
	 * show the server alert, network failures show the connection alert, and the finally block
	 * dismisses the progress dialog whatever the outcome.
	 */
	@Background
	void servicioReportarEvento(final ReporteEventoEntrada entrada) {
		try{


			dialog.show(R.string.mensaje_reportando);

			AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
			List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
			interceptors.add(interceptor);
			reportarEventoClient.getRestTemplate().setInterceptors(interceptors);

			boolean salida = reportarEventoClient
					.enviarReporteEvento(entrada);

			this.mostrarResultado(salida);
		}
		catch (HttpServerErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (HttpClientErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (ResourceAccessException e){
			e.printStackTrace();
			showConnectionError();
		}
		finally{
			dialog.dismiss();
		}
	}

	/**
	 * On success, OK closes both this alert and the report dialog; on failure, it closes only the
	 * alert, so the report dialog stays for another try. Both paths reset errorShowed.
	 */
	@UiThread
	void mostrarResultado(boolean salida) {

		if(salida){

			new AlertDialog.Builder(this).setMessage(R.string.reporte_exitoso)
					.setTitle(R.string.titulo_reporte_exitoso).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							errorShowed=false;
							dialog.dismiss();
							dialogoReporte.dismiss();
						}
					}).create().show();

		}
		else{

			new AlertDialog.Builder(this).setMessage(R.string.error_reporte)
					.setTitle(R.string.titulo_error_reporte).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							errorShowed=false;
							dialog.dismiss();
						}
					}).create().show();
		}


	}

	/**
	 * Asks the server for the chosen point types near the current route. centrarRuta is posted to
	 * the UI thread first, so the camera fits the bounds while the request runs. The returned
	 * array goes to pintarRuta together with rectLine and the stored endpoints.
	 */
	@Background
	void llamarServicioPuntosInteres(Long[] idPuntosInteres) {
		Log.i("MainActivity","llamarServicioPuntosInteres()");

		// Centrar la ruta
		centrarRuta();
		try{

			dialog.show(null);

			AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
			List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
			interceptors.add(interceptor);
			puntosInteresClient.getRestTemplate().setInterceptors(interceptors);

			PuntosInteresEntradaDTO entrada = new PuntosInteresEntradaDTO();
			entrada.setPolyLinea(polylinea);
			entrada.setPuntosInteres(idPuntosInteres);

			// Braces and brackets get a backslash before sending: "a{b]" becomes "a\{b\]".
			String poly = entrada.getPolyLinea().replace("{", "\\{")
					.replace("}", "\\}").replace("[", "\\[").replace("]", "\\]");
			entrada.setPolyLinea(poly);

			PuntoInteresDTO[] salida = puntosInteresClient
					.obtenerPuntosInteres(entrada);
			pintarRuta(rectLine, salida, this.latLonOrigen, this.latLonDestino);

		}
		catch (HttpServerErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (HttpClientErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (ResourceAccessException e){
			e.printStackTrace();
			showConnectionError();
		}
		finally{
			dialog.dismiss();
		}
	}

	/**
	 * Redraws the whole map on the UI thread. It clears the map, adds the stored path, the start
	 * and end markers and one marker per returned point, and records each marker id in markers so
	 * the info-window listener can find its point. A null array counts as a server error and
	 * returns before the toll list is saved or the listener is set; the finally block still
	 * dismisses the progress dialog.
	 */
	@UiThread
	void pintarRuta(PolylineOptions rectLine, PuntoInteresDTO[] puntosInteres, LatLng puntoOrigen, LatLng puntoDestino) {
		String peajes_ruta = "";
		try{
			// limpiamos el mapa.
			mapa.clear();
			// Each drawing decides anew whether the route has events.
			tieneEventos = false;
			// adicionamos la ruta
			mapa.addPolyline(rectLine);

			// Marcador de punto de partida
			if (puntoOrigen != null) {
				MarkerOptions markerOrigen = new MarkerOptions()
						.position(puntoOrigen)
						.title("Inicio")
						.draggable(false)
						.snippet("Punto de origen")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icono_punto_partida));

				// Maping de markers contra el evento
				markers.put(mapa.addMarker(markerOrigen).getId(), null);

			}

			// Marcador de punto de llegada
			if (puntoDestino != null) {
				MarkerOptions markerDestino = new MarkerOptions()
						.position(puntoDestino)
						.title("Destino")
						.draggable(false)
						.snippet("Punto de destino")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icono_punto_llegada));

				// Maping de markers contra el evento
				markers.put(mapa.addMarker(markerDestino).getId(), null);

			}

			// Marcador de punto de de interes
			if (puntosInteres != null) {
				for (PuntoInteresDTO p : puntosInteres) {

					// A point without position data throws a NullPointerException, which the
					// handler below catches: it clears the map and shows the server alert.
					Double latitud = p.getPosicionGeografica().getLatitud();
					Double longitud = p.getPosicionGeografica().getLongitud();
					LatLng point = new LatLng(latitud, longitud);
					int idImagen = 0;

					// Obtenemos el marcador del tipo de evento
					Long idPuntoInteres = p.getIdTipo();

					// getIdTipo returns a Long that is unboxed to compare with the int ids; a null
					// type also ends in the NullPointerException handler.
					if (idPuntoInteres == ID_EVENTO) {

						idImagen = R.drawable.icono_eventos_mapa;
						tieneEventos = true;

					} else if (idPuntoInteres == ID_PEAJE) {

						idImagen = R.drawable.icono_peajes_mapa;
						// Toll ids build up as a comma-separated list, for example ids 4 then 9
						// give "4,9". The list is written to "peajes" after the loop, so a route
						// without tolls leaves it empty.
						if(peajes_ruta.length()==0){
							peajes_ruta += p.getId();
						}else{
							peajes_ruta+=","+p.getId();
						}

					} else if (idPuntoInteres == ID_PUENTE) {

						idImagen = R.drawable.icono_puentes_mapa;

					} else if (idPuntoInteres == ID_POLICIA) {

						idImagen = R.drawable.icono_policia_mapa;

					} else if (idPuntoInteres == ID_ESTACION_SERVICIO) {
						idImagen = R.drawable.icono_estacion_mapa;

					} else if (idPuntoInteres == ID_HOSPITAL) {
						idImagen = R.drawable.icono_hospital_mapa;

					} else if (idPuntoInteres == ID_ATENCION_USUARIO) {
						idImagen = R.drawable.icono_atencion_mapa;
					}

					MarkerOptions marker = new MarkerOptions()
					.position(point)
					.title(p.getEtiqueta())
					.draggable(false)
					.snippet(p.getDescripcion())
					.icon(BitmapDescriptorFactory
							.fromResource(idImagen));
					// Maping de markers contra el evento
					markers.put(mapa.addMarker(marker).getId(), p);
				}
				// commit writes the toll list at once, and each successful draw overwrites the
				// list saved for the previous route.
				SharedPreferences prefs = getSharedPreferences(
						"co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("peajes", peajes_ruta);
				editor.commit();
			} else {
				showServerError();
				return;
			}
			// A toast appears when no event-type point was found in this result.
			if (!tieneEventos) {
				verMensajeSinEventos();
			}

			// Add del listener
			mapa.setOnInfoWindowClickListener(new PuntoInteresSeleccionadoListener(
					markers));
		}catch (NullPointerException e){
			Log.i("MainActivity","NullPointerException");
			mapa.clear();
			e.printStackTrace();
			showServerError();
		}
		catch (HttpServerErrorException e){
			Log.i("MainActivity","HttpServerErrorException");
			mapa.clear();
			e.printStackTrace();
			showServerError();
		}
		catch (HttpClientErrorException e){
			Log.i("MainActivity","HttpClientErrorException");
			mapa.clear();
			e.printStackTrace();
			showServerError();
		}
		catch (ResourceAccessException e){
			Log.i("MainActivity","ResourceAccessException");
			mapa.clear();
			e.printStackTrace();
			showConnectionError();
		}
		finally{
			dialog.dismiss();
		}
	}

	/**
	 * Fits the camera to the route bounds with 100 px of padding; both corners must already be set
	 * by a directions result.
	 */
	@UiThread
	void centrarRuta() {
		// Centramos y aplicamos zoom
		CameraUpdate center = CameraUpdateFactory.newLatLngBounds(
				new LatLngBounds(this.southwest, this.northeast), 100);
		mapa.moveCamera(center);
	}

	/**
	 * Moves or animates the camera to the client's last fix at zoom 10 and stores that fix in
	 * location for routes with an empty origin. With no fix, the camera stays put. pos_inicial
	 * keeps the first non-null fix read here.
	 */
	@UiThread
	void centerMap(boolean animate) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		if (pos_inicial == null) {
			pos_inicial = mLocationClient.getLastLocation();
		}

		location = mLocationClient.getLastLocation();
		if (location != null) {
			CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(
					location.getLatitude(), location.getLongitude()), 10);
			if (animate) {
				mapa.animateCamera(center);
			} else {
				mapa.moveCamera(center);
			}
		}
	}

	/**
	 * Saves the camera target and zoom for onConnected, then disconnects the location client and
	 * leaves the bus.
	 */
	@Override
	protected void onStop() {
		Log.i("MainActivity","onStop()");
		last_location = mapa.getCameraPosition().target;
		zoom_actual = mapa.getCameraPosition().zoom;
		mLocationClient.disconnect();
		if (isRegistered) {
			isRegistered = false;
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	/**
	 * Restores the camera once the location client connects. It goes to the target saved in onStop
	 * at the saved zoom, or else to the route origin. When neither applies, as on a first start
	 * where both are null, centerMap(false) centers on the current fix.
	 */
	@Override
	public void onConnected(final Bundle connectionHint) {

		boolean entro = false;
		Log.i("MainActivity","onConnected");

		if (last_location != this.latLonOrigen) {
			if (last_location != null) {
				CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
						new LatLng(last_location.latitude,
								last_location.longitude), zoom_actual);

				mapa.moveCamera(center);
				entro = true;
			}
		} else {
			if (this.latLonOrigen != null) {
				CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
						new LatLng(this.latLonOrigen.latitude,
								this.latLonOrigen.longitude), zoom_actual);

				mapa.moveCamera(center);
				entro = true;
			}

		}

		if (!entro) {
			centerMap(false);
		}
	}

	@Override
	public void onDisconnected() {

	}

	PreferencesHandler prefs;
	public static final int INICIAR_SESION = 1;

	/**
	 * Handles INICIAR_SESION results from both the login and tutorial screens; only RESULT_OK goes
	 * on to load event types.
	 */
	@OnActivityResult(INICIAR_SESION)
	void resultado(int resultCode) {
		switch (resultCode) {
		case RESULT_OK:
			reportarEvento();
			break;
		}
	}

	/**
	 * Sets the event-type client's timeouts, only printing the error if the factory cast fails,
	 * then loads the types in the background.
	 */
	private void reportarEvento() {

		try{
			((SimpleClientHttpRequestFactory)tipoEventoClient.getRestTemplate().getRequestFactory()).setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
			((SimpleClientHttpRequestFactory)tipoEventoClient.getRestTemplate().getRequestFactory()).setReadTimeout(ServiceConstants.READ_TIMEOUT);
		}catch(Exception e){
			e.printStackTrace();

		}
		// Obtener los tipos de evento

		obtenerTiposEvento();

	}

	/* REPORTAR */
	@Click(R.id.reportar)
	void reportar() {

		// Reporting needs the GPS provider on. Without a saved e-mail, the user goes to
		// IniciarSesionActivity_ first, and a RESULT_OK from it resumes in resultado.
		LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );


		if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
			buildAlertMessageNoGps();
		}else{
			try {

				/** Recuperar Preferences **/
				SharedPreferences tracksPrefs = getSharedPreferences("co.gov.garvirio.ViajeroSeguro", Context.MODE_PRIVATE);
				String correo = tracksPrefs.getString("correo", "");
				if (correo.equals("")) {
					Intent intent = new Intent(this, IniciarSesionActivity_.class);
					startActivityForResult(intent, INICIAR_SESION);
				} else {
					reportarEvento();

				}

			}catch (HttpServerErrorException e){
				e.printStackTrace();
				showServerError();
			}

			catch (HttpClientErrorException e){
				e.printStackTrace();
				showServerError();
			}
			catch (ResourceAccessException e){
				e.printStackTrace();
				showConnectionError();
			}
			finally{
				dialog.dismiss();
			}
		}

	}

	/**
	 * Fetches the event types in the background and shows them in a new report dialog on the UI
	 * thread. It uses the same error alerts as the other calls, and the same progress dialog
	 * dismissal in its finally block.
	 */
	@Background
	void obtenerTiposEvento() {

		System.out.println("reportar evento ac\ufffd");

		TipoEventoDTO[] salida;
		dialog.show(null);
		AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
		List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
		interceptors.add(interceptor);
		tipoEventoClient.getRestTemplate().setInterceptors(interceptors);


		try{
			salida = tipoEventoClient.obtenerTiposEvento();
			this.mostrarResultado(salida);
		}
		catch (HttpServerErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (HttpClientErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (ResourceAccessException e){
			e.printStackTrace();
			showConnectionError();
		}
		finally{
			dialog.dismiss();
		}
	}

	/**
	 * Picked over mostrarResultado(boolean) by its array argument. It creates the report dialog
	 * with the fetched types and keeps it in dialogoReporte, so a later successful report closes
	 * it.
	 */
	@UiThread
	void mostrarResultado(TipoEventoDTO[] salida) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			     dialogoReporte = new ReporteEventoDialog();

			dialogoReporte.setTiposEvento(salida);
			dialogoReporte.show(fragmentManager, "tagPersonalizado");

	}

	/**
	 * Computes the route between the two long-pressed points off the UI thread, stores its bounds
	 * directly, and passes the parsed result to the UI step, which dismisses the progress dialog
	 * shown here.
	 */
	@Background
	void callGoogleService(final LatLng origen, final LatLng destino) {
		Log.i("MainActivity","callGoogleService()");
		dialog.show(null);
		GMapV2Direction md = new GMapV2Direction();
		Document doc = md.getDocument(origen, destino,
				"driving");
		DatosViajeDTO datosViaje = md.getDirection(doc);
		this.southwest = md.getSouthwest(doc);
		this.northeast = md.getNortheast(doc);

		mostrarResultadoRutaCalculadaGoogle(datosViaje, origen, destino);

	}

	/**
	 * With a result, it stores the summary, including both city names from the directions data,
	 * draws the path, and keeps the pressed points as endpoints. It then starts the
	 * point-of-interest request and re-enables the buttons the first press disabled. A null result
	 * clears the map and tells a lost connection, where isOnline is false, apart from a route that
	 * could not be found.
	 */
	@UiThread
	void mostrarResultadoRutaCalculadaGoogle(DatosViajeDTO datosViaje,
			LatLng origen, LatLng destino) {
		dialog.dismiss();
		if (datosViaje != null) {
			// obtenemos la informacion general de la ruta calculada

			this.distancia = datosViaje.getDistancia();
			this.tiempo = datosViaje.getTiempo();
			this.ciudadOrigen = datosViaje.getCiudadOrigen();
			this.ciudadDestino = datosViaje.getCiudadDestino();
			this.polylinea = datosViaje.getPolylinea();

			// Creamos la polilinea
			ArrayList<LatLng> directionPoint = datosViaje.getArregloPunto();
			rectLine = new PolylineOptions().width(12).color(
					getResources().getColor(R.color.BLUE_RUTA));

			for (int i = 0; i < directionPoint.size(); i++) {
				rectLine.add(directionPoint.get(i));
			}

			// adicionamos la ruta
			mapa.addPolyline(rectLine);

			// Long-press routes leave rutaMapa false; the next press still clears the map, because
			// the press counter has reached 2.
			this.rutaMapa = false;

			// Obtenemos los identificadores de los puntos de interés
			Long[] idPuntosInteres = new Long[listaPuntos.getPuntosInteres()
					.size()];
			int i = 0;
			for (PuntoInteresSeleccionadoDTO p : listaPuntos.getPuntosInteres()) {
				idPuntosInteres[i] = Long.valueOf(p.getId());
				i++;
			}

			// Stored before the request, since the redraw in pintarRuta receives these endpoints.
			this.latLonOrigen = origen;
			this.latLonDestino = destino;

			// obtenemos los puntos segun elecccion de tipos
			try
			{
				((SimpleClientHttpRequestFactory) puntosInteresClient
						.getRestTemplate().getRequestFactory())
						.setConnectTimeout(ServiceConstants.CONNECT_TIMEOUT);
				((SimpleClientHttpRequestFactory) puntosInteresClient
						.getRestTemplate().getRequestFactory())
						.setReadTimeout(ServiceConstants.READ_TIMEOUT);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			llamarServicioPuntosInteres(idPuntosInteres);

			botonPuntos.setEnabled(true);
			botonCalcular.setEnabled(true);
			reportar.setEnabled(true);

		} else {
			mapa.clear();
			dialog.dismiss();

			if (!isOnline()) {
				showConnectionError();
			} else {
				informarRutaNoIdentificada();
			}
		}
	}

	/**
	 * Sends the current route summary under the extra "calculoViaje"; before any route, all four
	 * values are empty strings.
	 */
	@Click
	void calcular() {

		Intent intent = new Intent(this, CalculaViajeActivity_.class);
		/** Agregar los Extras del Intent **/
		CalculoViajeDTO calculoViaje = new CalculoViajeDTO(distancia, tiempo,
				ciudadOrigen, ciudadDestino);
		intent.putExtra("calculoViaje", calculoViaje);
		startActivity(intent);

	}

	/**
	 * MenuAyudaDialog receives the application context through enviarContexto before it is shown.
	 */
	@Click(R.id.pedir_informacion)
	void pedirInformacion() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		MenuAyudaDialog dialogo = new MenuAyudaDialog();

		Context context = getApplicationContext();

		dialogo.enviarContexto(context);
		dialogo.show(fragmentManager, "tagPersonalizado");
	}

	/**
	 * Loads the tapped point's attributes by id in the background and shows them. A
	 * NullPointerException during the call shows the no-information alert instead of the server
	 * alert.
	 */
	@Background
	void obtenerDetallePuntoInteres(PuntoInteresDTO puntoInteres) {
		try{
			dialog.show(null);
			AuthInterceptor interceptor = new AuthInterceptor(Server.GARVIRIO);
			List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
			interceptors.add(interceptor);
			detallePuntoClient.getRestTemplate().setInterceptors(interceptors);

			AtributoPunto[] salida = detallePuntoClient
					.obtenerDetallePuntoInteres(puntoInteres.getId());
			mostrarDetallePuntoInteres(puntoInteres, salida);
		} catch (NullPointerException e) {
			e.printStackTrace();
			mostrarInformacionNoDisponible();
		}
		catch (HttpServerErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (HttpClientErrorException e){
			e.printStackTrace();
			showServerError();
		}
		catch (ResourceAccessException e){
			e.printStackTrace();
			showConnectionError();
		}
		finally{
			dialog.dismiss();
		}
	}

	/**
	 * Passes the attributes and the point to DetallePuntoInteresDialog under the keys
	 * "detalle_punto_interes" and "punto_interes".
	 */
	@UiThread
	void mostrarDetallePuntoInteres(PuntoInteresDTO puntoInteres,
			AtributoPunto[] salida) {

		DetallePuntoInteresDialog dialogo = new DetallePuntoInteresDialog();

		Bundle bundle = new Bundle();
		bundle.putSerializable("detalle_punto_interes", salida);
		bundle.putSerializable("punto_interes", puntoInteres);

		dialogo.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		dialogo.show(fragmentManager, "tagPersonalizado");

	}

	/**
	 * Shows the server alert only while errorShowed is false, and its OK button clears the flag,
	 * so several failures arriving together produce a single alert.
	 */
	@UiThread
	void showServerError() {
		if (!errorShowed) {
			errorShowed = true;
			new AlertDialog.Builder(this)
			.setMessage(R.string.server_error_message)
			.setTitle(R.string.server_error_title)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							errorShowed = false;
							dialog.dismiss();
						}
					}).create().show();
		}
	}

	/**
	 * Same guard as showServerError but with the connection messages; the two share one flag, so
	 * only the first of them appears.
	 */
	@UiThread
	void showConnectionError() {

		if (!errorShowed) {
			errorShowed = true;
			new AlertDialog.Builder(this)
			.setMessage(R.string.conection_error_message)
			.setTitle(R.string.conection_error_title)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							errorShowed = false;
							dialog.dismiss();
						}
					}).create().show();
		}
	}

	/**
	 * Shown without checking errorShowed, but its OK button still clears the flag.
	 */
	@UiThread
	void mostrarInformacionNoDisponible() {
		new AlertDialog.Builder(this).setMessage(R.string.no_hay_informacion)
				.setTitle(R.string.titulo_no_hay_informacion)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						errorShowed = false;
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Uses fixed text rather than string resources; OK also clears errorShowed.
	 */
	@UiThread
	void mostrarPuntosNoDisponibles() {
		new AlertDialog.Builder(this)
				.setMessage("No se obtuvieron puntos para esta ruta")
				.setTitle("Error obtener puntos")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								errorShowed = false;
								dialog.dismiss();
							}
						}).create().show();
	}

	void obtenerEventos(){
		// This requests only type ID_EVENTO, and replaces the stored selection with that single
		// entry.
		final PuntoInteresSeleccionadoDTO puntoSeleccionado = new PuntoInteresSeleccionadoDTO(String.valueOf(ID_EVENTO), TEXTO_EVENTO);
		List<PuntoInteresSeleccionadoDTO> puntosInteres = new ArrayList<PuntoInteresSeleccionadoDTO>();
		puntosInteres.add(puntoSeleccionado);
		// Follows the same path as a dialog selection, so the current route is redrawn with event
		// markers only.
		obtenerPuntosSeleccionados(puntosInteres);
	}
	/**
	 * Builds a route from two long presses, with cuantity counting the presses. At 0, the press
	 * sets the origin and disables the route buttons. At 1, it sets the destination and starts
	 * callGoogleService. At 2, it clears the map, resets to 0 and acts as a new origin, so the
	 * count becomes 1. Presses made without a network only warn and clear the map; they are not
	 * counted.
	 */
	private class LongClickListener implements GoogleMap.OnMapLongClickListener {

		private int cuantity = 0;
		private LatLng origen;
		private LatLng destino;
		@Override
		public void onMapLongClick(LatLng point) {

			if (!isNetworkConnected()) {
				buildAlertMessageNoNetworkConnected();
				mapa.clear();
			} else {

				if (cuantity == 0 || cuantity == 2) {
					if (rutaMapa) {
						mapa.clear();
					}
					if (cuantity == 2) {
						mapa.clear();
						cuantity = 0;
					}
					mostrarOrigenDestino(point, null);
					origen = point;
					// Clearing botonesSinRed stops onResume from re-enabling the buttons before a
					// destination is chosen.
					botonesSinRed = false;
					botonPuntos.setEnabled(false);
					botonCalcular.setEnabled(false);
					reportar.setEnabled(false);
				} else if (cuantity == 1) {
					mostrarOrigenDestino(null, point);
					destino = point;
					callGoogleService(origen, destino);
				}

				cuantity++;
			}
		}

	}

	/**
	 * Shared by showServerError and showConnectionError so that one error alert shows at a time.
	 * The OK buttons of the result, information and route alerts also reset it.
	 */
	boolean errorShowed = false;

	/**
	 * Adds a start marker, an end marker or both for the non-null points; unlike pintarRuta, it
	 * does not record them in markers.
	 */
	private void mostrarOrigenDestino(LatLng origen, LatLng destino) {

		if (origen != null) {
			MarkerOptions markerOrigen = new MarkerOptions().position(origen)
					.title("Inicio").draggable(false)
					.snippet("Punto de origen")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icono_punto_partida));
			mapa.addMarker(markerOrigen);
		}

		if (destino != null) {
			MarkerOptions markerDestino = new MarkerOptions().position(destino)
					.title("Destino").draggable(false)
					.snippet("Punto de destino")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icono_punto_llegada));
			mapa.addMarker(markerDestino);
		}
	}

	/**
	 * Used to tell a connection error from an unknown route when a long-press route comes back
	 * empty.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {

			return true;

		}

		return false;
	}

	/**
	 * Alert for a route the directions service returned no result for; OK resets errorShowed.
	 */
	@UiThread
	void informarRutaNoIdentificada() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.error_ruta)
				.setTitle(R.string.titulo_error_ruta)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						errorShowed = false;
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Uses the activity kept in init as the toast context and leaves tieneEventos false, as
	 * pintarRuta sets it at the start of each draw.
	 */
	private void verMensajeSinEventos() {
		Toast.makeText(activity, getResources().getString(R.string.via_sin_incidentes),Toast.LENGTH_LONG).show();
		tieneEventos=false;
	}

}
