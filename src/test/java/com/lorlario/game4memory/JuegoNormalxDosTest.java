package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnParejas);
		JuegoNormalxDos juego = empezar(JuegoNormalxDos.class, intent);
		assertEquals("00 / 06", texto(juego, R.id.tv2));
		jugarTodo(juego, 1200);

		Bundle b = resultado(juego);
		comprobarResultado(b, 600, 1);
		assertEquals(juego.ContSeg, b.getInt("ContSeg"));
		assertArrayEquals(new int[] { 1, b.getInt("ContMin"), b.getInt("ContSeg") - 1, 0, 600, 900 },
				unicaFila(juego, "puntuaciones1", "nivel, min, seg, intentos, puntos, totpuntuacion"));

		// A second game of the level reads the best stored total
		JuegoNormalxDos otra = empezar(JuegoNormalxDos.class, intent);
		assertEquals(900, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		falloBonusYExtra(empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas)), 1200, "CartaMarcada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		Intent fin = tiempoAgotado(empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas)));

		FinJuego pantalla = Robolectric.buildActivity(FinJuego.class, fin).setup().get();
		pantalla.onBackPressed();
		assertTrue(pantalla.isFinishing());
	}
}
