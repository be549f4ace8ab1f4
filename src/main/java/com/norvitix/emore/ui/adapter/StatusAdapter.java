/*
 * Each card is bound from a StatusWrap, with its spanned text and middle image list already
 * prepared, and from its raw Status, which gives the user, time, source, counts and video info.
 * Holders are inflated from the layout given to the adapter, and binding goes through
 * bindStatusWrapHolder. StatusHolder keeps the host and wrap from its last bind, so its picture
 * click and image loader always act on the status it currently shows. A picture click builds the
 * preview's URL lists from the pic ids and pic infos of that status.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.emore.widget.weibo.ImageGridLayout;
import com.norvitix.emore.widget.weibo.list.StatusItemGridImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Statuses as cards: author, time and source, text, the reposted status, pictures, the video card and
 * the like, comment and more buttons. Taps on the avatar, the buttons, the reposted status and the
 * video card go to the item click listener with the view tapped; a tap on a picture opens the picture
 * viewer.
 */
public class StatusAdapter extends BaseRecyclerAdapter<StatusWrap, BaseViewHolder> {

    /**
     * One layout serves every view type, so it must hold every id that StatusHolder uses.
     */
    private final int layoutRes;

    public StatusAdapter(Object host, int layoutRes) {
        super(host);
        this.layoutRes = layoutRes;
    }

    public StatusAdapter(Object host, List<StatusWrap> statuses, int layoutRes) {
        super(host, statuses);
        this.layoutRes = layoutRes;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Holders are made through createHolder, so a subclass can supply its own holder type.
        return createHolder(parent, viewType);
    }

