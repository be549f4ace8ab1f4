/*
 * Builds a three-item share dialog and sends the chosen share either to WeChat as a webpage
 * message or to the system chooser as plain text. A click passes the item's position and label to
 * dispatchShare, which shortens the description, routes the share by position and records it with
 * EventTracker. Sending to WeChat needs the application object to be EMApplication and a thumbnail
 * bitmap in the ShareItem.
 */
package com.norvitix.emore.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.EMApplication;
import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Status;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Item order sets the positions that dispatchShare switches on: 0 for WeChat friends, 1 for
     * WeChat Moments and 2 for other apps.
     */
    private static ChoiceDialog buildItemsDialog(Context context) {
        List<ChoiceDialog.ChoiceItem> items = new ArrayList<>();
        items.add(new ChoiceDialog.ChoiceItem(R.drawable.l5, "微信好友"));
        items.add(new ChoiceDialog.ChoiceItem(R.drawable.l3, "微信朋友圈"));
        items.add(new ChoiceDialog.ChoiceItem(R.drawable.l4, "其他"));

        return new ChoiceDialog(context, items);
    }

    /**
     * The title names the author (an empty name when the status has no user), and the link is a
     * status page URL built from the status id.
     */
    public static ChoiceDialog shareStatus(final Context context, Status status, final ShareItem listener) {
        return buildShareDialog(context, "status",
                "分享 " + (status.getUser() != null ? status.getUser().getScreen_name() : "") + " 的微博",
                status.getText(), "http://m.weibo.cn/status/" + status.getId(), listener);
    }

    /**
     * The listener's thumbnail is read only when an item is clicked, so it may be set after the
     * dialog is built.
     */
    public static ChoiceDialog buildShareDialog(final Context context, final String type,final String title, final String description, final String url, final ShareItem listener) {
        final ChoiceDialog dialog = buildItemsDialog(context);
        dialog.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                dispatchShare(context, position, dialog.getItemText(position), type, url, title, description, listener);
            }
        });
        return dialog;
    }

    /**
     * Transaction ids are made distinct by appending the current time in milliseconds to the name;
     * a null name gives only the milliseconds.
     */
    private static String withTimestamp(String name) {
        return name == null ? String.valueOf(System.currentTimeMillis()) : name + System.currentTimeMillis();
    }

    public static void shareWebpageToWeChat(Context context, String url, String title, String desc, Bitmap bitmap, int shareTo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg  = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        msg.thumbData = compressThumbnail(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("webpage");
        req.message = msg;
        // shareTo 1 sends to a chat session, and any other value posts to the timeline.
        req.scene = shareTo == 1? SendMessageToWX.Req.WXSceneSession: SendMessageToWX.Req.WXSceneTimeline;
        ((EMApplication) context.getApplicationContext()).getWxApi().sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG into memory, so the bitmap must be non-null. A failure while
     * closing the in-memory stream is only printed.
     */
    public static byte[] compressThumbnail(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void dispatchShare(Context context, int position, String label, String type, String url, String title, String description, ShareItem listener) {
        String desc = description;
        // A description longer than 40 characters keeps its first 40 plus "...", so a 50-character
        // text becomes 43; null or empty text stays as it is.
        if (!TextUtils.isEmpty(description) && description.length() > 40) {
            desc = desc.substring(0, 40) + "...";
        }
        if (position == 0) {
            shareWebpageToWeChat(context, url, title, desc, listener.thumbnail, 1);
        } else if (position == 1) {
            shareWebpageToWeChat(context, url, title, desc, listener.thumbnail, 2);
        }
        // A position outside 0 to 2 sends nothing, but the share is still tracked below.
        if (position == 2) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The body is the title, the shortened description and the URL with a fixed suffix;
            // the chooser offers every app that accepts text/plain.
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "  " + url + " (From EMore)");
            intent.putExtra(Intent.EXTRA_HTML_TEXT, url);
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, "分享"));
        }
        EventTracker.trackShare(context, type, label);
    }

    /**
     * Carries the thumbnail that WeChat shares send.
     */
    public static class ShareItem {
        public Bitmap thumbnail;
        public String label;
    }
}
