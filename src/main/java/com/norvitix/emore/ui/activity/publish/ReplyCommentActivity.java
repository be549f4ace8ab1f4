package com.norvitix.emore.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ReplyCommentActivityComponent;
import com.norvitix.emore.di.provider.ReplyCommentActivityModule;
import com.norvitix.emore.presenter.PublishCommentPresenter;
import com.norvitix.emore.ui.view.RefreshView;

/**
 * Replies to a comment ("cid") of a status ("id") with text and a picture, sent in the
 * background; a saved reply ("draft") opens in it again.
 */
public class ReplyCommentActivity extends AbsImagePublishActivity<PublishCommentPresenter> implements RefreshView {

    public static Intent newIntent(Context context, long statusId, long commentId) {
        return new Intent(context, ReplyCommentActivity.class).putExtra("id", statusId).putExtra("cid", commentId);
    }

    public static Intent newIntent(Context context, Draft draft) {
        return new Intent(context, ReplyCommentActivity.class).putExtra("draft", draft);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        long id = getIntent().getLongExtra("id", -1);
        long cid = getIntent().getLongExtra("cid", -1);
        Draft draft = (Draft) getIntent().getSerializableExtra("draft");
        if (draft != null) {
            id = draft.getExtentId();
            cid = draft.getExtentId2();
        }
        ReplyCommentActivityComponent.builder()
                .setModule(new ReplyCommentActivityModule(id, cid, this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.g_);
        btnCamera.setVisibility(View.GONE);
    }

    @Override
    protected int getPublishType() {
        // Passed to the image picker: a reply takes one picture.
        return 1;
    }

    /**
     * The camera shows when the status takes pictures in comments.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        btnCamera.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /**
     * The reply is on its way: the screen closes.
     */
    @Override
    public void onRefreshed() {
        finish();
    }
}
