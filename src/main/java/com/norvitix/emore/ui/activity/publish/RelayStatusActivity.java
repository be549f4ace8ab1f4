/*
 * The intent carries the status under "obj" and a starting text under "text". setupComponent reads
 * the status back and builds the component with its id, while onCreate fills the text box from
 * "text". The menu adds one always-shown item, and picking it hands the typed text and the
 * checkbox state to the presenter's publishRepost. The presenter's later showStatus callback
 * closes the screen.
 */
package com.norvitix.emore.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.RelayStatusActivityComponent;
import com.norvitix.emore.di.provider.RelayStatusActivityModule;
import com.norvitix.emore.presenter.RepostPublisher;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.view.StatusView;

/**
 * Reposts a status ("obj") with a text that starts as "text", and comments on it too when the
 * box is checked; the repost is sent in the background and the screen closes.
 */
public class RelayStatusActivity extends ToolbarActivity<RepostPublisher> implements StatusView {

    /**
     * The send item is found again by this title, so the title added in inflateMenu and the one
     * compared in onOptionsItemSelected must stay the same string.
     */
    private static final String SEND = "发送";

    public static Intent newIntent(Context context, Status status, String text) {
        return new Intent(context, RelayStatusActivity.class).putExtra("obj", status).putExtra("text", text);
    }

    private Status status;
    private EditText etContent;
    private CheckBox cbComment;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // A missing "obj" extra leaves status null, and the getId() call below then throws.
        status = (Status) getIntent().getSerializableExtra("obj");
        RelayStatusActivityComponent.builder()
                .setModule(new RelayStatusActivityModule(status.getId(), this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_status);
        setTitle(R.string.gf);
        etContent = findViewById(R.id.cz);
        cbComment = findViewById(R.id.bf);
        // A missing "text" extra gives null, which TextView shows as an empty box.
        etContent.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void inflateMenu(Menu menu) {
        menu.add(SEND).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by title only; every other item goes to the base class.
        if (SEND.equals(item.getTitle())) {
            // Passes the current time in milliseconds, the typed text, whether to comment as well,
            // and the status being reposted; the null and 0 go as they stand.
            presenter.publishRepost(System.currentTimeMillis(), etContent.getText().toString(),
                    cbComment.isChecked(), null, status, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The repost is on its way: the screen closes.
     */
    @Override
    public void showStatus(Status status) {
        finish();
    }
}
