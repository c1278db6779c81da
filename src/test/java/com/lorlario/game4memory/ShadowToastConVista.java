package com.lorlario.game4memory;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

// Host set-up: a device gives an app that targets SDK < 30 a toast whose view is
// a LinearLayout holding the message TextView; Robolectric's toast has no view.
@Implements(Toast.class)
public class ShadowToastConVista extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The Robolectric toast gets a LinearLayout holding the message TextView, so code that
		// looks for the text view of a toast finds one.
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout layout = new LinearLayout(context);
		TextView mensaje = new TextView(context);
		mensaje.setText(text);
		layout.addView(mensaje);
		toast.setView(layout);
		return toast;
	}
}
