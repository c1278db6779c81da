/*
 * Starts the matching game or score screen when one of six buttons is tapped, using the theme and
 * level chosen in two radio groups. The groups are looked up once in onCreate and read again at
 * each click, so the current choice is always used.
 */
package com.lorlario.game4memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

// Menú: elige temática y nivel y abre los juegos y las puntuaciones
public class Menu extends Activity implements View.OnClickListener {

	private RadioGroup rgTema;
	private RadioGroup rgNivel;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		rgTema = (RadioGroup) findViewById(R.id.rgTema);
		rgNivel = (RadioGroup) findViewById(R.id.rgNivel);

		findViewById(R.id.btnParejas).setOnClickListener(this);
		findViewById(R.id.btnTrios).setOnClickListener(this);
		findViewById(R.id.btnSonidos).setOnClickListener(this);
		findViewById(R.id.btnCuentaAtras).setOnClickListener(this);
		findViewById(R.id.btnPuntTrios).setOnClickListener(this);
		findViewById(R.id.btnPuntSonidos).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Temática: 1 Comics, 2 Pixels, 3 Logos, 4 Fútbol; nivel: 1, 2, 3
		int modo = rgTema.indexOfChild(findViewById(rgTema.getCheckedRadioButtonId())) + 1;
		int nivel = rgNivel.indexOfChild(findViewById(rgNivel.getCheckedRadioButtonId())) + 1;
		int[] filasTrios = { 3, 4, 6 };
		Intent i = null;

		switch (v.getId()) {
		case R.id.btnParejas:
			i = new Intent(this, JuegoNormalxDos.class);
			i.putExtra("nivel", nivel);
			i.putExtra("modo", modo);
			// Rows grow with the level: level 1 gives a 3×4 grid of 12 cards, level 3 a 5×4 grid
			// of 20.
			i.putExtra("fi", nivel + 2);
			i.putExtra("co", 4);
			break;
		case R.id.btnTrios:
			i = new Intent(this, JuegoNormalxTres.class);
			// The trio game reads its own keys; level 2 picks 4 rows from filasTrios, giving a 4×3
			// grid of 12 cards.
			i.putExtra("nivelt", nivel);
			i.putExtra("modo", modo);
			i.putExtra("fit", filasTrios[nivel - 1]);
			i.putExtra("cot", 3);
			break;
		case R.id.btnSonidos:
			// The sound game is sent no theme.
			i = new Intent(this, JuegoNormalxDosSonidos.class);
			i.putExtra("nivel", nivel);
			i.putExtra("fi", nivel + 2);
			i.putExtra("co", 4);
			break;
		case R.id.btnCuentaAtras:
			// 60, 90 o 120 segundos según el nivel
			i = new Intent(this, JuegoCuentaAtras.class);
			i.putExtra("nivel", nivel);
			i.putExtra("modo", modo);
			i.putExtra("fi", nivel + 2);
			i.putExtra("co", 4);
			// The same duration twice: in milliseconds here and in seconds below, e.g. 90000 and
			// 90 for level 2.
			i.putExtra("tiempoCA", (30 + nivel * 30) * 1000);
			i.putExtra("maxCA", 30 + nivel * 30);
			break;
		case R.id.btnPuntTrios:
			i = new Intent(this, PuntuacionesNormalx3.class);
			break;
		case R.id.btnPuntSonidos:
			i = new Intent(this, PuntuacionesNormalx2Sonidos.class);
			break;
		}
		startActivity(i);
	}
}
