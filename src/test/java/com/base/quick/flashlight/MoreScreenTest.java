/*
 * Tests the four tiles of MoreActivity: the warning light's alternating images, the colour
 * swatches' full-screen dialogs, the SOS torch blink and the police strobe. Each test reaches the
 * screen by clicking MainActivity's more button and adds camera "0" to the shadow CameraManager.
 * Background threads drive these effects, so the helpers sleep in real time, drain the main looper
 * and collect sampled view state into a set. Sets of live threads of a given class, taken before
 * and after, show whether closing a dialog or the screen ends the thread.
 */
package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {

    private ActivityController<MoreActivity> controller;
    private MoreActivity activity;
    private CameraManager camera;

    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.moreBtn).performClick();
        // Builds MoreActivity from the intent the click produced, as the app would start it.
        controller = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        camera = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Lets the background thread run, then runs what it posted to the main looper. */
    private static void letTimePass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values that a view takes while the thread runs, read every 20 ms for up to 3 s. */
    private static <T> Set<T> watch(Callable<T> value, int count) throws Exception {
        Set<T> seen = new HashSet<>();
        // Stops early once count distinct values are seen. 150 rounds of 20 ms make the 3 s cap,
        // so a value that never changes gives a set of size 1 after the full wait.
        for (int i = 0; i < 150 && seen.size() < count; i++) {
            letTimePass(20);
            seen.add(value.call());
        }
        return seen;
    }

    /** The live threads of a kind, so a test can tell the ones it starts from earlier ones. */
    private static Set<Thread> alive(Class<?> kind) {
        Set<Thread> found = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getAllStackTraces covers every live thread in the JVM, so the class filter keeps
            // only the effect threads.
            if (kind.isInstance(thread) && thread.isAlive()) found.add(thread);
        }
        return found;
    }

    /**
     * The threads of a kind started since before that still run after up to 1 s each to end. The
     * main looper runs first, as a dialog's dismiss listener is posted to it.
     */
    private static Set<Thread> stillRunning(Class<?> kind, Set<Thread> before) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> started = alive(kind);
        started.removeAll(before);
        // Each thread gets up to 1 s to end, so anything left in the set kept running after its
        // stop.
        for (Thread thread : started) thread.join(1000);
        started.removeIf(thread -> !thread.isAlive());
        return started;
    }

    @Test
    public void warningLightSwapsImagesAndCancelStops() throws Exception {
        Set<Thread> before = alive(KLightWarning.WarningThread.class);
        activity.findViewById(R.id.deng1).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(-1, dialog.getWindow().getAttributes().height);

        Callable<String> images = () -> image(dialog.findViewById(R.id.warning0)) + "/" + image(dialog.findViewById(R.id.warning1));
        String shown = R.drawable.flashight_warning_bg_0 + "/" + R.drawable.flashight_warning_bg_1;
        String swapped = R.drawable.flashight_warning_bg_1 + "/" + R.drawable.flashight_warning_bg_0;
        // Seeing both orders means the images swapped at least once within 3 s.
        assertEquals(Set.of(shown, swapped), watch(images, 2));

        dialog.findViewById(R.id.cancenbtn).performClick();
        assertFalse(dialog.isShowing());
        // The 400 ms wait lets a tick already in flight at cancel finish before sampling starts.
        letTimePass(400);
        // A single value across 3 s shows that the images no longer swap.
        assertEquals(1, watch(images, 2).size());

        // Back, like a touch outside, closes it too and stops its thread.
        activity.findViewById(R.id.deng1).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(Set.of(), stillRunning(KLightWarning.WarningThread.class, before));
    }

    @Test
    public void eachSwatchOpensFullScreenDialogInItsColour() {
        int[] swatches = {R.id.themeColor1, R.id.themeColor2, R.id.themeColor3, R.id.themeColor4, R.id.themeColor5, R.id.themeColor6};
        // ARGB values with full alpha, in the same order as the swatch ids.
        int[] colours = {0xfffc0001, 0xffffbb33, 0xff9fff04, 0xff01ffce, 0xff0008ff, 0xfffc00b8};
        for (int i = 0; i < swatches.length; i++) {
            activity.findViewById(R.id.deng2).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            View swatch = sheet.findViewById(swatches[i]);
            assertEquals(colours[i], color(swatch));
            swatch.performClick();
            // Choosing a swatch closes the sheet and opens a new dialog, so the latest dialog is
            // read again.
            assertFalse(sheet.isShowing());
            Dialog light = ShadowDialog.getLatestDialog();
            assertTrue(light.isShowing());
            assertEquals(colours[i], color(light.findViewById(R.id.colorLight1)));
            assertEquals(-1, light.getWindow().getAttributes().height);
        }
    }

    @Test
    public void sosBlinksTheTorchUntilTappedAgainOrBack() throws Exception {
        View tile = activity.findViewById(R.id.deng3);
        Callable<Boolean> torch = () -> shadowOf(camera).getTorchMode("0");
        tile.performClick();
        assertEquals(R.drawable.flashight_switch_sos_1, image(tile));
        // Two distinct torch states within 3 s mean the torch is blinking.
        assertEquals(2, watch(torch, 2).size());

        tile.performClick();
        assertEquals(R.drawable.flashight_switch_sos_0, image(tile));
        // Gives the thread time to stop before the torch is sampled.
        letTimePass(900);
        assertEquals(Set.of(false), watch(torch, 2));

        tile.performClick();
        assertEquals(2, watch(torch, 2).size());
        // Back during SOS is consumed and finishes the screen; once the thread has had time to
        // stop, the torch must be off.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        letTimePass(900);
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void sosEndsWithTheScreen() throws Exception {
        Set<Thread> before = alive(KLightSOS.SosThread.class);
        activity.findViewById(R.id.deng3).performClick();
        controller.pause().stop().destroy();
        // Destroying the screen must end the SOS thread, and once its posted work has run, the
        // torch is off.
        assertEquals(Set.of(), stillRunning(KLightSOS.SosThread.class, before));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void policeLightTakesBlueAndRedAndStopsWhenClosed() throws Exception {
        Set<Thread> before = alive(KLightColor.PoliceThread.class);
        activity.findViewById(R.id.deng4).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(-1, dialog.getWindow().getAttributes().height);
        // The sampled backgrounds must be exactly blue, black and red.
        assertEquals(Set.of(0xFF0000FF, 0xFF000000, 0xFFFF0000), watch(() -> color(dialog.findViewById(R.id.colorLight1)), 3));
        dialog.findViewById(R.id.cancenbtn).performClick();
        assertEquals(Set.of(), stillRunning(KLightColor.PoliceThread.class, before));

        // A second strobe from the same object takes over from the first; Back ends it.
        KLightColor light = new KLightColor(activity);
        light.showAlarmColor();
        light.showAlarmColor();
        // One new live thread after two calls shows that the first thread was stopped and not left
        // running.
        assertEquals(1, stillRunning(KLightColor.PoliceThread.class, before).size());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(Set.of(), stillRunning(KLightColor.PoliceThread.class, before));
    }
}
