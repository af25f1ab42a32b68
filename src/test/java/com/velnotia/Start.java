package com.velnotia;

import android.app.Activity;
import android.content.Intent;

import com.velnotia.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test; it asserts nothing): with the stub API server running, launches the app from its
 * launcher in Robolectric, lets the splash pass and prints each screen it reaches with its visible text.
 * On the first run the guide pages show; their last page leads to the login screen.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

    @Test
    public void run() {
        System.out.println("stub API server on 127.0.0.1:" + PORT);
        Activity screen = start(IndexActivity.class, new Intent());
        print(screen);
        // At most ten screens are visited, so a screen that keeps opening others cannot loop
        // forever.
        for (int i = 0; i < 10 && screen != null; i++) {
            Intent next = nextScreen(screen);
            if (next == null) break;
            screen = start(next);
            print(screen);
        }
    }

    private Intent nextScreen(Activity screen) {
        // Each screen gets five seconds to open the next one. After that the walk stops.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            if (screen instanceof IndexActivity) {
                android.support.v4.view.ViewPager pager = screen.findViewById(R.id.viewpager);
                // The guide adapter exists only on a first run. Position 2 is the page whose click
                // opens login.
                if (pager.getAdapter() != null) {
                    print(screen);
                    System.out.println("(taps the last guide page)");
                    ((android.view.View) pager.getAdapter().instantiateItem(new android.widget.LinearLayout(screen), 2)).performClick();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the walk as if no next screen came.
                return null;
            }
        }
        return null;
    }

    private void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(text(screen.getWindow().getDecorView()));
    }
}
