package com.norvitix.emore.ui.activity;

import android.os.Bundle;

import com.norvitix.emore.R;

/**
 * Raw-typed; shows R.layout.a3 under the toolbar and injects nothing, so presenter stays null.
 */
public class DefaultToolbarActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
    }

}
