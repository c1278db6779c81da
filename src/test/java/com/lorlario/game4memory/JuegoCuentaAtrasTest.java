package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuegoCuentaAtrasTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnCuentaAtras);
		JuegoCuentaAtras juego = empezar(JuegoCuentaAtras.class, intent);
		assertEquals(60, ((ProgressBar) juego.findViewById(R.id.progressBar1)).getMax());
		jugarTodo(juego, 1000);

		Bundle b = resultado(juego);
		int progreso = b.getInt("Progreso");
		assertEquals(juego.Progreso, progreso);
		assertTrue(progreso > 40 && progreso < 59);
		assertEquals(600, b.getInt("Puntos"));
		assertEquals(0, b.getInt("Intentos"));
		assertEquals(6, b.getInt("CuentaBonus"));
		assertEquals(900 + progreso, b.getInt("TotPuntos"));
		assertEquals(1, b.getInt("Nivel"));
		assertEquals(0, b.getInt("ValorBD"));
		assertEquals(2, b.getInt("TiempoTipo"));
		assertArrayEquals(new int[] { 1, progreso, 0, 600, 900 + progreso },
				unicaFila(juego, "puntuaciones", "nivel, tiempo, intentos, puntos, totpuntuacion"));

		JuegoCuentaAtras otra = empezar(JuegoCuentaAtras.class, intent);
		assertEquals(900 + progreso, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		JuegoCuentaAtras juego = empezar(JuegoCuentaAtras.class, desdeMenu(R.id.btnCuentaAtras));
		List<int[][]> g = grupos(juego);

		voltear(juego, 1000, g.get(0));
		assertEquals("• BONUS x1 •", ShadowToast.getTextOfLatestToast());

		voltear(juego, 1000, g.get(1)[0], g.get(2)[0]);
		assertEquals("01", texto(juego, R.id.tv4));
		Object tapada = ReflectionHelpers.getField(juego, "CartaTapada");
		assertSame(tapada, carta(juego, g.get(1)[0]).getBackground());
		assertSame(tapada, carta(juego, g.get(2)[0]).getBackground());

		voltear(juego, 1000, g.get(1));
		assertEquals("• 02 / 06 •", ShadowToast.getTextOfLatestToast());
		voltear(juego, 1000, g.get(2));
		assertEquals("• EXTRA x2 •", ShadowToast.getTextOfLatestToast());
		assertEquals(1, juego.totalextra);
		atras(juego);
	}

	@Test
	public void alAcabarElTiempoAbreFinJuego() {
		Intent intent = desdeMenu(R.id.btnCuentaAtras).putExtra("tiempoCA", 3000);
		JuegoCuentaAtras juego = empezar(JuegoCuentaAtras.class, intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertEquals("- - -", texto(juego, R.id.tv8));
		assertTrue(juego.isFinishing());
		assertEquals(FinJuego.class.getName(), shadowOf(juego).getNextStartedActivity().getComponent().getClassName());
	}
}
