/*
 * Writes rows through a game's own guardarPuntuaciones, then opens a score list and checks that it
 * shows one line for each level. Each line is the best row of its level, followed by the date and
 * time it was stored. The trios list and the sounds list both show the same lines for the same
 * five rows.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest extends PartidaTest {

	// The best row of each level, as the list shows it, then its date
	private static void comprobarLineas(ListActivity lista) {
		ListAdapter adaptador = lista.getListAdapter();
		assertEquals(2, adaptador.getCount());
		// Of the two level-1 rows with 800, the shown one is 1 min 11 s. The seconds appear one
		// less, 11 as 10 and 6 as 05, in step with the stored seg being ContSeg − 1.
		String[] esperadas = { "\t1 • 01':10'' • 02 • ( 0800 ) • ", "\t2 • 03':05'' • 01 • ( 0900 ) • " };
		for (int i = 0; i < 2; i++) {
			View fila = adaptador.getView(i, null, lista.getListView());
			String linea = ((TextView) fila.findViewById(R.id.Textpuntuaciones)).getText().toString();
			assertTrue(linea, linea.startsWith(esperadas[i]));
			// The rest of the line depends on when the row was written, so it is matched as a
			// pattern: dd/dd, two newlines, then dd:dd between dots.
			assertTrue(linea, linea.substring(esperadas[i].length()).matches("\\d\\d/\\d\\d\n\n· \\d\\d:\\d\\d ·"));
		}
	}

	@Test
	public void triosMuestraLaMejorFilaDeCadaNivel() {
		guardarFilas(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)));

		PuntuacionesNormalx3 lista = Robolectric.setupActivity(PuntuacionesNormalx3.class);
		comprobarLineas(lista);
		TextView estilo = (TextView) lista.findViewById(R.id.Textpuntuaciones);
		// The trios list draws its text in #FF00CC.
		assertEquals(Color.parseColor("#FF00CC"), estilo.getCurrentTextColor());
	}

	@Test
	public void sonidosVacioYLuegoConFilas() {
		// Before any row is stored, the sounds list has no lines.
		assertEquals(0, Robolectric.setupActivity(PuntuacionesNormalx2Sonidos.class).getListAdapter().getCount());

		guardarFilas(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)));

		comprobarLineas(Robolectric.setupActivity(PuntuacionesNormalx2Sonidos.class));
	}

	// Two levels, two or three rows a level, then the game is left
	private static void guardarFilas(Activity juego) {
		// Level 1 gets two rows tied at a total of 800 and one lower, and level 2 gets a 900 and a
		// 400, so the list must choose between ties.
		guardar(juego, 1, 1, 11, 2, 800);
		guardar(juego, 1, 2, 31, 5, 500);
		guardar(juego, 1, 2, 5, 4, 800);
		guardar(juego, 2, 3, 6, 1, 900);
		guardar(juego, 2, 4, 41, 6, 400);
		atras(juego);
	}

	// The game's own guardarPuntuaciones, with the figures of a finished game
	private static void guardar(Activity juego, int nivel, int min, int seg, int intentos, int total) {
		// The fields that guardarPuntuaciones reads are set by reflection, in place of playing a
		// game.
		ReflectionHelpers.setField(juego, "Nivel", nivel);
		ReflectionHelpers.setField(juego, "ContMin", min);
		ReflectionHelpers.setField(juego, "ContSeg", seg);
		ReflectionHelpers.setField(juego, "Intentos", intentos);
		ReflectionHelpers.setField(juego, "TotPuntos", total);
		ReflectionHelpers.callInstanceMethod(juego, "guardarPuntuaciones");
	}
}
