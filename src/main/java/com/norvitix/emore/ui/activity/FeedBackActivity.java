package com.norvitix.emore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvitix.lib.util.AndroidUtil;

/**
 * Feedback: the text written here is handed, with the app's version, to an app of the user's
 * choice to send.
 */
public class FeedBackActivity extends ToolbarActivity {

    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("反馈");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        text = new EditText(this);
        text.setMinLines(5);
        layout.addView(text);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }

    private void send() {
        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.getText() + "\n\n" + getPackageName() + " "
                        + AndroidUtil.getPackageInfo(this).versionName);
        startActivity(Intent.createChooser(intent, "反馈"));
    }
}
