/*
 * Opens Menu with the logos theme and level 3 chosen, clicks each game and score button, and
 * checks which activity starts and the extras it carries.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Menu menu;

	@Before
	public void abrirMenu() {
		// setupActivity runs the whole start-up, so the radio buttons exist before they are
		// checked here for every test.
		menu = Robolectric.setupActivity(Menu.class);
		((RadioButton) menu.findViewById(R.id.rbLogos)).setChecked(true);
		((RadioButton) menu.findViewById(R.id.rbNivel3)).setChecked(true);
	}

	private Intent pulsar(int boton, Class<?> pantalla) {
		menu.findViewById(boton).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each click is read
		// exactly once.
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(pantalla.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void cadaJuegoRecibeTemaNivelYTablero() {
		Intent parejas = pulsar(R.id.btnParejas, JuegoNormalxDos.class);
		// At level 3 the pairs game gets nivel 3, modo 3, and fi 5 with co 4.
		assertEquals(3, parejas.getIntExtra("nivel", 0));
		assertEquals(3, parejas.getIntExtra("modo", 0));
		assertEquals(5, parejas.getIntExtra("fi", 0));
		assertEquals(4, parejas.getIntExtra("co", 0));

		Intent trios = pulsar(R.id.btnTrios, JuegoNormalxTres.class);
		// The trios game reads its own keys, nivelt, fit and cot, and gets 6 and 3 for the board.
		assertEquals(3, trios.getIntExtra("nivelt", 0));
		assertEquals(3, trios.getIntExtra("modo", 0));
		assertEquals(6, trios.getIntExtra("fit", 0));
		assertEquals(3, trios.getIntExtra("cot", 0));

		Intent sonidos = pulsar(R.id.btnSonidos, JuegoNormalxDosSonidos.class);
		// The sounds game carries no modo extra.
		assertEquals(3, sonidos.getIntExtra("nivel", 0));
		assertEquals(5, sonidos.getIntExtra("fi", 0));
		assertEquals(4, sonidos.getIntExtra("co", 0));

		Intent cuenta = pulsar(R.id.btnCuentaAtras, JuegoCuentaAtras.class);
		assertEquals(3, cuenta.getIntExtra("nivel", 0));
		assertEquals(3, cuenta.getIntExtra("modo", 0));
		assertEquals(5, cuenta.getIntExtra("fi", 0));
		assertEquals(4, cuenta.getIntExtra("co", 0));
		// The countdown also gets tiempoCA 120000 ms, that is 120 s, and maxCA 120.
		assertEquals(120000, cuenta.getIntExtra("tiempoCA", 0));
		assertEquals(120, cuenta.getIntExtra("maxCA", 0));
	}

	@Test
	public void abreLasDosListasDePuntuaciones() {
		// For the two score lists only the started class is checked.
		pulsar(R.id.btnPuntTrios, PuntuacionesNormalx3.class);
		pulsar(R.id.btnPuntSonidos, PuntuacionesNormalx2Sonidos.class);
	}
}
