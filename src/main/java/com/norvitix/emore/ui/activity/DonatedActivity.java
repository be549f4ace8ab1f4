package com.norvitix.emore.ui.activity;

import android.view.View;

/**
 * Base of the donation pages: a page under the toolbar whose buttons the subclass handles in
 * onViewClicked.
 */
public class DonatedActivity extends ToolbarActivity {

    public void onViewClicked(View view) {
    }
}
