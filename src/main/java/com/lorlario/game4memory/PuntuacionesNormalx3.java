/*
 * Shows the best stored result of every nivel in the puntuaciones2 table, one text line each.
 * onCreate fills lista with cogerPuntuaciones before giving it to an ArrayAdapter. It then sets
 * the assets font, pink text on yellow and the sizes on the score TextView and the header. The
 * back key closes the screen.
 */
package com.lorlario.game4memory;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PuntuacionesNormalx3 extends ListActivity {

	ArrayList<String> lista = new ArrayList<String>();

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.puntuacionesnormalx3);
		cogerPuntuaciones();
		setContentView(R.layout.puntuacionesnormalx3);

		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(
				PuntuacionesNormalx3.this, R.layout.puntuacionesnormalx3,
				R.id.Textpuntuaciones, lista);

		setListAdapter(adaptador);

		// Asignación de fuente
		final Typeface miTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/HappyFox-Condensed.otf");
		final TextView tvP = (TextView) findViewById(R.id.Textpuntuaciones);
		tvP.setTypeface(miTypeFace);
		tvP.setTextColor(Color.parseColor("#FF00CC"));
		tvP.setBackgroundColor(Color.parseColor("#FFFF00"));
		tvP.setTextSize(30);
		tvP.setPadding(5, 5, 5, 5);

		final Typeface miTypeFace2 = Typeface.createFromAsset(getAssets(),
				"fonts/HappyFox-Condensed.otf");
		final TextView tvCP = (TextView) findViewById(R.id.tvCabeceraPunt);
		tvCP.setTypeface(miTypeFace2);
		tvCP.setTextSize(23);

	}

	public void cogerPuntuaciones() {
		PuntuacionesSQLite pbd = new PuntuacionesSQLite(this, "puntuaciones2",
				null, 1);
		SQLiteDatabase db = pbd.getReadableDatabase();
		// La mejor fila de cada nivel: menos intentos, más puntos, menos tiempo
		String sql = "SELECT nivel, min, seg, intentos, totpuntuacion, fecha FROM puntuaciones2 p "
				+ "where rowid = (SELECT rowid from puntuaciones2 where nivel = p.nivel "
				+ "order by intentos, totpuntuacion desc, min, seg limit 1) "
				+ "group by nivel ";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			do {
				int nivel = c.getInt(0);
				int min = c.getInt(1);
				int seg = c.getInt(2);
				int intentos = c.getInt(3);
				int totpunts = c.getInt(4);
				String date = c.getString(5);

				// Each row becomes nivel • mm':ss'' • intentos • ( points to four digits ) •
				// fecha; e.g. 0 min, 45 seg, 9 intentos and 300 points give 00':45'' • 09 • ( 0300
				// ).
				String texto = "\t" + nivel + " \u2022 "
						+ String.format("%02d", min) + "':"
						+ String.format("%02d", seg) + "'' \u2022 "
						+ String.format("%02d", intentos) + " \u2022 "
						+ "( " + String.format("%04d", totpunts) + " )" + " \u2022 "
						+ date + "";
				lista.add(texto);
			} while (c.moveToNext());
		}

		// Cursor and database are closed only after the loop, because getInt and getString need
		// the cursor open.
		c.close();
		pbd.close();
		db.close();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes; repeats while the key is held, and other keys, go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onDestroy() {
		super.onDestroy();
		finish();
	}

}
