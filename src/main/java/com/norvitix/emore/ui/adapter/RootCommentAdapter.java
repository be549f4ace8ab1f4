/*
 * Shows the top-level comments of a status, each wrapped in a RootCommentWrapper that carries
 * pre-built spanned texts and an image list, along with special "more" rows. getItemViewType gives
 * 1 to wrappers whose type equals MORE_TYPE and 2 to all others; onCreateHolder, onHolderCreated
 * and onBindViewHolder branch on that same value. A more row gets only its status text, while a
 * comment row gets avatar, name, time/source, images, like count, nested replies and an
 * author-liked note. Listeners are attached once per comment holder, and the image grid reads its
 * comment back from a tag set during binding.
 */
package com.norvitix.emore.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.CommentImageInfo;
import com.norvitix.emore.bean.RootComment;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.wrap.RootCommentWrapper;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.widget.weibo.ImageGridLayout;
import com.norvitix.emore.widget.weibo.list.StatusItemGridImageLayout;

import java.util.ArrayList;
import java.util.List;

public class RootCommentAdapter extends BaseRecyclerAdapter<RootCommentWrapper, BaseViewHolder> {

    /**
     * Status of the post being commented on; while null, the author-liked note is hidden on every
     * row.
     */
    private Status authorStatus;
    /**
     * Sentinel wrapper type for the load-more row. Only equality with it matters, and it maps to
     * view type 1.
     */
    private final static int MORE_TYPE = -0x66;

    public RootCommentAdapter(Object host) {
        super(host);
    }

