/*
 * A generic swipe-to-refresh list of comment wrappers, driven by any presenter type P that
 * implements CommentAttitudeContract. Tapping a row opens an action dialog whose delete choice
 * comes back through onAction and passes through a confirmation dialog before
 * presenter.deleteComment runs. Child-view clicks open the author's profile or toggle a like.
 * onViewCreated adds a divider, starts the presenter and forwards scroll events to the host, and
 * releaseResources stops the presenter again. Subclasses can change child-click handling and the
 * row adapter through the two protected hooks.
 */
package com.norvitix.emore.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.presenter.CommentAttitudeContract;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.CommentAdapter2;
import com.norvitix.emore.ui.view.CommentPagedView;
import com.norvitix.emore.util.AnimUtils;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.CommentDialogs;
import com.norvitix.emore.widget.recyclerview.ItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CommentListFragment<P extends CommentAttitudeContract> extends SwipeRefreshListFragment<CommentWrap, P>
        implements OnItemClickListener, CommentDialogs.OnActionListener, CommentPagedView {

    @Override
    public void onAction(long commentId) {
        // Nothing is deleted straight from the action dialog; the id always goes through the
        // confirmation step first.
        confirmDelete(commentId);
    }

    private void confirmDelete(final long commentId) {
        // The arguments are the title, the message, the confirm label with the listener that
        // deletes, and then the cancel label. The cancel button has no listener, so it makes no
        // presenter call.
        DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct), getString(R.string.b2),
                getString(R.string.fo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteComment(commentId);
                    }
                }, getString(R.string.ak), null);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder h, View itemView, int position) {
        // Positions count header rows, so the header count is subtracted. For example, with one
        // header, position 3 maps to data item 2. A wrapper without a comment is ignored.
        Comment comment = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount()).comment;
        if (comment == null) return;
        // Passing this as the listener routes a chosen delete action back to onAction with the
        // comment id.
        CommentDialogs.createActionDialog(getActivity(), presenter.getStatus(), comment.id, comment.user.getId(),
                comment.user.getScreen_name(), comment.text, this);
    }

    @Override
    public void onItemChildClick(View itemView, int position) {
        // The header offset is the same as in onItemClick, so child clicks and row clicks resolve
        // to the same data item.
        Comment comment = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount()).comment;
        if (comment == null) return;
        handleChildClick(itemView, comment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The divider colour is resolved through the theme helper rather than read as a fixed
        // colour resource.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(com.bilibili.magicasakura.utils.ThemeUtils.getColorById(getActivity(), R.color.by))
                        .size(getResources().getDimensionPixelSize(R.dimen.cs))
                        .build());
        // The presenter is started here and stopped in releaseResources, and the two calls form a
        // pair.
        presenter.start();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events reach the host only when the activity implements
                // ItemClickListener. Otherwise they are dropped.
                if (getActivity() instanceof ItemClickListener) {
                    ((ItemClickListener) getActivity()).onRecyclerScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * The R.id.km child opens the author's profile only when the user is non-null. The R.id.oa
     * child likes or unlikes depending on the current liked flag, which is only read here and not
     * changed. Any other child id is ignored. Both like branches play the same bounce with 1,
     * 1.2f, 1.
     */
    protected void handleChildClick(View itemView, final Comment comment) {
        if (itemView.getId() == R.id.km) {
            if (comment.user != null) {
                startActivity(UserInfoActivity.newIntent(getActivity(), comment.user.getId()));
            }
        }else if (itemView.getId() == R.id.oa) {
            if (comment.liked) {
                presenter.unlikeComment(comment.id);
                AnimUtils.bounce(itemView, 1, 1.2f, 1);
            } else {
                presenter.likeComment(comment.id);
                AnimUtils.bounce(itemView, 1, 1.2f, 1);
            }
        }
    }

    @Override
    protected void releaseResources() {
        presenter.stop();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // This delegates to newAdapter, so subclasses override that method and get the narrower
        // CommentAdapter2 return type.
        return newAdapter();
    }

    @Override
    public void onCommentsEnd() {
        // This jumps to the top only when the first visible position is 0 or 1; for example, at
        // position 5 the list stays where it is. The cast requires a LinearLayoutManager, and any
        // other layout manager throws ClassCastException.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < 2) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setCommentCount(int count) {
        // count is used as an adapter position on the wrapped RecyclerView.
        recyclerView.getRecyclerView().scrollToPosition(count);
    }

    /**
     * Builds the default adapter with this fragment as its click listener. Override it to supply
     * another CommentAdapter2.
     */
    protected CommentAdapter2 newAdapter() {
        return new CommentAdapter2(this);
    }
}
