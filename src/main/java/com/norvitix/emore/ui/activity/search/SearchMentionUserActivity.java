package com.norvitix.emore.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.ui.activity.ToolbarActivity;

/**
 * Names a user to mention who is not among the friends: the name typed is handed back as
 * "mUsername" once it is confirmed on the keyboard.
 */
public class SearchMentionUserActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText name = new EditText(this);
        name.setSingleLine(true);
        name.setImeOptions(EditorInfo.IME_ACTION_DONE);
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = name.getText().toString().trim().replace("@", "");
                if (!TextUtils.isEmpty(text)) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("mUsername", text));
                    finish();
                }
                return true;
            }
        });
        setContentView(name);
    }
}
