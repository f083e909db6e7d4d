/*
 * Tests the trip screen. One test draws a route on the map and follows the calcular button to the
 * trip screen, then checks distance, time, cities, the toll cost for a chosen category and the
 * fuel estimate. The other test starts the screen from a CalculoViajeDTO extra to check how the
 * fuel figure rounds and clears.
 */
package co.gov.garvirio.viajeroseguro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.util.dto.CalculoViajeDTO;

import org.junit.Test;

/** The trip's figures, toll cost by category and fuel. */
public class CalculaViajeTest extends PruebaApp {

	private static String texto(CalculaViajeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void calculaPeajesYCombustibleDeLaRuta() {
		MainActivity_ main = abrirMapa();
		RutasTest.trazarRuta(main, "Bogota-Cundinamarca", "Tunja-Boyaca");
		pulsar(main.findViewById(R.id.calcular));
		// The intent fired by calcular is taken from the shadow and used to start the screen, so
		// the screen gets the same extras.
		Intent intent = shadowOf(main).getNextStartedActivity();
		CalculaViajeActivity_ viaje = iniciar(CalculaViajeActivity_.class, intent);

		assertEquals("120 Km", texto(viaje, R.id.distancia));
		assertEquals("2h 0 min", texto(viaje, R.id.tiempo));
		assertEquals("Bogota - Tunja", texto(viaje, R.id.ciudades));

		Spinner categorias = (Spinner) viaje.findViewById(R.id.categorias);
		assertEquals(texto(R.string.hint_categoria), categorias.getItemAtPosition(0).toString());
		// Eight entries: the hint at position 0 plus the categories, so position 7 is the last
		// category.
		assertEquals(8, categorias.getCount());
		categorias.setSelection(7);
		// Lets the work started by the selection finish before the toll figures are read.
		esperar();
		assertEquals("132,200", texto(viaje, R.id.valor_peajes));
		assertEquals("2", texto(viaje, R.id.peajes));

		escribir(viaje.findViewById(R.id.km_galon), "40");
		// 120 km at 40 km per gallon is 3 gallons.
		assertEquals("3", texto(viaje, R.id.combustible));

		pulsar(viaje.findViewById(R.id.link));
		Intent web = shadowOf(viaje).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(texto(R.string.url_viajero_seguro), web.getDataString());

		// A toll-free route drawn after one with tolls asks for no ids: cost 0 and 0 tolls.
		RutasTest.trazarRuta(main, "Chia-Cundinamarca", "Zipaquira-Cundinamarca");
		pulsar(main.findViewById(R.id.calcular));
		viaje = iniciar(CalculaViajeActivity_.class, shadowOf(main).getNextStartedActivity());
		((Spinner) viaje.findViewById(R.id.categorias)).setSelection(1);
		esperar();
		assertEquals("0", texto(viaje, R.id.valor_peajes));
		assertEquals("0", texto(viaje, R.id.peajes));
	}

	@Test
	public void combustibleRedondeaAlEnteroParYSeBorraConElCampo() {
		Intent intent = new Intent(app, CalculaViajeActivity_.class)
				.putExtra("calculoViaje", new CalculoViajeDTO("250000", "5430", "Tunja", "Duitama"));
		CalculaViajeActivity_ viaje = iniciar(CalculaViajeActivity_.class, intent);
		// 5430 s is 1 h and 30.5 min, shown as 30 min.
		assertEquals("1h 30 min", texto(viaje, R.id.tiempo));
		escribir(viaje.findViewById(R.id.km_galon), "40");
		// 250000 m is 250 km, and 250 / 40 = 6.25 shows as 6.
		assertEquals("6", texto(viaje, R.id.combustible));
		escribir(viaje.findViewById(R.id.km_galon), "100");
		// 250 / 100 = 2.5 shows as 2, not 3, because halves round to the even integer.
		assertEquals("2", texto(viaje, R.id.combustible));
		escribir(viaje.findViewById(R.id.km_galon), "62.5");
		assertEquals("4", texto(viaje, R.id.combustible));
		escribir(viaje.findViewById(R.id.km_galon), ".");
		// A lone dot is no number, so the last figure stays: 4, from 250 / 62.5.
		assertEquals("4", texto(viaje, R.id.combustible));
		escribir(viaje.findViewById(R.id.km_galon), "");
		assertEquals("", texto(viaje, R.id.combustible));
	}
}
