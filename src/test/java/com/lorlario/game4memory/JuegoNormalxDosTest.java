package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuegoNormalxDosTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnParejas);
		JuegoNormalxDos juego = empezar(JuegoNormalxDos.class, intent);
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
				unicaFila(juego, "puntuaciones1", "nivel, min, seg, intentos, puntos, totpuntuacion"));

		// A second game of the level reads the best stored total
		JuegoNormalxDos otra = empezar(JuegoNormalxDos.class, intent);
		assertEquals(900, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		JuegoNormalxDos juego = empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas));
		List<int[][]> g = grupos(juego);

		voltear(juego, 1200, g.get(0));
		assertEquals("• BONUS x1 •", ShadowToast.getTextOfLatestToast());

		voltear(juego, 1200, g.get(1)[0], g.get(2)[0]);
		assertEquals("01", texto(juego, R.id.tv4));
		assertEquals("01 / 06", texto(juego, R.id.tv2));
		Object marcada = ReflectionHelpers.getField(juego, "CartaMarcada");
		assertSame(marcada, carta(juego, g.get(1)[0]).getBackground());
		assertSame(marcada, carta(juego, g.get(2)[0]).getBackground());

		voltear(juego, 1200, g.get(1));
		assertEquals("• 02 / 06 •", ShadowToast.getTextOfLatestToast());
		voltear(juego, 1200, g.get(2));
		assertEquals("• EXTRA x2 •", ShadowToast.getTextOfLatestToast());
		assertEquals(1, juego.totalextra);
		assertEquals("0300", texto(juego, R.id.tv6));

		atras(juego);
	}

	@Test
	public void aLosDiezMinutosAbreFinJuego() throws Exception {
		JuegoNormalxDos juego = empezar(JuegoNormalxDos.class, desdeMenu(R.id.btnParejas));
		juego.ContMin = 9;
		juego.ContSeg = 59;
		esperar(() -> juego.isFinishing());

		assertEquals(10, juego.ContMin);
		assertTrue((juego.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
		Intent fin = shadowOf(juego).getNextStartedActivity();
		assertEquals(FinJuego.class.getName(), fin.getComponent().getClassName());

		FinJuego pantalla = Robolectric.buildActivity(FinJuego.class, fin).setup().get();
		pantalla.onBackPressed();
		assertTrue(pantalla.isFinishing());
	}
}
