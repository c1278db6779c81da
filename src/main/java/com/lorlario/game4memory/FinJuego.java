package com.lorlario.game4memory;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

// Pantalla de tiempo agotado que abren los juegos
public class FinJuego extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finjuego);

		// Asignación de fuente
		Typeface miTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/HappyFox-Condensed.otf");
		((TextView) findViewById(R.id.txtFinJuego)).setTypeface(miTypeFace);
	}
}
