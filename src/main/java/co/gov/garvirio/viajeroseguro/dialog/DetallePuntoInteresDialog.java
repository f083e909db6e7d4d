/*
 * Shows the details of one point of interest in a title-less dialog. It reads two serialized
 * arguments: an array of label/value attributes and the point itself. It copies each known label's
 * value into a matching string field. The point's type id then picks the heading text, the icon,
 * which section layouts become visible and which fields get text. The close button dismisses the
 * dialog.
 */
package co.gov.garvirio.viajeroseguro.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.R;
import co.gov.garvirio.viajeroseguro.util.dto.AtributoPunto;
import co.gov.garvirio.viajeroseguro.util.dto.PuntoInteresDTO;

public class DetallePuntoInteresDialog extends DialogFragment {
	
	/**
	 * View references looked up in onCreateView; they are only valid while the inflated view
	 * exists.
	 */
	private ImageButton cerrarDetalle;
	private TextView nombre;
	private TextView descripcion;
	private TextView nombreTipoPunto;
	private ImageView imagenTipoPunto;
	
	private TextView fechaDesde;
	private TextView fechaHasta;
	private TextView sitio;
	private TextView tipoCierre;
	private TextView observacion;
	
	private TextView sentido;
	private TextView tipoPeaje;
	private TextView categoriaI;
	private TextView categoriaII;
	private TextView categoriaIII;
	private TextView categoriaIV;
	private TextView categoriaV;
	private TextView categoriaVI;
	private TextView categoriaVII;
	
	private LinearLayout layoutDescripcion;
	private LinearLayout layoutCategorias;
	
	private LinearLayout layoutFechaDesde;
	private LinearLayout layoutFechaHasta;
	private LinearLayout layoutSitio;
	private LinearLayout layoutTipoCierre;
	private LinearLayout layoutObservacion;
	
	private LinearLayout layoutSentido;
	private LinearLayout layoutTipoPeaje;
	
	/**
	 * Type ids compared against getIdTipo() to choose a display branch; an id matching none of
	 * them leaves only the name filled and every section as the layout declares it.
	 */
	private final Long ID_EVENTO= 1L;
	private final Long ID_PEAJE= 2L;
	private final Long ID_ESTACION= 3L;
	private final Long ID_POLICIA= 4L;
	private final Long ID_PUENTE= 5L;
	private final Long ID_ATENCION_USUARIO= 6L;
	private final Long ID_HOSPITAL= 7L;
	
	/**
	 * Attribute labels matched with equals, so a label must match exactly, including case, to be
	 * picked up.
	 */
	private final String ETIQUETA_NOMBRE= "nombre";
	private final String ETIQUETA_DESCRIPCION= "descripcion";
	private final String ETIQUETA_FECHA_DESDE= "fecha_desde";
	private final String ETIQUETA_FECHA_HASTA= "fecha_hasta";
	private final String ETIQUETA_OBSERVACION= "observacion";
	private final String ETIQUETA_SITIO= "sitio";
	private final String ETIQUETA_TIPO_CIERRE= "tipo_cierre";
	private final String ETIQUETA_SENTIDO= "sentido";
	private final String ETIQUETA_TIPO_PEAJE= "tipo_peaje";
	private final String ETIQUETA_VALOR_CATEGORIA_I= "valor_categoria_i";
	private final String ETIQUETA_VALOR_CATEGORIA_II= "valor_categoria_ii";
	private final String ETIQUETA_VALOR_CATEGORIA_III= "valor_categoria_iii";
	private final String ETIQUETA_VALOR_CATEGORIA_IV= "valor_categoria_iv";
	private final String ETIQUETA_VALOR_CATEGORIA_V= "valor_categoria_v";
	private final String ETIQUETA_VALOR_CATEGORIA_VI= "valor_categoria_vi";
	private final String ETIQUETA_VALOR_CATEGORIA_VII= "valor_categoria_vii";
	
