/*
 * Runs the shared PartidaTest scenarios on the trios game, started from Menu's trios button. A
 * full game stores into table puntuaciones2 for 300 points, which comprobarResultado reads as
 * three BONUS sets. Turns take 1200 ms.
 */
package com.lorlario.game4memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxTresTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		jugarHastaResultado(JuegoNormalxTres.class, R.id.btnTrios, "puntuaciones2", 300);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		falloBonusYExtra(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)), 1200, "CartaPulsada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		tiempoAgotado(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)));
	}

	@Test
	public void elGiroAcabaAntesDeComprobar() throws Exception {
		dormidoAlGirar(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)), 1200);
	}
}
