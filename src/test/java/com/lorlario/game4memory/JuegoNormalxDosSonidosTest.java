package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosSonidosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnSonidos);
		JuegoNormalxDosSonidos juego = empezar(JuegoNormalxDosSonidos.class, intent);
		assertEquals("00 / 06", texto(juego, R.id.tv2));
		jugarTodo(juego, 1200);

		Bundle b = resultado(juego);
		assertEquals(600, b.getInt("Puntos"));
		assertEquals(0, b.getInt("Intentos"));
		assertEquals(6, b.getInt("CuentaBonus"));
		assertEquals(0, b.getInt("totalextra"));
		assertEquals(900, b.getInt("TotPuntos"));
		assertEquals(1, b.getInt("Nivel"));
		assertEquals(0, b.getInt("ValorBD"));
		assertEquals(1, b.getInt("TiempoTipo"));
		assertEquals(juego.ContSeg, b.getInt("ContSeg"));
		assertArrayEquals(new int[] { 1, b.getInt("ContMin"), b.getInt("ContSeg") - 1, 0, 600, 900 },
				unicaFila(juego, "puntuaciones4", "nivel, min, seg, intentos, puntos, totpuntuacion"));

		JuegoNormalxDosSonidos otra = empezar(JuegoNormalxDosSonidos.class, intent);
		assertEquals(900, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		JuegoNormalxDosSonidos juego = empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos));
		List<int[][]> g = grupos(juego);

		voltear(juego, 1200, g.get(0));
		assertEquals("• BONUS x1 •", ShadowToast.getTextOfLatestToast());

		voltear(juego, 1200, g.get(1)[0], g.get(2)[0]);
		assertEquals("01", texto(juego, R.id.tv4));
		Object pulsada = ReflectionHelpers.getField(juego, "CartaPulsada");
		assertSame(pulsada, carta(juego, g.get(1)[0]).getBackground());
		assertSame(pulsada, carta(juego, g.get(2)[0]).getBackground());

		voltear(juego, 1200, g.get(1));
		assertEquals("• 02 / 06 •", ShadowToast.getTextOfLatestToast());
		voltear(juego, 1200, g.get(2));
		assertEquals("• EXTRA x2 •", ShadowToast.getTextOfLatestToast());
		assertEquals(1, juego.totalextra);
		atras(juego);
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		JuegoNormalxDosSonidos juego = empezar(JuegoNormalxDosSonidos.class, desdeMenu(R.id.btnSonidos));
		juego.ContMin = 9;
		juego.ContSeg = 59;
		esperar(() -> juego.isFinishing());
		assertEquals(FinJuego.class.getName(), shadowOf(juego).getNextStartedActivity().getComponent().getClassName());
	}
}
