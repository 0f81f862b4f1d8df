package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Corporate governance (J18), opened from the drawer against the IR API stand-in: sections with
 * their documents, each opening linkURLEn in English and linkURL otherwise in the web view.
 */
@Config(shadows = PdfMenuTest.DeviceWebView.class)
public class CorporateGovernanceTest extends AppTest {

    @Test
    public void listsSectionsAndOpensTheLanguagesLink() {
        MainActivity main = startMain();
        RecyclerView documents = open(main, "Corporate Governance", "Committee Charters");
        assertEquals(2, documents.getAdapter().getItemCount());
        assertEquals("Audit Committee Charter", ((TextView) documents.getChildAt(0).findViewById(R.id.txt_pdfTitle)).getText().toString());
        screenshot(main, "governance-1-list");
        click(documents, 0);
        assertEquals(server.baseUrl().replace("/v1.2/json", "") + "/files/pdf/report-en.pdf?doc=audit-charter", PdfMenuTest.webViewUrl(main));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        screenshot(main, "governance-2-web-view");

        language("ar");
        main = startMain();
        documents = open(main, "حوكمة الشركة", "لوائح اللجان");
        click(documents, 1);
        assertTrue(PdfMenuTest.webViewUrl(main).endsWith("/files/pdf/report-ar.pdf?doc=nomination-charter"));
    }

    /** Opens the screen and answers the documents of the second section, checking its header. */
    private static RecyclerView open(MainActivity main, String tile, String section) {
        openMenu(main, tile);
        RecyclerView sections = main.findViewById(R.id.corporateGov);
        waitFor("sections", () -> sections.getAdapter() != null && sections.getChildCount() == 2);
        assertEquals(section, ((TextView) sections.getChildAt(1).findViewById(R.id.txt_header)).getText().toString());
        RecyclerView documents = sections.getChildAt(1).findViewById(R.id.rv_child);
        waitFor("documents", () -> documents.getChildCount() > 0);
        return documents;
    }
}
