/*
 * Checks the about page's version label and its update check against an update that the stub
 * server offers. The page is built inside DefaultFragmentActivity, and its first two children are
 * read by position: the label, then the view that starts the check. An offer with the same version
 * code gives a toast and leaves no update pending; a higher code opens a dialog naming the new
 * version and marks an update as pending.
 */
package com.norvitix.emore.ui.fragment;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.presenter.UpdatePresenter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppAboutFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void theUpdateCheckOffersANewerVersionAndElseSaysThisIsTheLatest() throws Exception {
        // The settings root opens the page with R.string.a3 as its title; this build is 1 ("1.0").
        final ViewGroup page = (ViewGroup) Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                signedIn.app, signedIn.app.getString(R.string.a3), AppAboutFragment.class)).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.ac).getView();
        // The first child of the page is the version label, whose text ends with the build's
        // version name.
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().endsWith("1.0"));

        // An offer of version code 1 matches this build, so it counts as no newer version.
        signedIn.server.offerUpdate(1, "1.0");
        page.getChildAt(1).performClick();
        SignedIn.await(() -> signedIn.app.getString(R.string.et).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UpdatePresenter.isUpdatePending(signedIn.app));

        signedIn.server.offerUpdate(2, "2.0");
        // The second offer raises the version code to 2, which is higher than the build's code.
        page.getChildAt(1).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("2.0"));
        assertTrue(UpdatePresenter.isUpdatePending(signedIn.app));
    }
}
