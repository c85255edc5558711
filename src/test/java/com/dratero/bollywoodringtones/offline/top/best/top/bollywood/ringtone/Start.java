/*
 * Holds next(), the launcher every test uses to follow a recorded startActivity, and a test that
 * walks from the splash screen to the first real screen and prints that screen's texts
 * depth-first. main runs that test through JUnitCore, which keeps the Robolectric runner from
 * @RunWith, and turns the result into the exit code.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (the host's part, not a test; surefire's includes leave it out): runs the app under
 * Robolectric from MyApp and the launcher Splash_Screen, lets the 4 s splash pass, and prints the
 * screen then showing with its entries. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Exits with 1 if any assertion or launch in start() fails.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    /** Creates, starts and resumes the screen that activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws Exception {
        // Takes the next recorded intent, so two calls in a row return two different screens. With
        // nothing recorded the intent is null and the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is loaded by name and the same intent is passed in, so extras such as "ring"
        // or "pos" reach the new screen's getIntent.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.setupActivity(Splash_Screen.class);
        // Moves the paused main looper 4 s forward so the splash's delayed launch has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = next(splash);
        System.out.println(screen.getTitle() + ": " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    /**
     * Walks depth-first and prints only TextViews, which include Buttons. Other leaves, such as
     * ImageViews, print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
