/*
 * Renders a comment list that mixes three row kinds: a plain or fallback row, a full comment row
 * and a load-more row. getItemViewType picks the kind for each item and onCreateHolder maps it to
 * a layout. Click listeners and the image grid's loader are attached once per holder in
 * onHolderCreated, and only for comment rows. The grid listener gets the current comment through
 * the grid view's tag, which onBindItem sets. Tapping an image collects a medium URL, an original
 * URL and a scale type for each picture, then opens the preview at the tapped index.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.CommentImageInfo;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.wrap.CommentWrap;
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

public class CommentAdapter2 extends BaseRecyclerAdapter<CommentWrap, BaseViewHolder> {

    public CommentAdapter2(Object tag) {
        super(tag);
    }

    // view types: 1 default row, 2 comment with content, 3 load-more row
    @Override
    public int getItemViewType(int position) {
        CommentWrap commentWrap = getItem(position);
        if (commentWrap.type == CommentWrap.TYPE_HOT_DIV) {
            return 1;
        } else if (commentWrap.type == CommentWrap.TYPE_MID_LOAD) {
            return 3;
        } else if (commentWrap.type == CommentWrap.TYPE_COMMENT && commentWrap.comment != null) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onHolderCreated(final BaseViewHolder holder, View itemView, int viewType) {
        super.onHolderCreated(holder, itemView, viewType);
        if (viewType == 2) {
            holder.setOnClickListener(R.id.km, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The position is read at click time with getAdapterPosition rather than
                     // captured at creation, because the holder is reused for other items.
                     // onItemClickListener is used without a null check, so it has to be set
                     // before the first click.
                     onItemClickListener.onItemChildClick(v, holder.getAdapterPosition());
                }
            });
             holder.setOnClickListener(R.id.oa, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     onItemClickListener.onItemChildClick(v, holder.getAdapterPosition());
                 }
             });

            // Context and layout are captured once here, and the listeners below are shared by
            // every comment that later binds to this holder.
            final Context context = holder.getItemView().getContext();
            final StatusItemGridImageLayout layout = holder.getView(R.id.eu);
            layout.setImageOnClickListener(new ImageGridLayout.OnImageClickListener() {
                @Override
                public void onImageClick(List<ImageView> parentViews, int position) {
                    ArrayList<String> urls = new ArrayList<String>();
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    ArrayList<Integer> scaleTypes = new ArrayList<Integer>();
                    // The comment comes from the tag set in onBindItem, so the listener works on
                    // the comment most recently bound with images, not the one present when the
                    // holder was created.
                    Comment comment = (Comment) layout.getTag();
                    CommentImageInfo commentImageInfo;
                    // Walks pic_ids in order and looks up each id in pic_infos. This keeps urls,
                    // imageUrls and scaleTypes parallel, so the tapped position indexes all three.
                    for (int i = 0; i < comment.pic_ids.size(); i ++) {
                        commentImageInfo = comment.pic_infos.get(comment.pic_ids.get(i));
                        urls.add(commentImageInfo.bmiddle.url);
                        StatusImage original = commentImageInfo.original;
                        if (original != null) {
                            imageUrls.add(original.url);
                            boolean isWBLong = BitmapTinter.isLongImage(original.width, original.height);
                            // Scale types are stored as enum ordinals. Images judged long from the
                            // original width and height are pinned to the top with FIT_START; all
                            // others are centered.
                            scaleTypes.add(isWBLong ? ImageView.ScaleType.FIT_START.ordinal() :
                                    ImageView.ScaleType.FIT_CENTER.ordinal());
                        } else {
                            // A null entry keeps imageUrls the same length as urls when a picture
                            // has no original.
                            imageUrls.add(null);
                            scaleTypes.add(ImageView.ScaleType.FIT_CENTER.ordinal());
                        }
                    }
                    LinkRouter.openImagePreview(context, parentViews, urls, imageUrls, scaleTypes, position);
                }
            });
            layout.setImageLoader(new ImageGridLayout.ImageLoader() {
                @Override
                public void clearImage(View v) {
                    // Clears the request handle that loadImage stored under R.id.ei, so a recycled
                    // cell stops loading or showing its previous picture.
                    Object target = v.getTag(R.id.ei);
                    if (target != null) {
                        ImageLoader.with(host).clear(target);
                    }
                }

                @Override
                public void loadImage(View v, StatusImage imageUrl, int position) {
                    Object target = ImageLoader.with(host).load(imageUrl.url).centerCrop().dontAnimate()
                            .placeholder(R.drawable.ho)
                            .into((ImageView) v);
                    // Keeps the returned handle on the view so clearImage can cancel it later.
                    v.setTag(R.id.ei, target);
                }
            });
        }
    }

    @Override
    public void onBindItem(BaseViewHolder holder, CommentWrap wrap, int position) {
        super.onBindItem(holder, wrap, position);
        // The type is read from the holder rather than recomputed, so it matches the layout that
        // onCreateHolder inflated.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            //do nothing
        } else if (viewType == 3) {
            // Status 0 shows the idle prompt with the progress view hidden, and status 1 shows the
            // loading text with it visible. Any other value changes nothing, so the row keeps
            // whatever it showed when last bound.
            if(wrap.status == 0) {
                holder.setVisible(R.id.i0, false);
                holder.setText(R.id.ek, "---- 查看更多回复 ----");
            } else if(wrap.status ==1) {
                holder.setVisible(R.id.i0, true);
                holder.setText(R.id.ek, " 正在加载 ");
            }
        } else if (viewType == 2) {
            Comment comment = wrap.comment;
            if (comment != null) {
                TextView textView = holder.getView(R.id.ph);
                textView.setText(wrap.textSpanned);
                String source = "";
                if (!TextUtils.isEmpty(comment.source)) {
                    // Html.fromHtml strips the markup from source, and the %s format turns the
                    // result into plain text.
                    source = String.format("%s", Html.fromHtml(comment.source));
                }
                // Joins relative day and source with one space. With no created_at the date part
                // is empty, so a source X gives " X".
                holder.setText(R.id.oy, String.format("%s %s", comment.created_at != null ? DateFormatUtils.formatRelativeDay(context, comment.created_at.getTime()) : "", source));
                holder.setText(R.id.oh, comment.user.getName());
                ImageView verifiedView = holder.getView(R.id.f6);
                AppUtils.setVerifiedIcon(verifiedView, comment.user);
                // A like count of zero or less shows an empty label instead of 0. The selected
                // state below follows comment.liked.
                holder.setText(R.id.oa, comment.like_counts > 0 ? CountFormatUtils.formatCount(context, comment.like_counts) : "");
                ((TextView) holder.getView(R.id.oa)).setSelected(comment.liked);
                final ImageView imageView = holder.getView(R.id.km);
                ImageLoader.with(host).load(comment.user.getAvatar_large()).circleCrop().placeholder(R.drawable.fq).into(imageView);

                final StatusItemGridImageLayout layout = holder.getView(R.id.eu);
                // The grid is hidden when there are no images. The tag is set only in the visible
                // branch, so the image click listener reads it only for comments that have images.
                if (wrap.images == null || wrap.images.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    layout.setImages(wrap.images);
                    layout.setTag(wrap.comment);
                }
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Type 2, and any value other than 1 or 3, falls through to the comment layout.
        if (1 == viewType) {
            return BaseViewHolder.create(context, parent, R.layout.d5);
        } else if (3 == viewType){
            return BaseViewHolder.create(context, parent, R.layout.cy);
        } else {
            return BaseViewHolder.create(context, parent, R.layout.e2);
        }
    }
}
