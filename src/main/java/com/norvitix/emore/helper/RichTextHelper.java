/*
 * Turns raw status text into a styled Spanned for display. URLs are rewritten as HTML anchors
 * whose text is an icon tag plus a title, the HTML is parsed, and each anchor becomes a clickable
 * ShortUrlSpan; @mentions, #topics# and bracketed icon tags then get their own spans. The static
 * entry points drive one shared instance, and init must give it a context and colors before any
 * formatting, since link titles and icon loading read them. Decoded, tinted icon bitmaps are
 * shared across calls through a static cache bounded by size.
 */
package com.norvitix.emore.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.ShortUrl;
import com.norvitix.emore.database.bean.TopicStruct;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.widget.span.ShortUrlSpan;
import com.norvitix.emore.widget.span.TopicSpan;
import com.norvitix.emore.widget.span.UserSpan;
import com.norvitix.lib.widget.span.BackgroundImageSpan;
import com.norvitix.lib.widget.span.ColoredUrlSpan;
import com.norvitix.lib.widget.span.VerticalImageSpan;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本助手
 */
public class RichTextHelper {

    /**
     * Text color given to every link, mention and topic span; it stays 0 until init runs.
     */
    private int linkColor;
    /**
     * Background shown on pressed link, mention and topic spans and on selected card icon spans.
     */
    private int highlightColor;
    /**
     * Kept from init and used for the fallback link title and for decoding and tinting icons.
     */
    private Context appContext;

    /**
     * These tags are placed inside link text by replaceShortUrls, and applyEmoticonSpans later
     * draws each one as its icon.
     */
    public static String webIconTag =  "[timeline_card_small_web.png]";
    public static String photoIconTag =  "[timeline_card_small_photo.png]";
    public static String videoIconTag =  "[timeline_card_small_video.png]";
    public static String articleIconTag =  "[timeline_card_small_article.png]";

