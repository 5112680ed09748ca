package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void storesKeepTheRulesOfTheirComments() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals("official", app.getChannel());

        app.saveToSharePreference("key", null);
        assertNull(app.getSharePreference(""));
        assertNull(app.getSharePreference("key"));
        app.saveToSharePreference("key", "value");
        assertEquals("value", app.getSharePreference("key"));

        app.saveGloabData("gone", null);
        assertNull(app.getGloabData("gone"));
        assertEquals("", app.getGloabData(""));

        app.saveGloabData("int", 5);
        app.saveGloabData("text", "on");
        assertEquals(5, app.getGloabIntData("int"));
        assertEquals("on", app.getGloabStrngData("text"));
        assertEquals(0, app.getGloabIntData("text"));
        assertEquals("", app.getGloabStrngData("int"));
        assertEquals(0, app.getGloabIntData(""));
        assertEquals("", app.getGloabStrngData(""));

        app.saveGloabData("int", 7);
        assertEquals(7, app.getGloabIntData("int"));
    }
}
