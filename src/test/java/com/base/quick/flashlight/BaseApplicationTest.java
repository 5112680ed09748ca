/*
 * Checks BaseApplication's channel, its preference store and its typed global-data map in one
 * test. It covers what each getter returns for missing keys, empty keys, null values and values of
 * the wrong type.
 */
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

        // Saving null, then reading an empty or null-valued key, both give null.
        app.saveToSharePreference("key", null);
        assertNull(app.getSharePreference(""));
        assertNull(app.getSharePreference("key"));
        app.saveToSharePreference("key", "value");
        assertEquals("value", app.getSharePreference("key"));

        app.saveGlobalData("gone", null);
        assertNull(app.getGlobalData("gone"));
        assertEquals("", app.getGlobalData(""));

        app.saveGlobalData("int", 5);
        app.saveGlobalData("text", "on");
        assertEquals(5, app.getGlobalIntData("int"));
        assertEquals("on", app.getGlobalStringData("text"));
        // A key that holds the other type reads as that type's default: 0 for int, the empty
        // string for String.
        assertEquals(0, app.getGlobalIntData("text"));
        assertEquals("", app.getGlobalStringData("int"));
        assertEquals(0, app.getGlobalIntData(""));
        assertEquals("", app.getGlobalStringData(""));

        // Saving again under the same key replaces the value.
        app.saveGlobalData("int", 7);
        assertEquals(7, app.getGlobalIntData("int"));
    }
}
