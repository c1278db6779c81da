/*
 * Creates the splash screen and moves the main looper's clock forward, checking that Menu starts
 * between 2900 ms and 3100 ms and that the splash then finishes.
 */
package com.lorlario.game4memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void abreMenuALosTresSegundosYTermina() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
		// At 2900 ms no activity has been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Another 200 ms passes the three-second mark, so Menu's intent is waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(Menu.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The received intent must also be able to bring Menu fully up.
		Robolectric.buildActivity(Menu.class, siguiente).setup();
	}
}
