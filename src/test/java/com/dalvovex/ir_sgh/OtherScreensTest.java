/*
 * Hosts each fragment in MainActivity through HostedScreenTest's host and checks that it opens
 * with its data. The committee list fills with six members from the server, the main menu grid
 * holds nine items, and replacing fragments leaves only the new one resumed. Each ReplaceFragment
 * call is followed by idling the main looper, so the fragment transaction has run before anything
 * is checked.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.fragments.CloneFragment;
import com.dalvovex.ir_sgh.fragments.CommitteeFragment;
import com.dalvovex.ir_sgh.fragments.MainMenuFragment;

import org.junit.Test;

import java.util.Arrays;

/** CommitteeFragment, MainMenuFragment and CloneFragment. */
public class OtherScreensTest extends HostedScreenTest {

    @Test
    public void openWithoutError() {
        MainActivity main = host(new CommitteeFragment());
        RecyclerView members = main.findViewById(R.id.recycler_view);
        waitFor("board members", () -> members.getAdapter().getItemCount() == 6);
        // Gives the list a short pause after the count is reached, before its texts are read and
        // the screenshot is taken.
        settle(300);
        assertTrue(texts(members).contains("Dr. Saleh Al-Rashed"));
        screenshot(main, "committee");

        main.ReplaceFragment(new MainMenuFragment());
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are looked up by their simple class name used as the tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MainMenuFragment").isResumed());
        main.ReplaceFragment(new CloneFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CloneFragment").isResumed());
        // After two replacements only one fragment is left, so replacing does not stack screens.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mainMenuShowsItsNineLabels() {
        MainActivity main = host(new MainMenuFragment());
        RecyclerView grid = main.findViewById(R.id.menu_list);
        assertEquals(9, grid.getAdapter().getItemCount());
        // containsAll checks only that both labels are among the nine, not where they sit.
        assertTrue(texts(grid).containsAll(Arrays.asList("First", "Nine")));
    }
}
