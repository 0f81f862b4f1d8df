/*
 * Walks the launch flow, using launch for the first activity and next for each activity it starts.
 * On a first run the flow goes from Splash to the language choice to MainActivity, while a saved
 * firstTime of false sends Splash to the disclaimer. Each screen is checked only after its
 * asynchronous content appears, and shot prints where each screenshot went. The offline test runs
 * startMain inside offline and checks that the drawer, the action bar and OverviewFragment still
 * appear.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: SplashActivity, the language choice on the first run, the disclaimer on later runs,
 * then MainActivity with the drawer's tiles and Overview. Writes a screenshot of each screen under
 * target/screenshots/ (README's start command runs this class).
 */
public class StartTest extends AppTest {

    @Test
    public void firstRunChoosesLanguageThenOpensOverview() {
        SplashActivity splash = launch(SplashActivity.class, null);
        SetLanguageActivity language = next(splash, SetLanguageActivity.class);
        // Splash finishes itself once it hands over to the language screen.
        assertTrue(splash.isFinishing());
        // English is chosen before Go, and the end of the test checks that "en" was saved and
        // breaking news is "on".
        language.findViewById(R.id.btn_english).performClick();
        shot(language, "start-1-language");
        language.findViewById(R.id.btn_go).performClick();
        waitFor("MainActivity", language::isFinishing);
        MainActivity main = next(language, MainActivity.class);

        RecyclerView menu = main.findViewById(R.id.menu_items);
        TextView index = main.findViewById(R.id.txt_index_value);
        // Waits for all 13 drawer items and a non-empty index value before taking the overview
        // screenshot.
        waitFor("drawer menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 13);
        waitFor("index header", () -> index.getText().length() > 0);
        settle(1500);
        shot(main, "start-2-overview");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, then idles the looper so the screenshot shows it
        // fully open.
        drawer.openDrawer(main.findViewById(R.id.drawer_left), false);
        shadowOf(Looper.getMainLooper()).idle();
        shot(main, "start-3-menu");
        assertEquals("en", com.dalvovex.ir_sgh.utils.Utils.getlanguage(main));
        assertEquals("on", com.dalvovex.ir_sgh.utils.Utils.getBreakingNews(main));
    }

    @Test
    public void laterRunShowsDisclaimerBeforeMain() {
        // commit writes before it returns, so Splash reads firstTime as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashActivity", 0).edit().putBoolean("firstTime", false).commit();
        SplashActivity splash = launch(SplashActivity.class, null);
        DisclaimerActivity disclaimer = next(splash, DisclaimerActivity.class);
        TextView text = disclaimer.findViewById(R.id.txtDisclaimer);
        waitFor("disclaimer text", () -> text.getText().toString().contains("Sample Hospitals"));
        shot(disclaimer, "start-4-disclaimer");
        disclaimer.findViewById(R.id.buttonProceed).performClick();
        // Proceeding without the checkbox must start no activity, while with the checkbox ticked
        // it leads to MainActivity.
        assertEquals(null, shadowOf(disclaimer).getNextStartedActivity());
        disclaimer.findViewById(R.id.checkbox).performClick();
        disclaimer.findViewById(R.id.buttonProceed).performClick();
        next(disclaimer, MainActivity.class);
    }

    @Test
    public void mainComesUpWithoutTheServer() {
        offline(() -> {
            MainActivity main = startMain();
            // The menu falls back to the Related titles when AppsConfigs fails.
            assertEquals("Overview", main.drawerModelArrayList.get(0).getTitle());
            assertTrue(main.findViewById(R.id.action_bar).isShown());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof com.dalvovex.ir_sgh.fragments.OverviewFragment);
        });
    }

    /** The start tells where each screen's picture is. */
    private static void shot(android.app.Activity activity, String name) {
        // screenshot returns the file it wrote, and its absolute path goes to standard output.
        System.out.println("Screenshot: " + screenshot(activity, name).getAbsolutePath());
    }
}
