package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.norvitix.emore.R;

/**
 * Chooses who may see a new status, in the values the service takes as "visible": everybody (0),
 * oneself alone (1) or the friends who follow back (2). The current choice comes in as "obj"; the
 * one tapped goes back as "obj" with its label as "title".
 */
public class VisibleSelectActivity extends ToolbarActivity {

    CheckBox cbAllVisible;
    CheckBox cbFriendsVisible;
    CheckBox cbSelfVisible;

    public static Intent newIntent(Context context, int visible) {
        return new Intent(context, VisibleSelectActivity.class).putExtra("obj", visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visible_select);
        ButterKnife.bind(this);
        int visible = getIntent().getIntExtra("obj", 0);
        cbAllVisible.setChecked(visible == 0);
        cbSelfVisible.setChecked(visible == 1);
        cbFriendsVisible.setChecked(visible == 2);
    }

    public void onViewClicked(View view) {
        CheckBox chosen = view.getId() == R.id.ho ? cbSelfVisible : view.getId() == R.id.hd ? cbFriendsVisible : cbAllVisible;
        int visible = chosen == cbSelfVisible ? 1 : chosen == cbFriendsVisible ? 2 : 0;
        setResult(RESULT_OK, new Intent().putExtra("obj", visible).putExtra("title", chosen.getText().toString()));
        finish();
    }
}
