/*
 * Shows a swipeable how-to gallery of four images, locked to portrait. Once the views are bound,
 * it gets the preferences handler, builds the bitmap list and passes it, along with the flipper
 * and the indicator, to a GalleryOnTouchListener. Pressing back reports through the handler that
 * the guide was shown, then closes the screen.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import co.gov.garvirio.graphic.utils.GalleryOnTouchListener;
import co.gov.mintic.util.PreferencesHandler;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_como_usar)
public class ComoUsarActivity extends Activity {
    
    @ViewById(R.id.gallery)
    ViewFlipper gallery;
    
    private List<Bitmap> items;
    
    PreferencesHandler handler;
    
    @ViewById(R.id.indicador)
    ImageView indicador;
    
    @ViewById(R.id.titulo)
    TextView titulo;
    
	
	@AfterViews
	protected void loadAll(){
	    handler = PreferencesHandler.getInstance(ComoUsarActivity.this);
	    // Asigna la orientacion para la pantalla
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        initList();
        
        gallery.setOnTouchListener(new GalleryOnTouchListener(this, items, gallery, indicador, false));
		
	}
	
	/**
	 * The order of the adds sets the page order, p1 through p4.
	 */
	private void initList() {
	    items = new ArrayList<Bitmap>();
        items.add(BitmapFactory.decodeResource(getResources(), R.drawable.p1));
        items.add(BitmapFactory.decodeResource(getResources(), R.drawable.p2));
        items.add(BitmapFactory.decodeResource(getResources(), R.drawable.p3));
        items.add(BitmapFactory.decodeResource(getResources(), R.drawable.p4));
	}
	
	@Override
	public void onBackPressed() {
	    // handler is assigned in loadAll, so this needs the views to have been bound first.
	    handler.howToShowed();
	    finish();
	    super.onBackPressed();
	}
}