    @Override
    public int getItemViewType(int position) {
        RootCommentWrapper wrapper = getItem(position);
        // Types 1 and 2 are also tested in onCreateHolder and onHolderCreated, so all three must
        // change together.
        return wrapper.type == MORE_TYPE? 1: 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        RootCommentWrapper wrapper = getItem(position);
        if (getItemViewType(position) == 1) {
            // Status 0 is the idle prompt with the progress view hidden, and 1 is the loading text
            // with it shown. Other values write nothing and leave the row as it was last bound.
            if (wrapper.status == 0) {
                viewHolder.setVisible(R.id.i0, false);
                viewHolder.setText(R.id.ek,"---- 查看更多回复 ----");
            } else if (wrapper.status == 1) {
                viewHolder.setVisible(R.id.i0, true);
                viewHolder.setText(R.id.ek, " 正在加载 ");
            }
            return;
        }

        RootComment  rootComment = wrapper.rootComment;
        TextView contentText = viewHolder.getView(R.id.ph);
        // The text comes pre-built from the wrapper rather than being formatted here.
        contentText.setText(wrapper.textSpanned);

        // The source is converted with Html.fromHtml and appended after the relative day, so every
        // root comment here needs both a source and created_at.
        viewHolder.setText(R.id.oy, String.format("%s %s",
                DateFormatUtils.formatRelativeDay(viewHolder.getItemView().getContext(), rootComment.created_at.getTime()),
                String.format("%s", Html.fromHtml(rootComment.source))));

        viewHolder.setText(R.id.oh, AppUtils.getDisplayName(rootComment.user));

        ImageView sexIcon = viewHolder.getView(R.id.f6);
        AppUtils.setVerifiedIcon(sexIcon, rootComment.user);

        final ImageView avatarImage = viewHolder.getView(R.id.km);
        ImageLoader.with(host)
                .load(rootComment.user.getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(avatarImage);

        final StatusItemGridImageLayout imgLayout = viewHolder.getView(R.id.eu);
        // The comment is stored as the grid's tag only when it has images; the click handler set
        // in onHolderCreated reads it back from there.
        if (wrapper.images == null || wrapper.images.size() == 0) {
            imgLayout.setVisibility(View.GONE);
        } else {
            imgLayout.setVisibility(View.VISIBLE);
            imgLayout.setImages(wrapper.images);
            imgLayout.setTag(wrapper.rootComment);
        }

        // A like count of 0 shows empty text, and positive counts go through
        // CountFormatUtils.formatCount. The selected state then mirrors the liked flag.
        viewHolder.setText(R.id.oa, rootComment.like_counts > 0? CountFormatUtils.formatCount(context, rootComment.like_counts): "");
        TextView praiseText = viewHolder.getView(R.id.oa);
        praiseText.setSelected(rootComment.liked);

        // The reply block is hidden only when there is neither more_info nor any nested comment;
        // otherwise each of its two lines is shown for its own part.
        if (wrapper.rootComment.more_info == null && (wrapper.rootComment.comments == null || wrapper.rootComment.comments.size() <= 0)) {
            viewHolder.setVisible(R.id.hk, false);
        } else {
            viewHolder.setVisible(R.id.hk, true);
            TextView repostCountText = viewHolder.getView(R.id.of);
            if (rootComment.more_info != null) {
                repostCountText.setText(wrapper.moreTextSpanned);
                viewHolder.setVisible(R.id.of, true);
            } else {
                viewHolder.setVisible(R.id.of, false);
            }

            TextView commentText = viewHolder.getView(R.id.om);
            if (rootComment.comments != null && rootComment.comments.size() != 0) {
                commentText.setVisibility(View.VISIBLE);
                commentText.setText(wrapper.commentsSpanned);
            } else {
                commentText.setVisibility(View.GONE);
            }
        }

        TextView authorPraiseText = viewHolder.getView(R.id.ob);
        // The note needs both an author status and the isLikedByMblogAuthor flag. The name is
        // written only while the label is still empty, so a holder keeps the first name it
        // received.
        if (authorStatus != null && rootComment.isLikedByMblogAuthor) {
            viewHolder.setVisible(R.id.hf, true);
            CharSequence text = authorPraiseText.getText();
            if (TextUtils.isEmpty(text)) {
                viewHolder.setText(R.id.ob, authorStatus.getUser().getScreen_name() + " 赞了这条评论");
            }
        } else {
            viewHolder.setVisible(R.id.hf, false);
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return BaseViewHolder.create(context, parent, R.layout.cy);
        } else {
            return BaseViewHolder.create(context, parent, R.layout.dl);
        }
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, final View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        // More rows (type 1) use a different layout, so these listeners are wired only for comment
        // rows.
        if (viewType != 1) {
            holder.setOnClickListener(R.id.km, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemChildClick(v, holder.getPosition());
                }
            });

            holder.setOnClickListener(R.id.oa, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemChildClick(v, holder.getPosition());
                }
            });

            final StatusItemGridImageLayout statusImageLayout = holder.getView(R.id.eu);
            statusImageLayout.setImageOnClickListener(new ImageGridLayout.OnImageClickListener() {
                @Override
                public void onImageClick(List<ImageView> imgs, int position) {
                    ArrayList<String> thumbUrl = new ArrayList<>();
                    ArrayList<String> url = new ArrayList<>();
                    ArrayList<Integer> scaleTypes = new ArrayList<>();
                    // The comment is taken from the grid's tag, set in onBindViewHolder, because
                    // this listener is created once per holder and serves every item the holder
                    // later shows.
                    RootComment rootComment = (RootComment) statusImageLayout.getTag();
                    // Builds three parallel lists with one entry per picture id, in order: the
                    // middle-size url as thumbnail, the original url or null, and a scale type
                    // ordinal. For example, two ids where only the first has an original give urls
                    // [u1, null] and scale types [FIT_START or FIT_CENTER, FIT_CENTER].
                    for (int index = 0; index < rootComment.pic_ids.size(); index++) {
                        CommentImageInfo pirInfo = rootComment.pic_infos.get(rootComment.pic_ids.get(index));
                        thumbUrl.add(pirInfo.bmiddle.url);

                        StatusImage originalPirInfo = pirInfo.original;
                        if (originalPirInfo != null) {
                            url.add(originalPirInfo.url);
                            // FIT_START is chosen when shouldFitStart accepts the original's width
                            // and height, otherwise FIT_CENTER.
                            boolean shouldFitStart = BitmapTinter.shouldFitStart(originalPirInfo.width, originalPirInfo.height);
                            scaleTypes.add(shouldFitStart? ImageView.ScaleType.FIT_START.ordinal(): ImageView.ScaleType.FIT_CENTER.ordinal());
                        } else {
                            scaleTypes.add(ImageView.ScaleType.FIT_CENTER.ordinal());
                            url.add(null);
                        }
                    }

                    LinkRouter.openImagePreview(context, imgs, thumbUrl, url, scaleTypes, position);
                }
            });

            holder.getView(R.id.hk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemChildClick(v, holder.getPosition());
                }
            });

            statusImageLayout.setImageLoader(new ImageGridLayout.ImageLoader() {
                @Override
                public void loadImage(View view, StatusImage statusImage, int position) {
                    // The load handle returned by into is kept in a view tag, so clearImage can
                    // cancel it when the grid clears the view.
                    view.setTag(R.id.ei,
                            ImageLoader.with(host)
                            .load(statusImage.url)
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.ho)
                            .into((ImageView) view));
                }

                @Override
                public void clearImage(View view) {
                    Object tag = view.getTag(R.id.ei);
                    if (tag != null) {
                        ImageLoader.with(host).cancel(tag);
                    }
                }
            });
        }
    }

    /**
     * Rows that are already bound pick up a new author status only when they are bound again.
     */
    public void setAuthorStatus(Status authorStatus) {
        this.authorStatus = authorStatus;
    }
}
