/*
 * Runs the shared PartidaTest scenarios on the sounds game, started from Menu's sounds button. A
 * full game stores its row in table puntuaciones4 for 600 points, and the BONUS, miss and EXTRA
 * sequence uses 1200 ms turns. The tests also cover the clock reaching ten minutes and a turn that
 * ends while the looper idles.
 */
package com.lorlario.game4memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosSonidosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		jugarHastaResultado(JuegoNormalxDosSonidos.class, R.id.btnSonidos, "puntuaciones4", 600);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		// The cards of a miss in this game keep the CartaPulsada background.
		falloBonusYExtra(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)), 1200, "CartaPulsada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		tiempoAgotado(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)));
	}

	@Test
	public void elGiroAcabaAntesDeComprobar() throws Exception {
		dormidoAlGirar(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)), 1200);
	}
}