    /**
     * Maps each card icon tag to its drawable; a link icon tag not found here is replaced by
     * webIconTag.
     */
    private static Map<String, Integer> iconResources = new android.support.v4.util.ArrayMap<String, Integer>();
    /**
     * Bounded by bytes, not by entry count: sizeOf reports each bitmap's byte count, so all cached
     * icons together stay within 1024*1024 bytes (1 MiB).
     */
    private static android.support.v4.util.LruCache<String, Bitmap> bitmapCache = new android.support.v4.util.LruCache<String, Bitmap>(1024*1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    static {
        iconResources.put(webIconTag, R.drawable.l9);
        iconResources.put(photoIconTag, R.drawable.lb);
        iconResources.put(videoIconTag, R.drawable.l8);
        iconResources.put(articleIconTag, R.drawable.l7);
    }

    /**
     * Synchronized on the class together with cacheBitmap, so concurrent callers share the cache
     * consistently.
     */
    public synchronized static Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    public synchronized static Bitmap cacheBitmap(String key, Bitmap bitmap) {
        return bitmapCache.put(key, bitmap);
    }

    /**
     * toSpannable must run first, because it turns the plain string into the Spannable that the
     * later passes mark. Emoticons run last so that the icon tags placed inside link text become
     * images. A null source returns null.
     */
    public static Spanned format(String source, List<ShortUrl> shortUrls, List<TopicStruct> topicStructs) {
        Spannable spannable = null;
        if (source != null) {
            spannable = getInstance().toSpannable(source, shortUrls);
            getInstance().applyMentionSpans(spannable);
            getInstance().applyTopicSpans(spannable, topicStructs);
            getInstance().applyEmoticonSpans(spannable);
        }
        return spannable;
    }

    private static RichTextHelper instance;

    /**
     * Double-checked lazy creation; the instance holds no colors or context until init is called.
     */
    public static RichTextHelper getInstance() {
        if (instance == null) {
            synchronized (RichTextHelper.class) {
                if (instance == null) {
                    instance = new RichTextHelper();
                }
            }
        }
        return instance;
    }

    private RichTextHelper() {

    }

    /**
     * Same passes as formatSimple, but on an existing CharSequence, so no URL rewriting or HTML
     * parsing takes place; topic spans carry no TopicStruct.
     */
    public static CharSequence applySpans(CharSequence text) {
        Spannable spannable = null;
        if (text != null) {
            spannable = SpannableString.valueOf(text);
            getInstance().applyMentionSpans(spannable);
            getInstance().applyTopicSpans(spannable, null);
            getInstance().applyEmoticonSpans(spannable);
        }
        return spannable;
    }

    public static String buildLink(String url, String name) {
        return String.format("<a href=\"%s\">%s</a>", url, name);
    }

    /**
     * The anchor text is name followed directly by suffix; replaceShortUrls passes the icon tag as
     * name and the title as suffix, so the text reads "[timeline_card_small_web.png]" followed by
     * the title.
     */
    public static String buildLinkWithSuffix(String url, String name, String suffix) {
        return String.format("<a href=\"%s\">%s%s</a>", url, name, suffix);
    }

    /**
     * Like format with no short URL or topic data: every URL gets the fallback title and the web
     * icon.
     */
    public static Spanned formatSimple(String source) {
        Spannable spannable = null;
        if (source != null) {
            spannable = getInstance().toSpannable(source, null);
            getInstance().applyMentionSpans(spannable);
            getInstance().applyTopicSpans(spannable, null);
            getInstance().applyEmoticonSpans(spannable);
        }
        return spannable;
    }

    // 替换短链
    private String replaceShortUrls(String text, List<ShortUrl> shortUrls) {
        // Collects the text between matches plus one anchor per match, through appendReplacement
        // and appendTail.
        StringBuffer html = new StringBuffer();

        // Matches an http or https URL whose last character is a letter, a digit or one of
        // +&@#/%=~_|, so a trailing period or comma stays outside the link.
        String regex = "(http|https)://[a-zA-Z0-9+&@#/%?=~_\\\\-|!:,\\\\.;-]*[a-zA-Z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String originUrl = matcher.group();
            ShortUrl shortUrl = findShortUrl(originUrl, shortUrls);

            String name;
            String icon;
            String url;
            // For a known short URL, the icon tag is built from the last path segment of
            // url_type_pic, so a picture URL ending in timeline_card_small_photo.png gives
            // "[timeline_card_small_photo.png]"; any other name falls back to the web icon, and an
            // empty url_type_pic gives no icon.
            if (shortUrl != null) {
                url = shortUrl.short_url;
                String picIcon = shortUrl.url_type_pic;
                if (!TextUtils.isEmpty(picIcon)) {
                    Uri iconUri = Uri.parse(picIcon);
                    icon = String.format("[%s]", iconUri.getLastPathSegment());
                    if (!iconResources.containsKey(icon)) {
                        icon = webIconTag;
                    }
                } else {
                    icon = "";
                }
                name = shortUrl.url_title;
            } else {
                // An unknown URL keeps its original address and gets the web icon, with a fixed
                // string resource as its title.
                name = appContext.getString(R.string.i1);
                url = originUrl;
                icon = webIconTag;
            }

            // quoteReplacement keeps any $ or \ in the URL or title literal; without it,
            // appendReplacement would read them as group references.
            String link = buildLinkWithSuffix(url, icon, name);
            // Replaces only the matched occurrence of this URL.
            matcher.appendReplacement(html, Matcher.quoteReplacement(link));
        }
        matcher.appendTail(html);

        return html.toString();
    }

    /**
     * The emoticon lookup is tried before the card icon map. Null comes back when neither has a
     * resource, and the tag then stays plain text.
     */
    private Bitmap loadIconBitmap(String key) {
        Bitmap iconBitmap = getCachedBitmap(key);
        if (iconBitmap == null) {
            Integer iconResource = EmoticonLookup.getResourceId(key);
            if (iconResource == null) {
                iconResource = iconResources.get(key);
            }
            if (iconResource == null) {
                return null;
            }
            iconBitmap = BitmapFactory.decodeResource(appContext.getResources(), iconResource);

            // Tinting happens before caching, so cached entries hold the tinted bitmap and a later
            // hit skips both decoding and tinting.
            @ColorInt int skinColor = ThemeUtils.getThemeAttrColor(appContext, R.attr.e_);
            iconBitmap = BitmapTinter.tint(iconBitmap, skinColor);

            cacheBitmap(key, iconBitmap);
        }
        return iconBitmap;
    }

