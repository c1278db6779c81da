/*
 * Shows the splash layout with an animated logo, then after three seconds opens Menu and closes
 * itself.
 */
package com.lorlario.game4memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity {

	private ImageView Logo;
	CountDownTimer TiempoVer;
	private long tiempo = 5000;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.animsplash);
		Logo = (ImageView) findViewById(R.id.imageView1);
		Logo.startAnimation(anim1);

		// The timer runs 3000 ms with 1000 ms ticks; onTick does nothing, so only onFinish
		// matters.
		TiempoVer = new CountDownTimer(3000, 1000) {

			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {

				Intent mainIntent = new Intent().setClass(SplashScreen.this,Menu.class);
				startActivity(mainIntent);
				finish();
			}
		}.start();
	}

	public void onDestroy() {
		// Cancelling stops onFinish from opening Menu after the splash has already gone.
		TiempoVer.cancel();
		super.onDestroy();
		finish();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process at once rather than just this screen, so the pending
			// timer never fires.
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
