package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxTresTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnTrios);
		JuegoNormalxTres juego = empezar(JuegoNormalxTres.class, intent);
		assertEquals("00 / 03", texto(juego, R.id.tv2));
		jugarTodo(juego, 1200);

		Bundle b = resultado(juego);
		comprobarResultado(b, 300, 1);
		assertEquals(juego.ContSeg, b.getInt("ContSeg"));
		assertArrayEquals(new int[] { 1, b.getInt("ContMin"), b.getInt("ContSeg") - 1, 0, 300, 450 },
				unicaFila(juego, "puntuaciones2", "nivel, min, seg, intentos, puntos, totpuntuacion"));

		JuegoNormalxTres otra = empezar(JuegoNormalxTres.class, intent);
		assertEquals(450, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		falloBonusYExtra(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)), 1200, "CartaPulsada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		tiempoAgotado(empezar(JuegoNormalxTres.class, desdeMenu(R.id.btnTrios)));
	}
}
