/*
 * Builds a Resultado intent by hand with fixed figures and checks how the screen shows them. It
 * covers the clock game (TiempoTipo 1) and the countdown (TiempoTipo 2), and whether a RECORD
 * toast appears when the total is compared with ValorBD.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultadoTest {

	/**
	 * Only the time type, the total and the stored best change between tests; the other extras
	 * stay fixed.
	 */
	private static Resultado abrir(int tiempoTipo, int totPuntos, int valorBD) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Resultado.class);
		i.putExtra("Puntos", 600);
		i.putExtra("Intentos", 3);
		i.putExtra("CuentaBonus", 2);
		i.putExtra("totalextra", 1);
		i.putExtra("ContMin", 1);
		i.putExtra("ContSeg", 6);
		i.putExtra("Progreso", 53);
		i.putExtra("TotPuntos", totPuntos);
		i.putExtra("Nivel", 2);
		i.putExtra("ValorBD", valorBD);
		i.putExtra("TiempoTipo", tiempoTipo);
		return Robolectric.buildActivity(Resultado.class, i).setup().get();
	}

	@Test
	public void muestraLasCifrasSinRecord() {
		Resultado r = abrir(1, 620, 900);
		assertEquals("2", PartidaTest.texto(r, R.id.txt_nivel));
		// Points and the total are padded to four digits, so 600 becomes "0600" and 620 becomes
		// "0620".
		assertEquals("0600", PartidaTest.texto(r, R.id.txt_puntos));
		assertEquals("3", PartidaTest.texto(r, R.id.txt_intentos));
		assertEquals("2", PartidaTest.texto(r, R.id.txt_bonus));
		assertEquals("1", PartidaTest.texto(r, R.id.txt_extra));
		assertEquals("0620", PartidaTest.texto(r, R.id.txt_total));
		// ContMin 1 and ContSeg 6 are shown as 01':05'', one second less than sent.
		assertEquals("01':05''", PartidaTest.texto(r, R.id.txt_tiempo));
		// With TiempoTipo 1, the clock text is shown and the countdown text is hidden.
		assertEquals(View.VISIBLE, r.findViewById(R.id.txt_tiempo).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.txt_tiempoCA).getVisibility());
		// A total of 620 below ValorBD 900 shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		// Back finishes the screen, even though the interstitial ad never loads.
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(r.isFinishing());
	}

	@Test
	public void cuentaAtrasConRecord() {
		Resultado r = abrir(2, 1020, 900);
		// With TiempoTipo 2, Progreso 53 is shown as "+ 053'' (Pts)" in the countdown text, and
		// the clock text is hidden.
		assertEquals("+ 053'' (Pts)", PartidaTest.texto(r, R.id.txt_tiempoCA));
		assertEquals(View.VISIBLE, r.findViewById(R.id.txt_tiempoCA).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.txt_tiempo).getVisibility());
		// A total of 1020 above ValorBD 900 shows the RECORD toast.
		assertEquals("• RECORD •", ShadowToast.getTextOfLatestToast());
	}
}
