package com.norvitix.emore;

import android.content.Context;

import com.norvitix.lib.util.Logger;

/**
 * Records usage events. There is no analytics service here, so events go to the log.
 */
public class EventTracker {

    public static void trackDoubleClickError(Context context, String message) {
        Logger.info("EventTracker", "double click error: %s", message);
    }

    /**
     * A share of type ("status", "app" ...) to the channel named by label.
     */
    public static void trackShare(Context context, String type, String label) {
        Logger.info("EventTracker", "share %s: %s", type, label);
    }
    /**
     * A favourite set (true) or taken back.
     */
    public static void trackCollect(Context context, boolean collect) {
        Logger.info("EventTracker", "collect %s", collect);
    }

    /**
     * A like set (true) or taken back.
     */
    public static void trackAttitude(Context context, boolean attitude) {
        Logger.info("EventTracker", "attitude %s", attitude);
    }

    /**
     * A comment sent, also as a repost when commentAndRepost is set.
     */
    public static void trackComment(Context context, boolean commentAndRepost) {
        Logger.info("EventTracker", "comment, repost too: %s", commentAndRepost);
    }

    /**
     * A repost sent, also as a comment when alsoComment is set.
     */
    public static void trackRepost(Context context, boolean alsoComment) {
        Logger.info("EventTracker", "repost, comment too: %s", alsoComment);
    }

    /**
     * A direct message sent: type 1 text, 2 picture.
     */
    public static void trackSendMessage(Context context, int type) {
        Logger.info("EventTracker", "message sent, type %s", type);
    }

    /**
     * A reply to a comment sent.
     */
    public static void trackReplyComment(Context context) {
        Logger.info("EventTracker", "reply to a comment");
    }

    /**
     * A new status sent with that many pictures.
     */
    public static void trackPublishStatus(Context context, int pictures) {
        Logger.info("EventTracker", "status, pictures: %s", pictures);
    }

    /**
     * A status of the timeline opened, by one followed (true) or not.
     */
    public static void trackFollow(Context context, boolean following) {
        Logger.info("EventTracker", "status opened, author followed: %s", following);
    }

    /**
     * The login screen left without signing in.
     */
    public static void trackGiveUpLogin(Context context) {
        Logger.info("EventTracker", "login given up");
    }

    /**
     * Sends what is recorded; the log has it already.
     */
    public static void flushEvents(Context context) {
        Logger.info("EventTracker", "flush");
    }
}
