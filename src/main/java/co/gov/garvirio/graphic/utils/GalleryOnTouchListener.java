package co.gov.garvirio.graphic.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows a list of pictures in a ViewFlipper, in order, and moves between them with horizontal
 * swipes: to the left for the next one, to the right for the previous one. The indicator holds one
 * dot a picture, the one on screen marked. Without wrapping, a swipe past either end does nothing.
 */
public class GalleryOnTouchListener implements View.OnTouchListener {

	/** Shortest horizontal swipe, in pixels, that changes the picture. */
	static final int DESPLAZAMIENTO_MINIMO = 50;
	static final int PUNTO = 8;
	static final int COLOR_ACTUAL = 0xFF1E5AC8;
	static final int COLOR_OTRO = 0xFFBBBBBB;

	private final ViewFlipper flipper;
	private final ImageView indicador;
	private final boolean circular;
	private float inicioX;

	public GalleryOnTouchListener(Activity activity, List<Bitmap> imagenes, ViewFlipper flipper,
			ImageView indicador, boolean circular) {
		this.flipper = flipper;
		this.indicador = indicador;
		this.circular = circular;
		for (Bitmap imagen : imagenes) {
			ImageView vista = new ImageView(activity);
			vista.setImageBitmap(imagen);
			flipper.addView(vista);
		}
		mostrarIndicador();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			inicioX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float desplazamiento = event.getX() - inicioX;
			int actual = flipper.getDisplayedChild();
			int ultima = flipper.getChildCount() - 1;
			if (desplazamiento <= -DESPLAZAMIENTO_MINIMO && (circular || actual < ultima)) {
				flipper.showNext();
			} else if (desplazamiento >= DESPLAZAMIENTO_MINIMO && (circular || actual > 0)) {
				flipper.showPrevious();
			}
			mostrarIndicador();
		}
		return true;
	}

	/** Dots PUNTO pixels wide with a gap of the same width; the current one in COLOR_ACTUAL. */
	private void mostrarIndicador() {
		int total = flipper.getChildCount();
		Bitmap puntos = Bitmap.createBitmap(Math.max(1, total * 2 * PUNTO - PUNTO), PUNTO, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < total; i++) {
			int color = i == flipper.getDisplayedChild() ? COLOR_ACTUAL : COLOR_OTRO;
			for (int x = i * 2 * PUNTO; x < i * 2 * PUNTO + PUNTO; x++) {
				for (int y = 0; y < PUNTO; y++) {
					puntos.setPixel(x, y, color);
				}
			}
		}
		indicador.setImageBitmap(puntos);
	}
}