    /**
     * Linear search for the first entry whose short_url equals url exactly; a null list or no
     * match yields null.
     */
    private static ShortUrl findShortUrl(String url, List<ShortUrl> shortUrls) {
        if (shortUrls != null) {
            for (ShortUrl shortUrl : shortUrls) {
                if (url.equals(shortUrl.short_url)) {
                    return shortUrl;
                }
            }
        }
        return null;
    }

    public Spannable toSpannable(String text, List<ShortUrl> shortUrls) {
        String html = replaceShortUrls(text, shortUrls);
        // Html.fromHtml treats newlines as plain whitespace, so line breaks must become <br />
        // tags first.
        html = html.replaceAll("\\n", "<br />");
        Spannable spannable = (Spannable) Html.fromHtml(html);

        Object[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (Object object : urlSpans) {
            URLSpan urlSpan = (URLSpan) object;
            int spanStart = spannable.getSpanStart(urlSpan);
            int spanEnd = spannable.getSpanEnd(urlSpan);
            String url = urlSpan.getURL();
            ShortUrlSpan shortUrlSpan = new ShortUrlSpan(url);
            shortUrlSpan.setTextColor(linkColor);
            shortUrlSpan.setHighlightBgColor(highlightColor);

            // The href is either an entry's short_url or an unmatched original URL, so this finds
            // the same ShortUrl that replaceShortUrls used, or null.
            shortUrlSpan.setShortUrl(findShortUrl(url, shortUrls));

            // The URLSpan is removed before the ShortUrlSpan is added, which leaves one clickable
            // span on each link range.
            spannable.removeSpan(urlSpan);
            spannable.setSpan(shortUrlSpan, spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Only the application context is kept, so the singleton holds no activity.
     */
    public void init(Context context, @ColorInt int linkColor, @ColorInt int highlightColor) {
        this.linkColor = linkColor;
        this.highlightColor = highlightColor;
        this.appContext = context.getApplicationContext();
    }

    public void applyMentionSpans(Spannable spannable) {
        // An @ followed by 1 to 100 word characters, CJK ideographs or hyphens. For example,
        // "@abc_d: hi" marks "@abc_d", and the span's text includes the @.
        String regex = "@[\\w\\p{InCJKUnifiedIdeographs}-]{1,100}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            ColoredUrlSpan span = new UserSpan(group);
            span.setTextColor(linkColor);
            span.setHighlightBgColor(highlightColor);
            spannable.setSpan(span, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void applyTopicSpans(Spannable spannable, List<TopicStruct> topicStructs) {
        // Each pair of # with at least one non-# character between them, hashes included. For
        // example, "#a# b #c#" yields "#a#" and "#c#".
        String regex = "#[^#]+#";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            TopicSpan span = new TopicSpan(group);
            span.setTextColor(linkColor);
            span.setHighlightBgColor(highlightColor);
            // Attaches the first TopicStruct whose topic_title appears anywhere inside the matched
            // text; with no list, the span carries no topic.
            if (topicStructs != null && topicStructs.size() > 0) {
                for (TopicStruct topicStruct : topicStructs) {
                    if (group.contains(topicStruct.topic_title)) {
                        span.setTopic(topicStruct);
                        break;
                    }
                }
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public int getLinkColor() {
        return linkColor;
    }

    public void applyEmoticonSpans(Spannable spannable) {
        // Reluctant match of a bracketed run with no whitespace, such as
        // "[timeline_card_small_web.png]"; tags with no icon are left as text.
        String regex = "\\[(\\S+?)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String group = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            Bitmap icon = loadIconBitmap(group);
            if (icon != null) {
                // Card icons get a span that shows highlightColor when selected; every other icon
                // is drawn by a vertically aligned image span.
                if (iconResources.containsKey(group)) {
                    BackgroundImageSpan span = new BackgroundImageSpan(appContext, icon);
                    span.setSelectedColor(highlightColor);
                    spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new VerticalImageSpan(appContext, icon), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    @ColorInt
    public int getHighlightColor() {
        return highlightColor;
    }
}
