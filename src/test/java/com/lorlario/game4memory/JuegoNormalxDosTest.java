/*
 * Runs the shared PartidaTest scenarios on the pairs game, started from Menu's pairs button, with
 * a full game stored in table puntuaciones1 for 600 points. Turns take 1200 ms. The timeout test
 * goes further and opens the FinJuego screen that the game launches.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		jugarHastaResultado(JuegoNormalxDos.class, R.id.btnParejas, "puntuaciones1", 600);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		// In this game the cards of a miss show the CartaMarcada background.
		falloBonusYExtra(empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas)), 1200, "CartaMarcada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		Intent fin = tiempoAgotado(empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas)));

		// The intent that tiempoAgotado returns is used to open FinJuego itself, and Back must
		// close that screen.
		FinJuego pantalla = Robolectric.buildActivity(FinJuego.class, fin).setup().get();
		pantalla.onBackPressed();
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void elGiroAcabaAntesDeComprobar() throws Exception {
		dormidoAlGirar(empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas)), 1200);
	}

	@Test
	public void alDestruirseParaElRelojYSueltaLosSonidos() throws Exception {
		destruido(JuegoNormalxDos.class, R.id.btnParejas);
	}
}