    protected BaseItemViewHolder<StatusWrap> createHolder(ViewGroup parent, int viewType) {
        // Each holder gets the adapter's item click listener as it is when the holder is created.
        return new StatusHolder(inflater.inflate(layoutRes, parent, false), onItemClickListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds as long as the holders come from createHolder.
        bindStatusWrapHolder((BaseItemViewHolder<StatusWrap>) holder, getItem(position), position);
    }

    public void bindStatusWrapHolder(BaseItemViewHolder<StatusWrap> holder, StatusWrap wrap, int position) {
        holder.bind(wrap, host, context);
    }

    /**
     * One status card. The position a tap reports is the holder's place in its list.
     */
    public static class StatusHolder extends BaseItemViewHolder<StatusWrap> implements View.OnClickListener {

        private final StatusItemGridImageLayout images;
        /**
         * host and wrap are replaced on each bind; the image listeners read them at use, so they
         * act on the status last bound, not on the one present at creation.
         */
        private Object host;
        private StatusWrap wrap;

        public StatusHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            // These views report taps through onClick; as bound below, km holds the avatar, jt and
            // ju the counts, and nr the reposted text.
            for (int id : new int[]{R.id.km, R.id.jt, R.id.ju, R.id.k4, R.id.nr, R.id.status_video}) {
                setOnClickListener(id, this);
            }
            ((TextView) getView(R.id.ph)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) getView(R.id.nr)).setMovementMethod(LinkMovementMethod.getInstance());
            images = getView(R.id.eu);
            images.setImageOnClickListener(new ImageGridLayout.OnImageClickListener() {
                @Override
                public void onImageClick(List<ImageView> imageViewList, int index) {
                    // The pictures shown are the reposted status's when there is one, as bound.
                    Status status = wrap.retweetedStatusWrap != null ? wrap.retweetedStatusWrap.status : wrap.status;
                    ArrayList<String> urls = new ArrayList<String>();
                    ArrayList<String> hdUrls = new ArrayList<String>();
                    ArrayList<Integer> scaleTypes = new ArrayList<Integer>();
                    // Each pic id needs an entry in pic_infos with a bmiddle image, or this loop
                    // throws; the three lists stay parallel, one entry per id.
                    for (String id : status.getPic_ids()) {
                        StatusImageInfo info = status.getPic_infos().get(id);
                        urls.add(info.bmiddle.url);
                        StatusImage largest = info.largest;
                        // A missing largest image puts null in that slot, which keeps hdUrls
                        // aligned with urls.
                        hdUrls.add(largest == null ? null : largest.url);
                        // A long picture, as BitmapTinter judges it from the largest width and
                        // height, is shown from its top (FIT_START); any other picture is
                        // centered. Ordinals are stored because the list holds Integers.
                        scaleTypes.add(largest != null && BitmapTinter.isLongImage(largest.width, largest.height)
                                ? ImageView.ScaleType.FIT_START.ordinal() : ImageView.ScaleType.FIT_CENTER.ordinal());
                    }
                    // index is the tapped picture's place in the grid; it matches the list
                    // positions only if the grid shows the same pictures in pic_ids order.
                    LinkRouter.openImagePreview(itemView.getContext(), imageViewList, urls, hdUrls, scaleTypes, index);
                }
            });
            images.setImageLoader(new ImageGridLayout.ImageLoader() {
                @Override
                public void loadImage(View view, StatusImage statusImage, int type) {
                    // A null image gives the loader a null url.
                    ImageLoader.with(host).load(statusImage == null ? null : statusImage.url).centerCrop()
                            .placeholder(R.drawable.ho).into((ImageView) view);
                }

                @Override
                public void clearImage(View view) {
                    ImageLoader.with(host).clear(view);
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position can be negative if the holder has already left the list.
                onItemClickListener.onItemChildClick(v, getAdapterPosition());
            }
        }

        @Override
        public void bind(StatusWrap wrap, Object host, Context context) {
            this.host = host;
            this.wrap = wrap;
            Status status = wrap.status;
            if (status.getUser() != null) {
                setText(R.id.oh, status.getUser().getScreen_name());
                ImageLoader.with(host).load(status.getUser().getAvatar_large()).circleCrop()
                        .placeholder(R.drawable.fq).into((ImageView) getView(R.id.km));
            }
            AppUtils.setVerifiedIcon((ImageView) getView(R.id.f6), status.getUser());
            // The source arrives as HTML and only its text is kept; a link tag around a client
            // name, for example, leaves just the name.
            String source = TextUtils.isEmpty(status.getSource()) ? "" : Html.fromHtml(status.getSource()).toString();
            // The relative day and the source are joined by one space; a missing time gives "
            // source", and a missing source gives "day ".
            setText(R.id.oy, String.format("%s %s", status.getCreated_at() == null ? ""
                    : DateFormatUtils.formatRelativeDay(context, status.getCreated_at().getTime()), source));
            setText(R.id.ph, wrap.contentSpanned);

            // Shown or hidden on every bind, because holders are reused for other statuses.
            setVisible(R.id.nr, wrap.retweetedStatusWrap != null);
            if (wrap.retweetedStatusWrap != null) {
                setText(R.id.nr, wrap.retweetedStatusWrap.contentSpanned);
            }

            // The grid is driven by middleImageUrls, while the tap preview rebuilds its URLs from
            // the status, so both must list the same pictures in the same order.
            if (wrap.middleImageUrls == null || wrap.middleImageUrls.isEmpty()) {
                images.setVisibility(View.GONE);
            } else {
                images.setVisibility(View.VISIBLE);
                images.setImages(wrap.middleImageUrls);
            }
            // The video card shows only when the page info carries media info.
            setVisible(R.id.status_video, status.getPage_info() != null && status.getPage_info().media_info != null);

            // A null count is shown as 0.
            setText(R.id.jt, CountFormatUtils.formatCountPlain(context, count(status.getAttitudes_count())));
            // An attitudes_status of 1 selects the button; null or any other value clears it.
            getView(R.id.jt).setSelected(status.getAttitudes_status() != null && status.getAttitudes_status() == 1);
            setText(R.id.ju, CountFormatUtils.formatCountPlain(context, count(status.getComments_count())));
        }

        /**
         * Unboxes a count, mapping null to 0.
         */
        private static int count(Integer count) {
            return count == null ? 0 : count;
        }
    }
}
