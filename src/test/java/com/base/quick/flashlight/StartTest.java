/*
 * Follows the launch chain from defatultActivity through WelcomeActivity to MainActivity, building
 * each step from the intent the previous one started. It then checks that both fragments are in
 * place and that each of the three buttons starts its own screen.
 */
package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.base.activity.defatultActivity;
import com.base.quick.flashlight.fragment.MainFragment1;
import com.base.quick.flashlight.fragment.MainFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import netfilm.com.addownload.sq.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next(Activity activity) {
        // Takes the oldest started intent not yet read, so successive calls return starts in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherReachesMainScreenWhoseButtonsOpenTheOtherScreens() {
        Intent welcome = next(Robolectric.buildActivity(defatultActivity.class).setup().get());
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        // WelcomeActivity starts whatever class is held as its jump target, which must be
        // MainActivity at this point.
        Intent main = next(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof MainFragment1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment2) instanceof MainFragment2);

        int[] buttons = {R.id.moreBtn, R.id.aboutBtn, R.id.feedbackBtn};
        Class<?>[] screens = {MoreActivity.class, AboutActivity.class, FeedBackActivity.class};
        // The two arrays pair by index, so each button and its screen must stay at the same
        // position.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
    }
}
