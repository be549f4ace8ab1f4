/*
 * Lists likes (attitudes), choosing one of three row layouts per item from its attitude_type.
 * getItemViewType maps the type to a view type, createHolder builds the matching holder, and
 * onBindItem hands the item to that holder's bind. Every holder extends AttitudeHolder, whose bind
 * fills the liker's avatar, name and time/source line. Subclasses call that first, then add their
 * own label and, where present, a preview of the liked status. Clicks on the avatar and on the
 * status preview reach the adapter's item listener with the holder position.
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
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.emore.helper.AppUtils;

public class AttitudeAdapter extends BaseRecyclerAdapter {

    public AttitudeAdapter(Object host) {
        super(host);
    }

    // attitude types other than 0 and 2 use the unsupported layout
    @Override
    public int getItemViewType(int position) {
        // The view type equals attitude_type for 0 and 2; for example, attitude_type 5 yields 3.
        // createHolder must accept exactly these three values.
        Attitude attitude = (Attitude) getItem(position);
        int type;
        if (attitude.attitude_type == 0) {
            type = 0;
        } else if (attitude.attitude_type == 2) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItem(BaseViewHolder holder, Object item, int position) {
        // This unchecked cast holds because every holder from createHolder is a
        // BaseItemViewHolder<Attitude>.
        BaseItemViewHolder<Attitude> holder1 = (BaseItemViewHolder<Attitude>) holder;
        bindAttitudeHolder(holder1, (Attitude) item, position);
    }

    /**
     * Public entry for binding a holder outside onBindItem. It delegates entirely to the holder's
     * bind, passing the adapter's host for image loading and its context for date formatting.
     */
    public void bindAttitudeHolder(BaseItemViewHolder<Attitude> holder, Attitude attitude, int position) {
        holder.bind(attitude, host, context);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns null for any view type other than 0, 2 and 3, but getItemViewType produces only
     * those three. Each holder takes the adapter's onItemClickListener at creation, so the
     * listener must be set before holders are built for their clicks to reach it.
     */
    protected BaseItemViewHolder<Attitude> createHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder<Attitude> holder = null;
        if (viewType == 0) {
            holder = new LikedStatusHolder(inflateView(parent, R.layout.ck), onItemClickListener);
        } else if (viewType == 2) {
            holder = new LikedCommentHolder(inflateView(parent, R.layout.cj), onItemClickListener);
        } else if (viewType == 3) {
            holder = new UnsupportedAttitudeHolder(inflateView(parent, R.layout.cl), onItemClickListener);
        }
        return holder;
    }

    /**
     * Row for a liked comment: shows the comment text prefixed by its author, and below it the
     * status the comment belongs to when the comment carries one.
     */
    public static class LikedCommentHolder extends AttitudeHolder {

        public LikedCommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            setOnClickListener(R.id.fb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is the constructor argument captured when the holder was built,
                    // so it must be non-null then for clicks on this view to work.
                    listener.onItemChildClick(v, getPosition());
                }
            });
        }

        @Override
        public void bind(Attitude item, Object host, Context context) {
            super.bind(item, host, context);
            setText(R.id.nr, "赞了这条评论");

            // item.comment is read without a null check, so items with attitude_type 2 must carry
            // a comment; its status may be null.
            Status status = item.comment.status;
            Comment comment = item.comment;
            User commentUser = comment.user;
            // With an author whose screen name is alice and text hi, this gives " @alice:hi", with
            // a leading space; without an author only the text is shown.
            setText(R.id.pc, commentUser !=null? " @" + commentUser.getScreen_name() + ":" + comment.text: comment.text);

            // Visibility is set in each branch because the holder may have shown a different
            // status before it was recycled.
            if (status != null) {
                setVisible(R.id.fb, true);
                if (status.getUser() == null) {
                    setVisible(R.id.p1, false);
                } else {
                    setVisible(R.id.p1, true);
                    setText(R.id.p1, "@" + status.getUser().getName());
                }

                setText(R.id.oz, status.getText());
                ImageView statusImage = getView(R.id.ew);
                ImageLoader.with(host)
                        .load(AppUtils.getStatusPicUrl(status))
                        .centerCrop()
                        .placeholder(R.drawable.ho)
                        .into(statusImage);
            } else {
                setVisible(R.id.fb, false);
            }
        }

    }

    /**
     * Row for a liked status; fills the same preview views as the comment row, but takes the
     * status straight from item.status.
     */
    public static class LikedStatusHolder extends AttitudeHolder {

        public LikedStatusHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            setOnClickListener(R.id.fb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemChildClick(v, getPosition());
                }
            });
        }

        @Override
        public void bind(Attitude item, Object host, Context context) {
            super.bind(item, host, context);
            setText(R.id.nr, "赞了这条微博");

            Status status = item.status;
            // A null status hides the whole preview block, so nothing from a previous binding
            // stays visible.
            if (status != null) {
                setVisible(R.id.fb, true);
                if (status.getUser() == null) {
                    setVisible(R.id.p1, false);
                } else {
                    setVisible(R.id.p1, true);
                    setText(R.id.p1, "@" + status.getUser().getName());
                }

                setText(R.id.oz, status.getText());
                ImageView statusImage = getView(R.id.ew);

                ImageLoader.with(host)
                        .load(AppUtils.getStatusPicUrl(status))
                        .centerCrop()
                        .placeholder(R.drawable.ho)
                        .into(statusImage);
            } else {
                setVisible(R.id.fb, false);
            }
        }
    }

    /**
     * Fallback row for attitude types other than 0 and 2; it shows only the shared header and a
     * fixed notice.
     */
    public static class UnsupportedAttitudeHolder extends AttitudeHolder {

        public UnsupportedAttitudeHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public void bind(Attitude item, Object host, Context context) {
            super.bind(item, host, context);
            setText(R.id.nr, "不支持这种类型");

        }
    }

    /**
     * Base holder for all three rows. Its bind fills the parts common to every like and runs
     * before a subclass adds its own fields.
     */
    public static class AttitudeHolder extends BaseItemViewHolder<Attitude> {

        public AttitudeHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            // The avatar click is wired once here at construction, so subclasses only add
            // listeners for their own extra views.
            setOnClickListener(R.id.km, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemChildClick(v, getPosition());
                }
            });
        }

        @Override
        public void bind(Attitude item, Object host, Context context) {
            // item.user and item.created_at are dereferenced without checks, so every attitude
            // must have both.
            ImageView avatarImage = getView(R.id.km);
            ImageLoader.with(host)
                    .load(item.user.getAvatar_large())
                    .circleCrop()
                    .placeholder(R.drawable.fq)
                    .into(avatarImage);

            setText(R.id.oh, item.user.getName());
            // The second line joins the relative day to the source rendered from HTML. An empty
            // source leaves just the day followed by one space.
            setText(R.id.oy, String.format("%s %s", DateFormatUtils.formatRelativeDay(context, item.created_at.getTime()),
                    !TextUtils.isEmpty(item.source) ? String.format("%s", Html.fromHtml(item.source)) : ""));
        }
    }
}
