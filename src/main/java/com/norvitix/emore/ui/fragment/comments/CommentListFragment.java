/*
 * Lists comments with swipe refresh and load-more, and turns taps into navigation. A row tap
 * follows the comment's link, and child views open a reply, the replied-to link or the author
 * profile. A long press offers a reply or the status detail. The presenter is built with the
 * current account uid and this fragment as its view. Loading turns on the spinner and runs the
 * refresh path, and subclasses reuse these handlers while changing injection, adapter or
 * long-press menu.
 */
package com.norvitix.emore.ui.fragment.comments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.adapter.OnItemLongClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DaggerAppInjectorComponent;
import com.norvitix.emore.di.feature.provider.CommentModule;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;
import com.norvitix.emore.ui.adapter.CommentAdapter;
import com.norvitix.emore.ui.fragment.SwipeRefreshListFragment;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

public class CommentListFragment extends SwipeRefreshListFragment<Comment, AddressContract> implements
        OnItemClickListener, OnItemClickListener2, OnItemLongClickListener, RefreshableView<Comment>,
        XRecyclerView.OnLoadMoreListener {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppInjectorComponent.builder()
                .commentModule(new CommentModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState);
        // The fragment implements several listener interfaces, and the cast passes it as the
        // long-click listener so that onItemLongClick handles long presses.
        dataHolder.setOnItemLongClickListener((OnItemLongClickListener) this);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Comment comment = dataHolder.getItem(position);
        // A position with no item is ignored.
        if (comment != null) {
            switch (view.getId()) {
                case R.id.os:
                    // A reply needs the id of the commented status, so a comment without a status
                    // or id does nothing.
                    if (comment.status != null && comment.status.getId() != null) {
                        startActivity(ReplyCommentActivity.newIntent(getActivity(), comment.status.getId(), comment.id));
                    }
                    break;
                case R.id.fb:
                    // Opens the link of the comment that this one replies to.
                    LinkRouter.openUriString(getActivity(), comment.reply_comment.scheme);
                    break;
                case R.id.km:
                    startActivity(UserInfoActivity.newIntent(getActivity(), comment.user.getId()));
                    break;
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<Comment, ? extends BaseViewHolder> createAdapter() {
        return new CommentAdapter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is switched on before onRefresh so the first load shows progress the same
        // way a swipe does.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        Comment comment = dataHolder.getItem(position);
        // Rows whose scheme is null or empty do nothing on tap.
        if (!TextUtils.isEmpty(comment.scheme)) {
            LinkRouter.openUriString(getActivity(), comment.scheme);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, final int position) {
        String[] items = new String[] {"回复评论", "查看微博"};
        // Entry 0 replies to the comment and entry 1 opens the status detail; the item is looked
        // up by the captured position when an entry is chosen.
        DialogUtils.showListDialog(getActivity(), null, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Comment comment = dataHolder.getItem(position);
                    if (comment.status != null && comment.status.getId() != null) {
                        Intent intent = ReplyCommentActivity.newIntent(getActivity(),
                                comment.status.getId(), comment.id);
                        startActivity(intent);
                    }
                } else if (which == 1) {
                    Intent intent = StatusDetailActivity.newIntent(getActivity(), dataHolder.getItem(position).status);
                    startActivity(intent);
                }
            }
        });
        // Returning true marks the long press as handled.
        return true;
    }
}
