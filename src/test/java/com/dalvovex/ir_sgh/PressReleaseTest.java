package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.PressRelaseFragment;

import org.junit.Test;

public class PressReleaseTest extends HostedScreenTest {

    @Test
    public void listsTheReleasesNewestFirstAndATapOpensOne() {
        MainActivity main = host(new PressRelaseFragment());
        ListView list = main.findViewById(R.id.listView_news);
        // The four English releases and the load-more footer.
        waitFor("press releases", () -> list.getCount() == 5);
        settle(300);
        assertEquals("Sample Hospitals Group reports 9-month net profit growth", ((Contract.PressReleases) list.getItemAtPosition(0)).Title);
        assertEquals("First-half revenue rises on higher patient volumes", texts(list.getChildAt(1)).get(0));
        screenshot(main, "press_releases");

        list.performItemClick(list.getChildAt(4), 4, 4);
        assertNull("the footer opens nothing", started(main));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = started(main);
        assertEquals("2", open.getStringExtra("language_id"));
        assertEquals(((Contract.PressReleases) list.getItemAtPosition(1)).PressReleaseID, open.getStringExtra("articleId"));
        PressRelaseDetailActivity detail = launch(PressRelaseDetailActivity.class, open);
        TextView title = detail.findViewById(R.id.txt_article_title);
        waitFor("release", () -> title.getText().length() > 0);
        assertEquals("First-half revenue rises on higher patient volumes", title.getText().toString());
    }
}
