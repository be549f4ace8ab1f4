/*
 * Renders a direct-message conversation, choosing one of four row layouts by whether the current
 * account sent the message and whether it carries an image. Creating a row builds a holder chain:
 * a sent row wraps a text or image content holder inside SendStatusMessageHolder, which adds
 * send-state and message-state indicators, while a received row uses the content holder directly.
 * BaseMessageHolder loads the sender avatar and SenderNameMessageHolder adds the sender name.
 * Binding goes through bindHolder, which runs the holder's bind and then shows a relative send
 * time only for messages listed in messageMap.
 */
package com.norvitix.emore.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.ImageInfo;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.DateFormatUtils;

import java.util.Map;

public class DirectMessageAdapter extends BaseRecyclerAdapter<DirectMessageWrap, BaseViewHolder> {

    /**
     * Messages, keyed by id string, whose rows show a send time; while this is null no row shows a
     * time.
     */
    private Map<String, DirectMessage> messageMap;

    public DirectMessageAdapter(Object host) {
        super(host);
    }

    // view types: 1 sent text, 3 sent image, 2 received text, 4 received image
    @Override
    public int getItemViewType(int position) {
        DirectMessageWrap wrap = getItem(position);
        // A message counts as sent when its sender id equals the current account uid, and it takes
        // the image variant whenever showImageInfo is non-null.
        if (wrap.directMessage.getSender_id()==AccountManager.getInstance().getCurrentUid()) {
            return wrap.showImageInfo == null ? 1 : 3;
        } else {
            return wrap.showImageInfo == null ? 2 : 4;
        }
    }

    /**
     * Both bind overloads funnel into bindHolder and cast the holder to BaseItemViewHolder, the
     * type that createHolder builds for types 1 to 4.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder((BaseItemViewHolder) holder, position);
    }

    public void bindHolder(BaseItemViewHolder<DirectMessageWrap> holder, int position) {
        // The base adapter's bind runs first, then the holder fills its own views from the wrapped
        // message.
        super.onBindViewHolder(holder, position);
        DirectMessageWrap wrap = getItem(position);
        holder.bind(wrap, host, context);

        DirectMessage message = wrap.directMessage;
        TextView sendTimeView = holder.getView(R.id.ow);
        // With messageMap {"42": m}, the row whose idstr is "42" shows its created_at as a
        // relative day, and every other row hides the time view with GONE so that it takes no
        // space.
        if (messageMap != null && messageMap.get(message.getIdstr()) != null) {
            sendTimeView.setText(DateFormatUtils.formatRelativeDay(context, message.getCreated_at().getTime()));
            sendTimeView.setVisibility(View.VISIBLE);
        } else {
            sendTimeView.setVisibility(View.GONE);
        }
    }

    public void setMessageMap(Map<String, DirectMessage> messageMap) {
        this.messageMap = messageMap;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A sent row inflates one view and shares it between the outer status holder and the inner
     * content holder, so both look up ids in the same layout.
     */
    protected BaseItemViewHolder<DirectMessageWrap> createHolder(ViewGroup parent, int viewType) {
        BaseMessageHolder baseMessageHolder = null;
        if (viewType == 1) {
            View sendTextMessage = inflateView(R.layout.co, parent);
            baseMessageHolder = new SendStatusMessageHolder(sendTextMessage, new TextMessageHolder(sendTextMessage, onItemClickListener), onItemClickListener);
        } else if (viewType == 3) {
            View sendText = inflateView(R.layout.cp, parent);
            baseMessageHolder =  new SendStatusMessageHolder(sendText, new ImageMessageHolder(sendText, onItemClickListener), onItemClickListener);
        } else if (viewType == 2) {
            baseMessageHolder =  new TextMessageHolder(inflateView(R.layout.cn, parent), onItemClickListener);
        } else if (viewType == 4) {
            baseMessageHolder =  new ImageMessageHolder(inflateView(R.layout.cm, parent), onItemClickListener);
        }

        // Clicks are wired once at creation and read the adapter position at click time, so
        // recycled rows report the item they currently show.
        if (baseMessageHolder != null) {
            baseMessageHolder.bindClick(baseMessageHolder);
        }
        return baseMessageHolder;
    }

    public static class TextMessageHolder extends SenderNameMessageHolder {

        public TextMessageHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

        @Override
        public void bind(DirectMessageWrap wrap, Object host, Context context) {
            super.bind(wrap, host, context);
            TextView textView = getView(R.id.oe);
            // The text is the prebuilt spanned text from the wrapper; it is set after the avatar
            // and sender name are bound.
            textView.setText(wrap.textSpanned);
        }
    }

    public static class ImageMessageHolder extends SenderNameMessageHolder {


