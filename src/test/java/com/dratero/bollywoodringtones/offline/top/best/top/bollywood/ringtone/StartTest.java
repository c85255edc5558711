/*
 * Checks the launch path: the application object and its interstitial exist before any screen, the
 * splash hands over to Home after four seconds, and each Home tile opens its screen and sets the
 * text type. The static ShayariType.selectedType is reset first, because it outlives every
 * activity and test.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, Home's menu and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterFourSecondsWithTheAppAndItsAdReady() {
        // The manifest's Application must be MyApp, with its instance already set before any
        // activity starts.
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        // The stub interstitial never loads, so nothing may depend on an ad showing.
        assertFalse(MyApp.getInstance().interstitialAd.isAdLoaded());

        Activity splash = Robolectric.setupActivity(Splash_Screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Finishing the splash keeps it out of the back stack behind Home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreensAndSetTheTextType() {
        Home home = Robolectric.setupActivity(Home.class);
        int[] tiles = {R.id.a1, R.id.a2, R.id.a3, R.id.a4};
        Class<?>[] screens = {RingTonesList.class, Englishshayari.class, Hindishayari.class, Hindistatus.class};
        // Reset so the ringtones tile, which sets nothing, leaves the expected 0 even if other
        // tests wrote this static field. After that, tile i must leave the value i.
        ShayariType.selectedType = 0;
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i, ShayariType.selectedType);
        }
    }
}
