/*
 * Keeps the loaded comment list in step with like, unlike and comment-loaded events raised by the
 * parent presenter. Each handler scans comments from the start for the first entry whose comment
 * id matches. It then edits that entry in place or removes it, and tells the refreshable view the
 * index that changed, so the list and the view stay aligned by position.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.ui.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCommentListPresenter extends CommentAttitudePresenter {

    /**
     * Filled by subclasses. Null entries, or entries with a null comment, are skipped by every id
     * scan below.
     */
    protected List<CommentWrap> comments;

    /**
     * Kept as a typed reference so the notify calls can pass the CommentWrap list along with an
     * index.
     */
    private RefreshableView<CommentWrap> view2;

    public AbstractCommentListPresenter(CommentApi commentApi, RefreshableView<CommentWrap> refreshableView) {
        super(commentApi, refreshableView);
        this.view2 = refreshableView;
        this.comments  = new ArrayList<>();
    }

    @Override
    protected void onLiked(long id) {
        for (int idx = 0; idx < comments.size(); idx++) {
            CommentWrap wrap = comments.get(idx);
            if (wrap != null && wrap.comment != null && id == wrap.comment.id) {
                wrap.comment.liked = true;
                wrap.comment.like_counts += 1;
                view2.notifyItemChanged(comments, idx);
                break;
            }
        }
    }

    @Override
    protected void onCommentLoaded(long id) {
        for (int idx = 0; idx < comments.size(); idx++) {
            CommentWrap wrap = comments.get(idx);
            if (wrap != null && wrap.comment != null && id == wrap.comment.id) {
                // The item is removed before the view is notified, so the view sees the list
                // already without index idx. The loop stops at once because the later entries have
                // shifted down by one.
                comments.remove(wrap);
                view2.notifyItemRemoved(comments, idx);
                break;
            }
        }
    }

    @Override
    protected void onUnliked(long id) {
        for (int idx = 0; idx < comments.size(); idx++) {
            CommentWrap wrap = comments.get(idx);
            if (wrap != null && wrap.comment != null && id == wrap.comment.id) {
                wrap.comment.liked = false;
                wrap.comment.like_counts -= 1;
                view2.notifyItemChanged(comments, idx);
                break;
            }
        }
    }
}
