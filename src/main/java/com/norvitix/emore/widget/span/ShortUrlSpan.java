/*
 * Click handler for a shortened link that either opens a URL or opens an image preview, using the
 * ShortUrl set after construction. Without that data it falls back to the span's own URL. With
 * picture ids it builds the preview lists instead of opening any link.
 */
package com.norvitix.emore.widget.span;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvitix.emore.bean.ShortUrl;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.UrlImageInfo;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.widget.span.BaseColoredUrlSpan;

import java.util.ArrayList;

public class ShortUrlSpan extends BaseColoredUrlSpan implements ParcelableSpan {

    private ShortUrl shortUrl;

    public ShortUrlSpan(String url) {
        super(url);
    }

    public void setShortUrl(ShortUrl shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public void onClick(View v) {
        try {
            Context context = v.getContext();
            if (shortUrl == null) {
                LinkRouter.openUrl(context, getURL());
                return;
            }

            String short_url = shortUrl.short_url;
            String ori_url = shortUrl.ori_url;

            // When there is no original URL or no pictures, the original URL is opened if it
            // begins with http, which also covers https. Otherwise the short URL is opened.
            if (TextUtils.isEmpty(ori_url) || shortUrl.pic_ids == null || shortUrl.pic_ids.size() <= 0) {
                if (ori_url != null && (ori_url.startsWith("https") || ori_url.startsWith("http"))) {
                    LinkRouter.openUrl(context, ori_url);
                } else {
                    LinkRouter.openUrl(context, short_url);
                }
                return;
            }

            // Three parallel lists with one entry per picture id, in order: the bmiddle URL, the
            // large URL or null, and a ScaleType ordinal.
            ArrayList<String> bimg = new ArrayList<>(shortUrl.pic_ids.size());
            ArrayList<String> limg = new ArrayList<>(shortUrl.pic_ids.size());
            ArrayList<Integer> fims = new ArrayList<>(shortUrl.pic_ids.size());
            for (int i = 0; i < shortUrl.pic_ids.size(); i++) {
                String picId = shortUrl.pic_ids.get(i);
                UrlImageInfo imageInfo = shortUrl.pic_infos.get(picId);
                bimg.add(imageInfo.bmiddle.url);
                StatusImage staticL = imageInfo.large;
                if (staticL != null) {
                    limg.add(staticL.url);
                    // Tall large images get FIT_START so they align to the top. Images without a
                    // large version use FIT_CENTER.
                    boolean tallImage = BitmapTinter.isTallImage(staticL.width, staticL.height);
                    if (tallImage) {
                        fims.add(ImageView.ScaleType.FIT_START.ordinal());
                    } else {
                        fims.add(ImageView.ScaleType.FIT_CENTER.ordinal());
                    }
                } else {
                    limg.add(null);
                    fims.add(ImageView.ScaleType.FIT_CENTER.ordinal());
                }
            }
            // The preview opens at the first image.
            LinkRouter.openImagePreview(context, null, bimg, limg, fims, 0);
        } catch (Exception e) {
            Logger.log(this, e.getMessage());
        }
    }
}