	/**
	 * Each value starts as "" so a label missing from the attributes shows as empty text; for
	 * tolls a missing category price shows as "$" alone.
	 */
	private String valorNombre= "";
	private String valorDescripcion= "";
	private String valorFechaDesde= "";
	private String valorFechaHasta= "";
	private String valorObservacion= "";
	private String valorSitio= "";
	private String valorTipoCierre= "";
	private String valorSentido= "";
	private String valorTipoPeaje= "";
	private String valorCategoriaI= "";
	private String valorCategoriaII= "";
	private String valorCategoriaIII= "";
	private String valorCategoriaIV= "";
	private String valorCategoriaV= "";
	private String valorCategoriaVI= "";
	private String valorCategoriaVII= "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_detalle_punto_interes, container);
		cerrarDetalle= (ImageButton) view.findViewById(R.id.cerrar_detalle);
		nombre= (TextView) view.findViewById(R.id.nombre);
		descripcion= (TextView) view.findViewById(R.id.descripcion);
		nombreTipoPunto= (TextView) view.findViewById(R.id.nombre_tipo_punto);
		imagenTipoPunto= (ImageView) view.findViewById(R.id.imagen_tipo_punto);
		fechaDesde= (TextView) view.findViewById(R.id.fecha_desde);
		fechaHasta= (TextView) view.findViewById(R.id.fecha_hasta);
		sitio= (TextView) view.findViewById(R.id.sitio);
		tipoCierre= (TextView) view.findViewById(R.id.tipo_cierre);
		observacion= (TextView) view.findViewById(R.id.observacion);
		sentido= (TextView) view.findViewById(R.id.sentido);
		tipoPeaje= (TextView) view.findViewById(R.id.tipo_peaje);
		layoutDescripcion= (LinearLayout) view.findViewById(R.id.layout_descripcion);
		layoutCategorias= (LinearLayout) view.findViewById(R.id.layout_catetorias);
		layoutFechaDesde= (LinearLayout) view.findViewById(R.id.layout_fecha_desde);
		layoutFechaHasta= (LinearLayout) view.findViewById(R.id.layout_fecha_hasta);
		layoutSitio= (LinearLayout) view.findViewById(R.id.layout_sitio);
		layoutTipoCierre= (LinearLayout) view.findViewById(R.id.layout_tipo_cierre);
		layoutObservacion= (LinearLayout) view.findViewById(R.id.layout_observacion);
		layoutSentido= (LinearLayout) view.findViewById(R.id.layout_sentido);
		layoutTipoPeaje= (LinearLayout) view.findViewById(R.id.layout_tipo_peaje);
		categoriaI= (TextView) view.findViewById(R.id.categoria_i);
		categoriaII= (TextView) view.findViewById(R.id.categoria_ii);
		categoriaIII= (TextView) view.findViewById(R.id.categoria_iii);
		categoriaIV= (TextView) view.findViewById(R.id.categoria_iv);
		categoriaV= (TextView) view.findViewById(R.id.categoria_v);
		categoriaVI= (TextView) view.findViewById(R.id.categoria_vi);
		categoriaVII= (TextView) view.findViewById(R.id.categoria_vii);
		
		// The no-title feature has to be requested before the dialog's content is set, which
		// DialogFragment does with the view this method returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Both keys must be present: a fragment shown without arguments gets null here and the
		// next line throws.
		Bundle bundle= getArguments();
		AtributoPunto[] atributosPunto= (AtributoPunto[]) bundle.getSerializable("detalle_punto_interes");
		PuntoInteresDTO puntoInteres= (PuntoInteresDTO) bundle.getSerializable("punto_interes");
		
		Log.i("TIPO_PUNTO_DESDE_EL_DIALOG", ""+puntoInteres.getIdTipo());
		
