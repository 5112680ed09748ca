/*
 * Exercises MainActivity's fragments: the screen-light button's full-screen white dialog, and the
 * torch switch with its timing sheet, countdown label and shutdown. Each test builds a fresh
 * activity and registers camera "0" with the shadow CameraManager, so the torch state can be read
 * back. The countdown runs on the fragment's own timer thread. Time-based checks therefore sleep
 * real time and then drain the main looper, where the thread's updates land.
 */
package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.quick.flashlight.fragment.MainFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CameraManager camera;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        camera = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Adding the camera after setup works because UITools reads getCameraIdList()[0] at each
        // toggle; the id must be "0" to match what torchOn reads.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private boolean torchOn() throws Exception {
        return shadowOf(camera).getTorchMode("0");
    }

    private int switchImage() {
        ImageView image = activity.findViewById(R.id.openoffbtn);
        // Compares the switch's images by the resource id each drawable was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Lets the fragment's timer thread tick, then runs what it posted to the main looper. */
    private void letTimePass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // Sleeping alone is not enough: what the timer posts to the main looper runs only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenLightOpensWhiteFullScreenAndCancelCloses() {
        activity.findViewById(R.id.screenLightBtn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Color.WHITE, ((ColorDrawable) dialog.findViewById(R.id.colorLight1).getBackground()).getColor());
        assertEquals(View.GONE, dialog.findViewById(R.id.colorLight2).getVisibility());
        // -1 is MATCH_PARENT, so the dialog fills the screen height.
        assertEquals(-1, dialog.getWindow().getAttributes().height);

        dialog.findViewById(R.id.cancenbtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timedTorchTurnsOnCountsDownAndTurnsOff() throws Exception {
        View timer = activity.findViewById(R.id.timerValue);
        assertEquals(View.GONE, timer.getVisibility());

        activity.findViewById(R.id.openoffbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.row1).performClick();
        assertTrue(torchOn());
        assertEquals(R.drawable.flashight_switch_deng_1, switchImage());
        letTimePass(300);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // One tick has already taken a second off, so the countdown is under way.
        assertEquals("59秒", ((TextView) timer).getText().toString());

        Dialog sheet = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.timingbtn).performClick();
        assertEquals("请先关闭闪光灯", ShadowToast.getTextOfLatestToast());
        // With the torch on, the timing button only warns; the latest dialog being unchanged
        // proves that no new sheet opened.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        assertTrue(torchOn());

        activity.findViewById(R.id.openoffbtn).performClick();
        assertFalse(torchOn());
        // Turning the torch off with the switch also hides the countdown label.
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(R.drawable.flashight_switch_deng_0, switchImage());

        // The timing button opens the sheet too; the countdown's end turns the torch off.
        activity.findViewById(R.id.timingbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.row2).performClick();
        assertTrue(torchOn());
        letTimePass(300);
        MainFragment2 fragment = (MainFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment2);
        // Reaches the private countdown field by reflection, so renaming nRemainingMillis breaks
        // this test.
        Field remaining = MainFragment2.class.getDeclaredField("nRemainingMillis");
        remaining.setAccessible(true);
        remaining.setInt(fragment, 1000); // the last second, so the test need not wait two minutes
        // 1200 ms covers the remaining 1000 ms plus slack for a tick, so the countdown has reached
        // zero.
        letTimePass(1200);
        assertFalse(torchOn());
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(R.drawable.flashight_switch_deng_0, switchImage());

        // Leaving the screen mid-countdown turns the torch off, and no tick runs after it.
        activity.findViewById(R.id.openoffbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.row1).performClick();
        assertTrue(torchOn());
        // Drives the lifecycle through to onDestroy while the countdown is still running.
        controller.pause().stop().destroy();
        letTimePass(1200);
        assertFalse(torchOn());
    }

    @Test
    public void formatShowTimerBranches() {
        assertEquals("0秒", MainFragment2.formatShowTimer(0));
        assertEquals("60秒", MainFragment2.formatShowTimer(60));
        // 60 s stays in seconds alone while 125 s splits into 2 minutes 5 seconds, so the minute
        // form starts only above 60.
        assertEquals("2分5秒", MainFragment2.formatShowTimer(125));
    }
}
