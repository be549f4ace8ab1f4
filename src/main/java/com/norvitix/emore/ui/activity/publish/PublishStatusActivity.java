/*
 * Writes a new status or reopens a saved draft. setupComponent passes the draft's extend string,
 * or null for a new status, into the presenter module. The place and visibility rows each open a
 * picker for a result: request 12 for a place and request 13 for visibility. The picked values are
 * kept in pois and visible for sendContent. Both request codes sit beside the base class's 11 for
 * mentions, and each handler calls super first so the base class's handling runs as well.
 */
package com.norvitix.emore.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.PublishStatusActivityComponent;
import com.norvitix.emore.di.provider.PublishStatusActivityModule;
import com.norvitix.emore.presenter.PublishPresenter2;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.VisibleSelectActivity;
import com.norvitix.emore.ui.fragment.PoiSelectFragment;
import com.norvitix.emore.ui.view.FinishView;

import java.util.ArrayList;

/**
 * Writes a new status: text, up to nine pictures, a place nearby and who may see it. The status
 * is handed to the background sender and the screen closes; a saved draft ("draft") opens in it
 * again.
 */
public class PublishStatusActivity extends AbsImagePublishActivity<PublishPresenter2> implements FinishView {

    /**
     * Null until a place is picked, and then passed to publishEvent as null.
     */
    private AddressResponse.Pois pois;
    /**
     * Starts at 0, the "everybody" value of VisibleSelectActivity, until a choice comes back.
     */
    private int visible;
    private TextView tvPlace;
    private TextView tvVisible;

    public static Intent newIntent(Context context, Draft draft) {
        return new Intent(context, PublishStatusActivity.class).putExtra("draft", draft);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        Draft draft = (Draft) getIntent().getSerializableExtra("draft");
        PublishStatusActivityComponent.builder()
                .setModule(new PublishStatusActivityModule(draft != null ? draft.getExtendString() : null, this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ic);
        tvPlace = findViewById(R.id.publish_place);
        tvVisible = findViewById(R.id.publish_visible);
        tvPlace.setOnClickListener(this);
        tvVisible.setOnClickListener(this);
    }

    @Override
    protected int getPublishType() {
        // Passed to the image picker as the most pictures a status takes.
        return 9;
    }

    @Override
    protected void sendContent() {
        // A new status has no draft id, so the current time in milliseconds becomes its id.
        long draftId = draft != null ? draft.getId() : System.currentTimeMillis();
        // The entity list is copied, so later edits to the adapter do not change what was handed
        // to the presenter.
        presenter.publishEvent(draftId, etContent.getText().toString(), new ArrayList<>(adapter.getEntities()),
                pois, visible, isImageOriginal);
    }

    @Override
    public void onClick(View v) {
        // Runs the base class's handling first, for example the mention and emoticon buttons, then
        // this screen's two rows.
        super.onClick(v);
        if (v.getId() == R.id.publish_place) {
            // The current place text is passed as the picker's title.
            startActivityForResult(DefaultFragmentActivity.newIntent(this, tvPlace.getText().toString(),
                    PoiSelectFragment.class), 12);
        } else if (v.getId() == R.id.publish_visible) {
            // The current value is passed in so the picker starts with it ticked.
            startActivityForResult(VisibleSelectActivity.newIntent(this, visible), 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles request 11 here, so the mention picker keeps working on this
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 12) {
            // The picker returns the place as the serializable "obj", and its title becomes the
            // row's text.
            pois = (AddressResponse.Pois) data.getSerializableExtra("obj");
            tvPlace.setText(pois.title);
        } else if (resultCode == RESULT_OK && requestCode == 13) {
            visible = data.getIntExtra("obj", 0);
            // The label of the chosen box comes back as "title" and is shown in place of a number.
            tvVisible.setText(data.getStringExtra("title"));
        }
    }
}
