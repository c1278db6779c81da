package com.lorlario.game4memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Helpers to play the games on the Robolectric host as a player does
public abstract class PartidaTest {

	@Before
	public void darInfoDeSonido() {
		// Host set-up: MediaPlayer.create needs media info under Robolectric
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * A menu with no radio button changed; returns the intent its button starts.
	 */
	static Intent desdeMenu(int boton) {
		Menu menu = Robolectric.setupActivity(Menu.class);
		menu.findViewById(boton).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	static <T extends Activity> T empezar(Class<T> juego, Intent intent) {
		return Robolectric.buildActivity(juego, intent).setup().get();
	}

	/**
	 * posicion is {x, y}: y picks the table row and x the cell in it.
	 */
	static ImageButton carta(Activity juego, int[] posicion) {
		TableLayout tabla = (TableLayout) juego.findViewById(R.id.TableLayout1);
		return (ImageButton) ((TableRow) tabla.getChildAt(posicion[1])).getChildAt(posicion[0]);
	}

	static String texto(Activity pantalla, int id) {
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}

	// The positions {x, y} of the alike cards, one list a set
	static List<int[][]> grupos(Activity juego) {
		// Cards with the same value in Cartas[x][y] form one set.
		int[][] cartas = ReflectionHelpers.getField(juego, "Cartas");
		// The TreeMap keeps the sets in value order, so g.get(0), g.get(1) and g.get(2) are the
		// same sets on every call.
		Map<Integer, List<int[]>> porValor = new TreeMap<Integer, List<int[]>>();
		for (int x = 0; x < cartas.length; x++) {
			for (int y = 0; y < cartas[x].length; y++) {
				if (!porValor.containsKey(cartas[x][y])) {
					porValor.put(cartas[x][y], new ArrayList<int[]>());
				}
				porValor.get(cartas[x][y]).add(new int[] { x, y });
			}
		}
		List<int[][]> grupos = new ArrayList<int[][]>();
		for (List<int[]> grupo : porValor.values()) {
			grupos.add(grupo.toArray(new int[0][]));
		}
		return grupos;
	}

	// Turns the cards and waits until the game has checked them, on the main looper's clock
	static void voltear(Activity juego, long giro, int[]... posiciones) throws InterruptedException {
		for (int[] posicion : posiciones) {
			carta(juego, posicion).performClick();
		}
		// Moves the looper clock on by a turn so the game's delayed check runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(giro));
		// CartaA back to null means the set has been checked and a new one can start.
		esperar(() -> ReflectionHelpers.getField(juego, "CartaA") == null);
	}

	static void jugarTodo(Activity juego, long giro) throws InterruptedException {
		for (int[][] grupo : grupos(juego)) {
			voltear(juego, giro, grupo);
		}
	}

	// The device asleep as the cards turn: its clock stands still while the real one runs on;
	// the turn still ends before the check
	static void dormidoAlGirar(Activity juego, long giro) throws InterruptedException {
		List<int[][]> g = grupos(juego);
		for (int[] posicion : g.get(0)) {
			carta(juego, posicion).performClick();
		}
		// Runs only the posts due now; the looper clock does not move during the sleep below.
		shadowOf(Looper.getMainLooper()).idle();
		// Real time passes beyond a turn while the looper clock stands still.
		Thread.sleep(giro + 500);
		voltear(juego, giro);
		// Exactly one set counted: the first turn was checked once, not twice.
		assertEquals("01 / " + String.format("%02d", g.size()), texto(juego, R.id.tv2));
	}

	// The game destroyed without Back, as on a rotation: its clock stops, its sounds are released
	static void destruido(Class<? extends Activity> clase, int boton) throws InterruptedException {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(clase, desdeMenu(boton)).setup();
		c.pause().stop().destroy();
		// Read after destroy; the text must not change after 1.5 s of real time and 1.5 s of
		// looper time.
		String reloj = texto(c.get(), R.id.tv8);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(reloj, texto(c.get(), R.id.tv8));
		for (String sonido : new String[] { "ganapartida", "pierdepartida" }) {
			MediaPlayer mp = ReflectionHelpers.getField(c.get(), sonido);
			// END is the MediaPlayer state after release().
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		}
	}

	interface Condicion {
		boolean cumplida();
	}

	// Runs the main looper until the condition holds, for posts that arrive in real time
	static void esperar(Condicion condicion) throws InterruptedException {
		// A 5 s real-time limit, polled every 20 ms, so a condition that never holds fails instead
		// of hanging.
		long limite = System.currentTimeMillis() + 5000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condicion.cumplida()) {
			assertTrue("timed out", System.currentTimeMillis() < limite);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// After the last set: the game stores its row and opens Resultado
	static Bundle resultado(Activity juego) {
		// Two seconds of looper time for the game to store its row and start Resultado after the
		// last set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(juego.isFinishing());
		Intent intent = shadowOf(juego).getNextStartedActivity();
		assertEquals(Resultado.class.getName(), intent.getComponent().getClassName());
		return intent.getExtras();
	}

	static int[] unicaFila(Activity juego, String tabla, String columnas) {
		PuntuacionesSQLite pbd = new PuntuacionesSQLite(juego, tabla, null, 1);
		Cursor c = pbd.getReadableDatabase().rawQuery("SELECT " + columnas + " FROM " + tabla, null);
		// Exactly one row: the one this game stored.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		int[] fila = new int[c.getColumnCount()];
		for (int i = 0; i < fila.length; i++) {
			fila[i] = c.getInt(i);
		}
		c.close();
		pbd.close();
		return fila;
	}

	// A played board of level 1 with no miss: each set a BONUS
	static void comprobarResultado(Bundle b, int puntos, int tiempoTipo) {
		// Each set is worth 100, so 600 points means 6 sets and 6 BONUS of 50: total 600 + 300 +
		// Progreso.
		int sets = puntos / 100;
		assertEquals(puntos, b.getInt("Puntos"));
		assertEquals(0, b.getInt("Intentos"));
		assertEquals(sets, b.getInt("CuentaBonus"));
		assertEquals(0, b.getInt("totalextra"));
		assertEquals(puntos + sets * 50 + b.getInt("Progreso"), b.getInt("TotPuntos"));
		assertEquals(1, b.getInt("Nivel"));
		// ValorBD 0 means no earlier row for level 1 when the game began.
		assertEquals(0, b.getInt("ValorBD"));
		assertEquals(tiempoTipo, b.getInt("TiempoTipo"));
	}

	// A clock game played from Menu's intent to Resultado: the bundle, the stored row, and a
	// second game of the level that reads the total back as ValorBD
	static void jugarHastaResultado(Class<? extends Activity> clase, int boton, String tabla, int puntos)
			throws InterruptedException {
		Intent intent = desdeMenu(boton);
		Activity juego = empezar(clase, intent);
		jugarTodo(juego, 1200);

		Bundle b = resultado(juego);
		comprobarResultado(b, puntos, 1);
		int total = b.getInt("TotPuntos");
		assertEquals((int) ReflectionHelpers.getField(juego, "ContSeg"), b.getInt("ContSeg"));
		// The row stores seg as ContSeg − 1, e.g. ContSeg 6 is stored as 5.
		assertArrayEquals(new int[] { 1, b.getInt("ContMin"), b.getInt("ContSeg") - 1, 0, puntos, total },
				unicaFila(juego, tabla, "nivel, min, seg, intentos, puntos, totpuntuacion"));

		Activity otra = empezar(clase, intent);
		assertEquals(total, (int) ReflectionHelpers.getField(otra, "ValorBD"));
		atras(otra);
	}

	// A set (BONUS), a miss, then two sets in a row: the first shows the count, the second is an EXTRA
	static void falloBonusYExtra(Activity juego, long giro, String dorsoFallo) throws InterruptedException {
		List<int[][]> g = grupos(juego);
		String sets = String.format("%02d", g.size());
		voltear(juego, giro, g.get(0));
		assertEquals("• BONUS x1 •", ShadowToast.getTextOfLatestToast());

		// Set 1 with its last card swapped for the first card of set 2, so exactly one card is
		// wrong.
		int[][] fallo = g.get(1).clone();
		fallo[fallo.length - 1] = g.get(2)[0];
		voltear(juego, giro, fallo);
		// tv4 counts one miss; tv2 still shows one set found.
		assertEquals("01", texto(juego, R.id.tv4));
		assertEquals("01 / " + sets, texto(juego, R.id.tv2));
		for (int[] posicion : fallo) {
			// The cards of the miss keep the game's own dorsoFallo drawable.
			assertSame(ReflectionHelpers.getField(juego, dorsoFallo), carta(juego, posicion).getBackground());
		}

		voltear(juego, giro, g.get(1));
		// The set right after a miss shows the count, not a BONUS.
		assertEquals("• 02 / " + sets + " •", ShadowToast.getTextOfLatestToast());
		voltear(juego, giro, g.get(2));
		// Two sets in a row after the miss give EXTRA x2 and one totalextra.
		assertEquals("• EXTRA x2 •", ShadowToast.getTextOfLatestToast());
		assertEquals(1, (int) ReflectionHelpers.getField(juego, "totalextra"));
		// Three sets at 100 each: tv6 shows 0300, with no bonus added there.
		assertEquals("0300", texto(juego, R.id.tv6));
		atras(juego);
	}

	// The game clock set to 9:59: at 10:00 the screen stops taking touches, then FinJuego opens
	static Intent tiempoAgotado(Activity juego) throws InterruptedException {
		// 9:59, so the next second of the clock makes it 10:00.
		ReflectionHelpers.setField(juego, "ContMin", 9);
		ReflectionHelpers.setField(juego, "ContSeg", 59);
		esperar(() -> juego.isFinishing());
		assertEquals(10, (int) ReflectionHelpers.getField(juego, "ContMin"));
		// FLAG_NOT_TOUCHABLE makes the window ignore touches.
		assertTrue((juego.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
		Intent fin = shadowOf(juego).getNextStartedActivity();
		assertEquals(FinJuego.class.getName(), fin.getComponent().getClassName());
		return fin;
	}

	static void atras(Activity juego) {
		// Back goes through onKeyDown, as a key press does, not through onBackPressed.
		juego.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(juego.isFinishing());
	}
}