		// One pass over the attributes: each recognised label overwrites its field, so a duplicate
		// label keeps its last value, and unknown labels are ignored.
		for(AtributoPunto atributoPunto: atributosPunto){
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_NOMBRE)){
				valorNombre= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_DESCRIPCION)){
				valorDescripcion= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_FECHA_DESDE)){
				valorFechaDesde= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_FECHA_HASTA)){
				valorFechaHasta= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_OBSERVACION)){
				valorObservacion= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_SITIO)){
				valorSitio= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_TIPO_CIERRE)){
				valorTipoCierre= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_SENTIDO)){
				valorSentido= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_TIPO_PEAJE)){
				valorTipoPeaje= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_I)){
				valorCategoriaI= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_II)){
				valorCategoriaII= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_III)){
				valorCategoriaIII= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_IV)){
				valorCategoriaIV= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_V)){
				valorCategoriaV= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_VI)){
				valorCategoriaVI= atributoPunto.getValor();
			}else 
			if(atributoPunto.getEtiqueta().equals(ETIQUETA_VALOR_CATEGORIA_VII)){
				valorCategoriaVII= atributoPunto.getValor();
			}
		}
		
		// The name is set for every type; the other fields are only written inside the branch for
		// the point's type.
		nombre.setText(valorNombre);
		
		// Events show description, start and end dates, site, closure type and observation.
		if(puntoInteres.getIdTipo() == ID_EVENTO){
			
			nombreTipoPunto.setText(R.string.eventos);
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_eventos);
			imagenTipoPunto.setImageDrawable(icono);
			
			layoutDescripcion.setVisibility(View.VISIBLE);
			layoutFechaDesde.setVisibility(View.VISIBLE);
			layoutFechaHasta.setVisibility(View.VISIBLE);
			layoutSitio.setVisibility(View.VISIBLE);
			layoutTipoCierre.setVisibility(View.VISIBLE);
			layoutObservacion.setVisibility(View.VISIBLE);
			
			descripcion.setText(valorDescripcion);
			fechaDesde.setText(valorFechaDesde);
			fechaHasta.setText(valorFechaHasta);
			sitio.setText(valorSitio);
			tipoCierre.setText(valorTipoCierre);
			observacion.setText(valorObservacion);
			
		}else if(puntoInteres.getIdTipo() == ID_PEAJE){
			
			// Tolls show description, direction, toll type and the block of seven category prices.
			nombreTipoPunto.setText(R.string.peajes);
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_peajes);
			imagenTipoPunto.setImageDrawable(icono);
			
			layoutDescripcion.setVisibility(View.VISIBLE);
			layoutSentido.setVisibility(View.VISIBLE);
			layoutTipoPeaje.setVisibility(View.VISIBLE);
			layoutCategorias.setVisibility(View.VISIBLE);
			
			descripcion.setText(valorDescripcion);
			sentido.setText(valorSentido);
			tipoPeaje.setText(valorTipoPeaje);
			
			// Each price is prefixed with "$" as received, e.g. a value "12500" displays as
			// "$12500"; no number formatting is applied.
			categoriaI.setText("$"+valorCategoriaI);
			categoriaII.setText("$"+valorCategoriaII);
			categoriaIII.setText("$"+valorCategoriaIII);
			categoriaIV.setText("$"+valorCategoriaIV);
			categoriaV.setText("$"+valorCategoriaV);
			categoriaVI.setText("$"+valorCategoriaVI);
			categoriaVII.setText("$"+valorCategoriaVII);
			
		}else if(puntoInteres.getIdTipo() == ID_ESTACION){
			
			// Stations, police and hospitals show only the description section besides the name.
			nombreTipoPunto.setText(R.string.estaciones);
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_estacion);
			imagenTipoPunto.setImageDrawable(icono);
			
			layoutDescripcion.setVisibility(View.VISIBLE);
			
			descripcion.setText(valorDescripcion);
			
		}else if(puntoInteres.getIdTipo() == ID_POLICIA){
			
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_policia);
			imagenTipoPunto.setImageDrawable(icono);
			
			layoutDescripcion.setVisibility(View.VISIBLE);
			nombreTipoPunto.setText(R.string.policia);
			
			descripcion.setText(valorDescripcion);
		}else if(puntoInteres.getIdTipo() == ID_PUENTE){
			
			// Bridges get only heading text and icon; no section is made visible, so the
			// description set by the attributes is never displayed.
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_puentes);
			imagenTipoPunto.setImageDrawable(icono);
			nombreTipoPunto.setText(R.string.puentes);
			
		}else if(puntoInteres.getIdTipo() == ID_ATENCION_USUARIO){
			
			// The user-service branch sets the description and heading but makes no icon call, so
			// the image stays as the layout defines it.
			layoutDescripcion.setVisibility(View.VISIBLE);
			nombreTipoPunto.setText(R.string.servicio_usuario);
			
			descripcion.setText(valorDescripcion);
		}else if(puntoInteres.getIdTipo() == ID_HOSPITAL){
			
			Drawable icono = getResources().getDrawable( R.drawable.icono_on_hospital);
			imagenTipoPunto.setImageDrawable(icono);
			
			layoutDescripcion.setVisibility(View.VISIBLE);
			nombreTipoPunto.setText(R.string.hospitales);
			
			descripcion.setText(valorDescripcion);
		}
		
		cerrarDetalle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		return view;
	}
	
	/**
	 * Close button handler; dismisses the dialog without returning any result.
	 */
	void close(){
		dismiss();
	}
		
}
