/*
 * Shows the end-of-level figures passed in the starting Intent's extras, starts loading an
 * interstitial ad, and flashes an animated RECORD toast when the total beats the stored value.
 * Every number comes from a Bundle key read with getInt, so a missing key shows 0, while an Intent
 * with no extras leaves bundle null. The back key shows the ad if it has finished loading and then
 * closes the screen.
 */
package com.lorlario.game4memory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Resultado extends Activity {

	private InterstitialAd interstitial;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultado);

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create Ad request
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading
		interstitial.loadAd(adRequest);

		Bundle bundle = this.getIntent().getExtras();

		// Asignación de fuente
		final Typeface miTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/HappyFox-Condensed.otf");
		final TextView tx15 = (TextView) findViewById(R.id.txt_nivel);
		// %01d prints the plain integer, e.g. 7 as 7; %04d below pads points to four digits, e.g.
		// 85 as 0085.
		tx15.setText(String.format("%01d", bundle.getInt("Nivel")));
		tx15.setTypeface(miTypeFace);

		final TextView tx4 = (TextView) findViewById(R.id.txt_Cpuntos);
		tx4.setTypeface(miTypeFace);

		final TextView tx5 = (TextView) findViewById(R.id.txt_puntos);
		tx5.setText(String.format("%04d", bundle.getInt("Puntos")));
		tx5.setTypeface(miTypeFace);

		final TextView tx6 = (TextView) findViewById(R.id.txt_Cintentos);
		tx6.setTypeface(miTypeFace);

		final TextView tx7 = (TextView) findViewById(R.id.txt_intentos);
		tx7.setText(String.format("%01d", bundle.getInt("Intentos")));
		tx7.setTypeface(miTypeFace);

		final TextView tx8 = (TextView) findViewById(R.id.txt_Ctiempo);
		tx8.setTypeface(miTypeFace);

		final TextView tx9 = (TextView) findViewById(R.id.txt_tiempo);
		String h = null;
		final TextView tx13 = (TextView) findViewById(R.id.txt_tiempoCA);

		// TiempoTipo 1 shows elapsed time in txt_tiempo and 2 shows Progreso in txt_tiempoCA; any
		// other value runs neither branch and leaves both views as laid out.
		if (bundle.getInt("TiempoTipo") == 1) {
			// One second is taken off before splitting: ContMin 2 and ContSeg 5 give 2*60+5-1 =
			// 124 seconds, shown as 02':04''.
			h = String.format("%02d", (bundle.getInt("ContMin") * 60 + bundle.getInt("ContSeg") - 1) / 60) + "':"
					+ String.format("%02d", (bundle.getInt("ContMin") * 60 + bundle.getInt("ContSeg") - 1) % 60) + "''";
			tx9.setText(h);
			tx9.setTypeface(miTypeFace);
			tx13.setVisibility(View.INVISIBLE);
			tx9.setVisibility(View.VISIBLE);
		}

		if (bundle.getInt("TiempoTipo") == 2) {

			// e.g. Progreso 45 shows + 045'' (Pts).
			h = String.format("+ %03d", bundle.getInt("Progreso")) + "'' (Pts)";
			tx13.setText(h);
			tx13.setTypeface(miTypeFace);
			tx13.setVisibility(View.VISIBLE);
			tx9.setVisibility(View.INVISIBLE);
		}

		final TextView tx10 = (TextView) findViewById(R.id.txt_Ctotal);
		tx10.setTypeface(miTypeFace);

		final TextView tx11 = (TextView) findViewById(R.id.txt_total);
		tx11.setText(String.format("%04d", bundle.getInt("TotPuntos")));
		tx11.setTypeface(miTypeFace);

		final TextView tx12 = (TextView) findViewById(R.id.txt_Ctitulo);
		tx12.setTypeface(miTypeFace);

		final TextView tx16 = (TextView) findViewById(R.id.txt_Cbonus);
		tx16.setTypeface(miTypeFace);

		final TextView tx17 = (TextView) findViewById(R.id.txt_bonus);
		tx17.setText(String.format("%01d", bundle.getInt("CuentaBonus")));
		tx17.setTypeface(miTypeFace);

		final TextView tx18 = (TextView) findViewById(R.id.txt_Cextra);
		tx18.setTypeface(miTypeFace);

		final TextView tx19 = (TextView) findViewById(R.id.txt_extra);
		tx19.setText(String.format("%01d", bundle.getInt("totalextra")));
		tx19.setTypeface(miTypeFace);

		int ValorTOT = bundle.getInt("TotPuntos");
		int ValorBD = bundle.getInt("ValorBD");

		// The test is strictly greater, so a total equal to ValorBD shows no RECORD; when ValorBD
		// is absent it reads 0, so any positive total does.
		if (ValorTOT > ValorBD) {
			RECORD();
		}

	}

	public void RECORD() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animpuntos);
		Typeface Letra = Typeface.createFromAsset(getAssets(),
				"fonts/HappyFox-Condensed.otf");
		Toast toast = Toast.makeText(this, "\u2022 RECORD \u2022",
				Toast.LENGTH_SHORT);

		toast.getView().setBackgroundColor(Color.TRANSPARENT);
		// Relies on the toast's view being a LinearLayout whose first child is the message
		// TextView; the animation, font and colours are applied to that text.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		TextView toastTV = (TextView) toastLayout.getChildAt(0);

		toastTV.startAnimation(anim);
		toastTV.setTypeface(Letra);
		toastTV.setTextSize(75.0f);
		toastTV.setTextColor(Color.parseColor("#D73B3E"));
		toastTV.setShadowLayer(1.0f, 1.00f, 1.00f, Color.parseColor("#ffffff"));

		// Centred on screen, moved by the 4 and 4 pixel offsets.
		toast.setGravity(Gravity.CENTER, 4, 4);
		toast.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// The ad is shown before finish, and only if it has loaded; otherwise the screen just
			// closes.
			displayInterstitial();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
