package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosSonidosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnSonidos);
		JuegoNormalxDosSonidos juego = empezar(JuegoNormalxDosSonidos.class, intent);
		assertEquals("00 / 06", texto(juego, R.id.tv2));
		jugarTodo(juego, 1200);

		Bundle b = resultado(juego);
		comprobarResultado(b, 600, 1);
		assertEquals(juego.ContSeg, b.getInt("ContSeg"));
		assertArrayEquals(new int[] { 1, b.getInt("ContMin"), b.getInt("ContSeg") - 1, 0, 600, 900 },
				unicaFila(juego, "puntuaciones4", "nivel, min, seg, intentos, puntos, totpuntuacion"));

		JuegoNormalxDosSonidos otra = empezar(JuegoNormalxDosSonidos.class, intent);
		assertEquals(900, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		falloBonusYExtra(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)), 1200, "CartaPulsada");
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		tiempoAgotado(empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos)));
	}
}
