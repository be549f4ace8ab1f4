/*
 * Screen for commenting on a status, built on the image publisher. It starts from a status id or a
 * draft, and setupComponent injects the presenter with the target id, where a draft's extent id
 * takes precedence. Sending publishes the text, the images and the checkbox state, and the
 * activity finishes once the presenter reports a refresh.
 */
package com.norvitix.emore.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.CommentComponent;
import com.norvitix.emore.di.provider.CommentModule;
import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.view.RefreshView;

public class CommentStatusActivity extends AbsImagePublishActivity<CommentPublishPresenter> implements CompoundButton.OnCheckedChangeListener, RefreshView {

    @BindView(R.id.bf)
    CheckBox cbCommentAndRepost;

    /**
     * Starts a new comment on the status with this id.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, CommentStatusActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Resumes a draft; the superclass loads its text and images, and its extent id becomes the
     * target.
     */
    public static Intent newIntent(Context context, Draft draft) {
        return new Intent(context, CommentStatusActivity.class).
                putExtra("draft", draft);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Stays -1 when neither extra is present.
        long id = getIntent().getLongExtra("id", -1);
        Draft draft = (Draft) getIntent().getSerializableExtra("draft");
        if (draft != null) {
            id = draft.getExtentId();
        }

        CommentComponent.builder().commentModule(new CommentModule(id, this)).appComponent(appComponent).build().injectStatus(this);
    }

    /**
     * The camera button is visible only while refreshing; onCreate hides it at the start.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            btnCamera.setVisibility(View.VISIBLE);
        } else {
            btnCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c1;
    }

    @Override
    protected void sendCommentStatus() {
        long draftId = draft != null ? draft.getId() : System.currentTimeMillis();
        presenter.publish(draftId,
                etContent.getText().toString(),
                adapter.getEntities(),
                cbCommentAndRepost.isChecked());
    }

    /**
     * Nothing happens here; the checkbox is read only when the comment is sent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ax);
        btnCamera.setVisibility(View.GONE);
        cbCommentAndRepost.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isRepostSupported() {
        return true;
    }

    /**
     * Also the picker's selection limit, so a comment takes one image.
     */
    @Override
    protected int getPublishType() {
        return 1;
    }

    /**
     * Closes the screen once the presenter reports the refresh.
     */
    @Override
    public void onRefreshed() {
        finish();
    }

}
