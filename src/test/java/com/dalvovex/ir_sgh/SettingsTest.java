/*
 * Opens settings through MainActivity's Setting view and checks the two notification switches
 * against the subscriptions the server records for a device registered by LanguageTest.newDevice.
 * One test turns breaking news on and then off, and also reads the version text and the powered-by
 * link. The other checks that after a refused change the events switch is unchecked, nothing is
 * saved and the window accepts touches again. forgetDevice clears the static
 * WebServiceFactory.webService after each test.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Settings from the drawer footer: notification switches against the stand-in, version, powered-by. */
public class SettingsTest extends AppTest {

    /**
     * webService is static, so without this reset the next test would keep this test's instance.
     */
    @After
    public void forgetDevice() {
        WebServiceFactory.webService = null;
    }

    /**
     * Lets MainActivity's startup finish before tapping Setting, then lets the settings screen
     * open.
     */
    private static MainActivity openSettings() {
        MainActivity main = startMain();
        settle(1000);
        main.findViewById(R.id.Setting).performClick();
        settle(500);
        return main;
    }

    @Test
    public void notificationSwitchesKeepWhatTheStandInConfirms() {
        String device = LanguageTest.newDevice("settings-switches");
        // Saved as off first, so the switch starts unchecked.
        Utils.saveBreakingNews(RuntimeEnvironment.getApplication(), "off");
        MainActivity main = openSettings();
        Switch news = main.findViewById(R.id.switch1);
        assertFalse(news.isChecked());
        news.performClick();
        waitFor("breaking news on", () -> Utils.getBreakingNews(main).equals("on"));
        assertTrue(news.isChecked());
        // Turning the switch on subscribes the device to exactly article/en, and turning it off
        // leaves no subscriptions.
        assertEquals(Set.of("article/en"), server.subscriptions(device));
        screenshot(main, "settings-en");
        news.performClick();
        waitFor("breaking news off", () -> Utils.getBreakingNews(main).equals("off"));
        assertEquals(Set.of(), server.subscriptions(device));

        assertEquals("1.3", ((TextView) main.findViewById(R.id.txt_version_code)).getText().toString());
        main.findViewById(R.id.txt_argaam).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Contract.POWERED_BY_URL, site.getDataString());
    }

    @Test
    public void refusedNotificationChangeKeepsTheSwitch() {
        String device = LanguageTest.newDevice("settings-refused");
        MainActivity main = openSettings();
        Switch events = main.findViewById(R.id.switch2);
        View loader = main.findViewById(R.id.toolbar_progress_bar);
        // nothing saved yet shows as on, but the stand-in holds no event subscription to disable
        assertTrue(events.isChecked());
        events.performClick();
        waitFor("the refusal", () -> loader.getVisibility() == View.GONE);
        assertFalse(events.isChecked());
        assertEquals("", Utils.getEvents(main));
        assertEquals(Set.of(), server.subscriptions(device));
        // FLAG_NOT_TOUCHABLE must be cleared once the request ends, so the screen takes touches
        // again.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
