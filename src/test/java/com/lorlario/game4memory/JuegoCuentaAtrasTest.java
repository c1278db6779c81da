/*
 * Drives the countdown game under Robolectric, starting it from the intent that Menu's countdown
 * button launches and playing it through the shared PartidaTest helpers. The scenarios are a clean
 * game that reaches Resultado and stores one row, a BONUS then a miss then an EXTRA, the clock
 * running out, a turn that finishes while the looper stands still, and destruction without Back.
 * Each test builds its own Menu and game, so no state carries between them except the score table
 * read back inside one test.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JuegoCuentaAtrasTest extends PartidaTest {

	@Test
	public void juegaHastaResultadoYGuardaLaFila() throws Exception {
		Intent intent = desdeMenu(R.id.btnCuentaAtras);
		JuegoCuentaAtras juego = empezar(JuegoCuentaAtras.class, intent);
		// With Menu's default choices the progress bar of this game has a maximum of 60.
		assertEquals(60, ((ProgressBar) juego.findViewById(R.id.progressBar1)).getMax());
		// Every set on the board is turned with 1000 ms of main-looper time per turn, so each set
		// is found at the first try.
		jugarTodo(juego, 1000);

		Bundle b = resultado(juego);
		int progreso = b.getInt("Progreso");
		assertEquals(juego.Progreso, progreso);
		// Progreso depends on the time the game took, so the test only brackets it; it must also
		// equal the game's own field.
		assertTrue(progreso > 40 && progreso < 59);
		// Six BONUS sets give 600 points, and TiempoTipo 2 marks the countdown, so
		// comprobarResultado expects TotPuntos = 600 + 6 × 50 + Progreso.
		comprobarResultado(b, 600, 2);
		// The stored row holds level 1, Progreso in the time column, 0 attempts, 600 points and
		// the same total of 900 + Progreso.
		assertArrayEquals(new int[] { 1, progreso, 0, 600, 900 + progreso },
				unicaFila(juego, "puntuaciones", "nivel, tiempo, intentos, puntos, totpuntuacion"));

		JuegoCuentaAtras otra = empezar(JuegoCuentaAtras.class, intent);
		// A second game started from the same intent reads that stored total back as ValorBD.
		assertEquals(900 + progreso, otra.ValorBD);
		atras(otra);
	}

	@Test
	public void falloBonusYExtra() throws Exception {
		// In this game the two mismatched cards of a miss show the CartaTapada background.
		falloBonusYExtra(empezar(JuegoCuentaAtras.class, desdeMenu(R.id.btnCuentaAtras)), 1000, "CartaTapada");
	}

	@Test
	public void alAcabarElTiempoAbreFinJuego() {
		// tiempoCA replaces Menu's time, so the countdown ends after 3000 ms of looper time.
		Intent intent = desdeMenu(R.id.btnCuentaAtras).putExtra("tiempoCA", 3000);
		JuegoCuentaAtras juego = empezar(JuegoCuentaAtras.class, intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		// Once time is up, tv8 shows "- - -", the game finishes and FinJuego is the next activity.
		assertEquals("- - -", texto(juego, R.id.tv8));
		assertTrue(juego.isFinishing());
		assertEquals(FinJuego.class.getName(), shadowOf(juego).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void elGiroAcabaAntesDeComprobar() throws Exception {
		dormidoAlGirar(empezar(JuegoCuentaAtras.class, desdeMenu(R.id.btnCuentaAtras)), 1000);
	}

	@Test
	public void alDestruirseParaElRelojYSueltaLosSonidos() throws Exception {
		destruido(JuegoCuentaAtras.class, R.id.btnCuentaAtras);
	}
}