        public ImageMessageHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

        @Override
        public void bind(DirectMessageWrap wrap, Object host, Context context) {
            bindImage(wrap, host, context, R.drawable.ks);
        }

        /**
         * The image view is sized to the width and height in showImageInfo before loading, and the
         * load is requested at that same size, so the row's height is set before the download
         * finishes. errorId is used both as the placeholder and as the error image.
         */
        public void bindImage(DirectMessageWrap wrap, Object host, Context context, int errorId) {
            super.bind(wrap, host, context);
            ImageInfo imageInfo = wrap.showImageInfo;
            ImageView imageView = getView(R.id.g8);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageInfo.width;
            layoutParams.height = imageInfo.height;
            imageView.setLayoutParams(layoutParams);
            ImageLoader.with(host)
                    .load(imageInfo.url)
                    .error(errorId)
                    .placeholder(errorId)
                    .override(layoutParams.width, layoutParams.height)
                    .into(imageView);
        }

        @Override
        public void bindClick(final RecyclerView.ViewHolder holder) {
            // Adds a child click on the image view on top of the avatar click set up by the base
            // holder.
            super.bindClick(holder);
            setOnClickListener(R.id.g8, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    public static class SenderNameMessageHolder extends BaseMessageHolder {

        public SenderNameMessageHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

        @Override
        public void bind(DirectMessageWrap result, Object host, Context context) {
            super.bind(result, host, context);
            TextView timeView = getView(R.id.oh);
            DirectMessage directMessage = result.directMessage;
            // The sender-name view is optional, so a layout without it skips the name.
            if (timeView != null) {
                timeView.setText(directMessage.getSender_screen_name());
            }
        }
    }

    public static class SendStatusMessageHolder extends BaseMessageHolder {

        private SenderNameMessageHolder contentHolder;

        public SendStatusMessageHolder(View view, SenderNameMessageHolder contentHolder, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            this.contentHolder = contentHolder;
        }

        @Override
        public void bind(DirectMessageWrap result, Object host, Context context) {
            // Image content goes through bindImage so that a sent image uses the ku drawable
            // instead of the ks drawable used for received images.
            if (contentHolder instanceof ImageMessageHolder) {
                ((ImageMessageHolder) contentHolder).bindImage(result, host, context, R.drawable.ku);
            } else {
                contentHolder.bind(result, host, context);
            }

            DirectMessage directMessage = result.directMessage;
            // The local status chooses the indicators: 3 shows iz only, 1 or 4 hides both, and 2
            // shows g3 only. Any other value leaves both as the previous binding of this recycled
            // view set them.
            if (directMessage.getLocal_status() == 3) {
                setVisible(R.id.iz, true);
                setVisible(R.id.g3, false);
            } else if (directMessage.getLocal_status() == 1 || directMessage.getLocal_status() == 4) {
                setVisible(R.id.iz, false);
                setVisible(R.id.g3, false);
            } else if (directMessage.getLocal_status() == 2) {
                setVisible(R.id.iz, false);
                setVisible(R.id.g3, true);
            }

            DirectMessage statusModel = result.directMessage;
            // The op indicator shows only when msg_status is non-null and equals 1.
            if (statusModel != null && statusModel.getMsg_status() != null
                    && statusModel.getMsg_status() == 1) {
                setVisible(R.id.op, true);
            } else {
                setVisible(R.id.op, false);
            }
        }

        @Override
        public void bindClick(final RecyclerView.ViewHolder holder) {
            // Delegates to the content holder instead of calling super; because both holders share
            // one view, the avatar and picture clicks set there apply to this row before g3 is
            // wired here.
            contentHolder.bindClick(holder);
            setOnClickListener(R.id.g3, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    public static class BaseMessageHolder extends BaseItemViewHolder<DirectMessageWrap> {

        public BaseMessageHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

        /**
         * Loads the sender's large avatar as a circle, with the fq drawable as placeholder;
         * subclasses run this first through super.bind.
         */
        @Override
        public void bind(DirectMessageWrap result, Object host, Context context) {
            ImageView contactImg = getView(R.id.fq);
            DirectMessage dMessage = result.directMessage;
            ImageLoader.with(host)
                    .load(dMessage.getSender().getAvatar_large())
                    .circleCrop()
                    .placeholder(R.drawable.fq)
                    .into(contactImg);
        }

        public void bindClick(final RecyclerView.ViewHolder holder) {
            setOnClickListener(R.id.fq, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemChildClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Inflates without attaching to the parent and leaves attaching to the RecyclerView.
     */
    private View inflateView(int resource, ViewGroup viewGroup) {
        return inflater.inflate(resource, viewGroup, false);
    }
}
