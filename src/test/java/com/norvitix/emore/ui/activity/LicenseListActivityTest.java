/*
 * Opens LicenseListActivity as a fragment inside DefaultFragmentActivity and checks the row at
 * position 1. Its title joins the library name and the author with " -- ", and its second text
 * holds the project page and the licence name on two lines.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.ListPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LicenseListActivityTest {

    @Test
    public void theLicenceListShowsEachLibraryWithItsAuthorLicenceAndPage() {
        // The settings root opens the list with R.string.fp as its title.
        View page = Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                RuntimeEnvironment.getApplication(), "fp", LicenseListActivity.class)).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.ac).getView();
        // ListPages.item lays the list out before returning the holder, so both text views of row
        // 1 are bound when they are read.
        View row = ListPages.item(page, 1).itemView;

        assertEquals("RxJava -- RxJava Contributors", ((TextView) row.findViewById(R.id.nt)).getText().toString());
        assertEquals("https://github.com/ReactiveX/RxJava\nApache Software License 2.0",
                ((TextView) row.findViewById(R.id.o9)).getText().toString());
    }
}
