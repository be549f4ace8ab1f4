/*
 * Shows a list of comments, each with the commenter, the comment text, a preview of the status it
 * was made on, and a time/source line. Items whose reply_comment is set get a reply layout that
 * also shows the replied-to comment; all others get the normal layout. getItemViewType picks the
 * type and createHolder builds the holder for it. onBindItem casts and forwards to
 * bindCommentHolder, which runs the base binding and then the holder's own bind. Subclasses can
 * swap the layouts by overriding createHolder.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.emore.helper.AppUtils;

public class BaseCommentAdapter extends BaseRecyclerAdapter {

    public BaseCommentAdapter(Object host) {
        super(host);
    }

    /**
     * View type values. Subclasses compare against these in createHolder.
     */
    protected final static int NORMAL_COMMENT = 1;

    // 回复类型
    protected final static int REPLY_COMMENT = 2;

    @Override
    public int getItemViewType(int position) {
        Comment comment = (Comment) getItem(position);
        int viewType;
        // The choice rests only on reply_comment being non-null, so any comment that replies to
        // another gets REPLY_COMMENT whatever its other fields hold.
        if (comment.reply_comment != null) {
            viewType = REPLY_COMMENT;
        } else {
            viewType = NORMAL_COMMENT;
        }
        return viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItem(BaseViewHolder holder, Object item, int position) {
        // These casts hold because createHolder only returns BaseItemViewHolder<Comment>.
        bindCommentHolder((BaseItemViewHolder<Comment>) holder, (Comment) item, position);
    }

    @SuppressWarnings("unchecked")
    public void bindCommentHolder(BaseItemViewHolder<Comment> holder, Comment comment, int position) {
        // The base adapter's binding runs first, then the holder fills its views from the comment.
        super.onBindItem(holder, comment, position);
        holder.bind(comment, host, context);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Any view type other than REPLY_COMMENT, including unknown values, falls through to the
     * normal CommentHolder. Both layouts are inflated with attachToRoot false, since RecyclerView
     * attaches item views itself.
     */
    protected BaseItemViewHolder<Comment> createHolder(ViewGroup parent, int viewType) {
        if (viewType == REPLY_COMMENT) {
            return new ReplyCommentHolder(inflater.inflate(R.layout.cs, parent,false), onItemClickListener);
        } else {
            return new CommentHolder(inflater.inflate(R.layout.cq, parent, false), onItemClickListener);
        }
    }

    /**
     * Extends the normal row, so a reply shows everything a normal comment does plus the text of
     * the comment it answers.
     */
    static class ReplyCommentHolder extends CommentHolder {

        public ReplyCommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            setOnClickListener(R.id.fb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on this extra view are forwarded with the holder's current position,
                    // like the avatar click wired by the parent constructor.
                    listener.onItemChildClick(v, getPosition());
                }
            });
        }

        @Override
        public void bind(Comment item, Object host, Context context) {
            super.bind(item, host, context);
            // reply_comment is non-null here because only comments that have one are given
            // REPLY_COMMENT; its user may still be null.
            Comment replyComment = item.reply_comment;
            if (replyComment.user != null) {
                // For a reply by bob that says ok, this shows "@bob:ok".
                setText(R.id.or, "@" + replyComment.user.getScreen_name() + ":" + replyComment.text);
            } else {
                setText(R.id.or, replyComment.text);
            }
        }
    }

    /**
     * Normal comment row, which the reply row also builds on.
     */
    static class CommentHolder extends BaseItemViewHolder<Comment> {

        public CommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            setOnClickListener(R.id.km, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemChildClick(v, getPosition());
                }
            });
        }

        @Override
        public void bind(Comment item, Object host, Context context) {
            // item.user and item.status are dereferenced without checks, so every comment bound
            // here needs both; only the status's own user may be null.
            ImageView avatarImage = getView(R.id.km);
            ImageLoader.with(host)
                    .load(item.user.getAvatar_large())
                    .circleCrop()
                    .placeholder(R.drawable.fq)
                    .into(avatarImage);
            setText(R.id.oh, AppUtils.getDisplayName(item.user));

            setText(R.id.nr, item.text);
            Status status = item.status;
            // The status author label is shown or hidden on every bind, so a recycled row does not
            // keep a previous author.
            if (status.getUser() != null) {
                setVisible(R.id.p1, true);
                setText(R.id.p1, "@" + status.getUser().getScreen_name());
            } else {
                setVisible(R.id.p1, false);
            }
            setText(R.id.oz, status.getText());
            ImageView statusImage = getView(R.id.ew);
            ImageLoader.with(host)
                    .load(AppUtils.getStatusPicUrl(status))
                    .centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(statusImage);

            // An empty source leaves only the relative day and a trailing space.
            setText(R.id.oy, String.format("%s %s",
                    DateFormatUtils.formatRelativeDay(context, item.created_at.getTime()),
                    !TextUtils.isEmpty(item.source) ? String.format("%s", Html.fromHtml(item.source)) : ""));

        }
    }
}
