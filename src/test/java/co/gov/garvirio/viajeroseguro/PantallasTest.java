/*
 * Tests the help screens. The how-to gallery is driven by synthetic swipes, each a down event and
 * then an up event whose horizontal distance GalleryOnTouchListener compares with its 50-pixel
 * minimum. The indicator's dot colours are read straight from its bitmap. Other tests open the
 * menu and the help dialog, recreate the activity to check that the dialog still works, and check
 * the styled and legal texts.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import co.gov.mintic.util.PreferencesHandler;

import org.junit.Test;

/** The how-to gallery, the menu, the help menu and the information screens. */
public class PantallasTest extends PruebaApp {

	/**
	 * The listener uses only the x of the two events; y, times and meta state are fixed values.
	 */
	private static void deslizar(ViewFlipper galeria, float desdeX, float hastaX) {
		galeria.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, desdeX, 100, 0));
		galeria.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, hastaX, 100, 0));
	}

	/** The colour of dot i of the indicator (dots as wide as it is high, one dot's gap between them). */
	private static int punto(ImageView indicador, int i) {
		Bitmap b = ((BitmapDrawable) indicador.getDrawable()).getBitmap();
		// Dot i starts at x = 2·i·PUNTO, and the bitmap is PUNTO pixels high, so the height gives
		// the dot width. With 8-pixel dots, dot 1 is read at x = 16.
		return b.getPixel(2 * i * b.getHeight(), 0);
	}

	@Test
	public void galeriaMuestraLasImagenesEnOrdenYAtrasLaMarcaVista() {
		ComoUsarActivity_ comoUsar = iniciar(ComoUsarActivity_.class, null);
		ViewFlipper galeria = (ViewFlipper) comoUsar.findViewById(R.id.gallery);
		ImageView indicador = (ImageView) comoUsar.findViewById(R.id.indicador);
		int[] imagenes = { R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4 };
		assertEquals(4, galeria.getChildCount());
		for (int i = 0; i < 4; i++) {
			Bitmap b = ((BitmapDrawable) ((ImageView) galeria.getChildAt(i)).getDrawable()).getBitmap();
			// Each child's bitmap must come from the drawable in the same position, so the
			// pictures are added in order, p1 to p4.
			assertEquals(imagenes[i], shadowOf(b).getCreatedFromResId());
		}
		// From 300 to 100 is a 200-pixel swipe to the left, past the 50-pixel minimum, so the next
		// picture shows.
		deslizar(galeria, 300, 100);
		assertEquals(1, galeria.getDisplayedChild());
		// Dot 1 now has the marked colour, while dot 0 shares dot 2's unmarked colour.
		assertNotEquals(punto(indicador, 0), punto(indicador, 1));
		assertEquals(punto(indicador, 0), punto(indicador, 2));
		deslizar(galeria, 100, 300);
		assertEquals(0, galeria.getDisplayedChild());

		assertTrue(PreferencesHandler.getInstance(app).firstUsage());
		// Leaving the how-to screen with back is what marks it as seen in the preferences.
		comoUsar.onBackPressed();
		assertFalse(PreferencesHandler.getInstance(app).firstUsage());
	}

	@Test
	public void galeriaSeDetieneEnSusExtremos() {
		ViewFlipper galeria = (ViewFlipper) iniciar(ComoUsarActivity_.class, null).findViewById(R.id.gallery);
		// A right swipe on the first picture leaves that picture shown, so the gallery does not
		// wrap.
		deslizar(galeria, 100, 300);
		assertEquals(0, galeria.getDisplayedChild());
		// From 300 to 280 moves only 20 pixels, under the 50-pixel minimum, so the picture does
		// not change.
		deslizar(galeria, 300, 280);
		assertEquals(0, galeria.getDisplayedChild());
		// Four left swipes from picture 0 would pass the last picture, index 3, and the gallery
		// stops there.
		for (int i = 0; i < 4; i++) {
			deslizar(galeria, 300, 100);
		}
		assertEquals(3, galeria.getDisplayedChild());
	}

	@Test
	public void menuMuestraLosBotones() {
		MainActivity_ main = abrirMapa();
		pulsar(main.findViewById(R.id.ver_menu));
		assertEquals(View.GONE, main.findViewById(R.id.layout_logo).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.buttons).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.espacio).getVisibility());
	}

	@Test
	public void menuDeAyudaAbreLasPantallasDeInformacion() {
		MainActivity_ main = abrirMapa();
		pulsar(main.findViewById(R.id.pedir_informacion));
		// The help menu is a DialogFragment, found by the tag it was shown with.
		DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tagPersonalizado");
		int[] botones = { R.id.ir_info_legal, R.id.ir_como_usar, R.id.ir_sobre_aplicacion };
		Class<?>[] pantallas = { InformacionLegalActivity_.class, ComoUsarActivity_.class, AcercaDeActivity_.class };
		for (int i = 0; i < botones.length; i++) {
			pulsar(menu.getView().findViewById(botones[i]));
			assertEquals(pantallas[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// The menu recreated by a rotation still opens the screens.
		MainActivity_ nueva = recrear();
		// dialogo(nueva) gives the dialog as it was restored with the recreated activity, and its
		// buttons must still start screens.
		pulsar(dialogo(nueva).findViewById(R.id.ir_como_usar));
		assertEquals(ComoUsarActivity_.class.getName(), shadowOf(nueva).getNextStartedActivity().getComponent().getClassName());
		pulsar(dialogo(nueva).findViewById(R.id.cerrar));
		// Closing the dialog removes the fragment from the manager, so the tag finds nothing.
		assertEquals(null, nueva.getSupportFragmentManager().findFragmentByTag("tagPersonalizado"));
	}

	@Test
	public void acercaDeMuestraElTextoConEstilo() {
		AcercaDeActivity_ acerca = iniciar(AcercaDeActivity_.class, null);
		for (int id : new int[] { R.id.textoAvisoLegal, R.id.textoAvisoLegal2 }) {
			CharSequence texto = ((TextView) acerca.findViewById(id)).getText();
			// No "<" left means the markup became spans instead of showing as text. The StyleSpan
			// check then proves that some styling was kept.
			assertFalse(texto.toString().contains("<"));
			assertTrue(((Spanned) texto).getSpans(0, texto.length(), StyleSpan.class).length > 0);
		}
	}

	@Test
	public void informacionLegalMuestraSuTexto() {
		InformacionLegalActivity_ legal = iniciar(InformacionLegalActivity_.class, null);
		ViewGroup contenido = (ViewGroup) legal.findViewById(android.R.id.content);
		// The legal text is the first child of the first view inside the content frame.
		TextView texto = (TextView) ((ViewGroup) contenido.getChildAt(0)).getChildAt(0);
		assertEquals(texto(R.string.texto_informacion_legal), texto.getText().toString());
	}
}
