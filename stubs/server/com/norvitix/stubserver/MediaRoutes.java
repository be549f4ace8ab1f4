package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Raw;
import com.norvitix.stubserver.Store.Image;
import com.norvitix.stubserver.Store.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the service's HTTP API server, media: posts with pictures or a video, as other
 * users send them through their own apps, and the videos themselves. Pictures are served as in
 * MessageRoutes.
 */
public final class MediaRoutes {

    static final String VIDEO = "video.example.com";

    static void register(StubServer server) {
        final Store store = server.store;
        server.onOpen(VIDEO, "/video.mp4", r -> {
            Image video = store.images.get(r.num("fid"));
            if (video == null) {
                throw new ApiError(404, 404, "no such video: " + r.str("fid"));
            }
            return new Raw(200, "video/mp4", video.data, null);
        });
    }

    static String videoUrl(Store store, Image video) {
        return store.base + VIDEO + "/video.mp4?fid=" + video.id;
    }

    /** The user posts text with the pictures; returns the post's id. */
    public static long postPictures(StubServer server, String name, String text, byte[]... pictures) {
        synchronized (server.store) {
            List<String> ids = new ArrayList<>();
            for (byte[] picture : pictures) {
                ids.add(String.valueOf(server.store.image(picture).id));
            }
            return server.store.post(server.store.user(name), text, ids, 0, 0, null).id;
        }
    }

    /** The user posts text with the video; returns the post's id. */
    public static long postVideo(StubServer server, String name, String text, byte[] video) {
        synchronized (server.store) {
            Status status = server.store.post(server.store.user(name), text, new ArrayList<String>(), 0, 0, null);
            status.video = server.store.image(video);
            return status.id;
        }
    }
}
