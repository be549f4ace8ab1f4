/*
 * Registers the comment and comment-like handlers on the server, each working on the shared Store
 * with the caller taken from r.me. Creating and replying both go through commentable, which
 * fetches the post with store.visible and answers 403 when the post's author has the caller in
 * refused. Deleting is allowed to the comment's author or the post's author, and it lowers the
 * post's comment count. The lists filter store.comments with a predicate and page the result
 * through Store.page. build_comments gathers either the first comments or one floor, and
 * floorReply starts each page at the item whose id equals max_id.
 */
package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Comment;
import com.norvitix.stubserver.Store.Status;
import com.norvitix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, comments: creating, replying, deleting, the lists
 * of a post, to me, by me and mentioning me, comment floors, and likes on comments.
 */
final class CommentRoutes {

    static void register(StubServer server) {
        final Store store = server.store;

        // comment, id; rt=1 also reposts; a picture as in sending a post.
        server.on(CN, "/2/comments/create", r -> {
            Status status = commentable(store, r.me, r.num("id"));
            Comment comment = store.comment(r.me, status, null, r.need("comment"), StatusRoutes.pictures(store, r));
            if (r.num("rt") == 1) {
                store.repost(r.me, status, r.str("comment"), new ArrayList<String>(), false);
            }
            return store.json(comment, r.me, true);
        });
        server.on(CN, "/2/comments/reply", r -> {
            Comment replied = store.comment(r.num("cid"));
            Status status = commentable(store, r.me, replied.status.id);
            return store.json(store.comment(r.me, status, replied, r.need("comment"),
                    StatusRoutes.pictures(store, r)), r.me, true);
        });
        // The comment's author or the post's author may delete it.
        server.on(CN, "/2/comments/destroy", r -> {
            Comment comment = store.comment(r.num("cid"));
            if (comment.uid != r.me.id && comment.status.uid != r.me.id) {
                throw new ApiError(403, 403, "not allowed to delete this comment");
            }
            Map<String, Object> json = store.json(comment, r.me, true);
            store.comments.remove(comment.id);
            comment.status.comments--;
            return json;
        });
        server.on(CN, "/2/comments/allowed", r -> {
            Status status = store.visible(r.me, r.num("id"));
            User author = store.users.get(status.uid);
            return Store.map("allow_comment", !author.refused.contains(r.me.id), "comment_privilege", 0,
                    "pic_cmt_in", true, "relation", store.follows(r.me, author) ? 1 : 0);
        });

        server.on(CN, "/2/comments/show", r -> {
            long id = store.visible(r.me, r.num("id")).id;
            return list(store, r, c -> c.status.id == id);
        });
        server.on(CN, "/2/comments/hot_timeline", r -> {
            long id = store.visible(r.me, r.num("id")).id;
            List<Comment> hot = store.comments(r.me, c -> c.status.id == id && !c.likes.isEmpty());
            hot.sort((a, b) -> b.likes.size() - a.likes.size());
            return Store.page(r, "comments", hot, c -> c.id, c -> store.json(c, r.me, true));
        });
        server.on(CN, "/2/comments/to_me", r -> list(store, r, c -> c.uid != r.me.id
                && (c.status.uid == r.me.id || c.replyTo != null && c.replyTo.uid == r.me.id)));
        server.on(CN, "/2/comments/by_me", r -> list(store, r, c -> c.uid == r.me.id));
        server.on(CN, "/2/comments/mentions", r -> list(store, r, c -> store.mentioned(c.text).contains(r.me)));

        // id of a post gives its first comments with two replies each inline; id of a first
        // comment gives its floor: the replies under it, oldest first, paged by max_id.
        server.on(CN, "/2/comments/build_comments", r -> {
            long id = r.num("id");
            Comment root = store.comments.get(id);
            if (root == null) {
                Status status = store.visible(r.me, id);
                List<Map<String, Object>> roots = new ArrayList<>();
                for (Comment c : store.comments(r.me, c -> c.status == status && c.rootId == c.id)) {
                    List<Comment> replies = floor(store, r.me, c);
                    Map<String, Object> json = store.json(c, r.me, false);
                    List<Object> inline = new ArrayList<>();
                    for (Comment reply : replies.subList(0, Math.min(2, replies.size()))) {
                        inline.add(store.json(reply, r.me, false));
                    }
                    json.put("comments", inline);
                    if (replies.size() > 2) {
                        json.put("more_info", Store.map("total_number", replies.size()));
                    }
                    roots.add(json);
                }
                Map<String, Object> json = floorReply(store, r, status, null, roots, "root_comments");
                json.put("comments", json.get("root_comments"));
                return json;
            }
            Status status = store.visible(r.me, root.status.id);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Comment reply : floor(store, r.me, root)) {
                replies.add(store.json(reply, r.me, false));
            }
            return floorReply(store, r, status, store.json(root, r.me, false), replies, "comments");
        });

        server.on(CN, "/2/like/update", r -> {
            Comment comment = likeable(store, r);
            store.like(r.me, comment.likes, store.users.get(comment.uid), true);
            return StatusRoutes.attitude(store, r.me, r.me.id, comment.likes.get(r.me.id), 2, "comment",
                    store.json(comment, r.me, true));
        });
        server.on(CN, "/2/like/destroy", r -> {
            Comment comment = likeable(store, r);
            store.like(r.me, comment.likes, store.users.get(comment.uid), false);
            return Store.map("result", true);
        });
    }

    private static Status commentable(Store store, User me, long statusId) {
        Status status = store.visible(me, statusId);
        if (store.users.get(status.uid).refused.contains(me.id)) {
            throw new ApiError(403, 403, "the author does not take your comments");
        }
        return status;
    }

    private static Comment likeable(Store store, Req r) {
        if (!"comment".equals(r.str("object_type"))) {
            throw new ApiError(400, 400, "object_type must be comment");
        }
        Comment comment = store.comment(r.num("object_id"));
        store.visible(r.me, comment.status.id);
        return comment;
    }

    private static Map<String, Object> list(Store store, Req r, Predicate<Comment> filter) {
        return Store.page(r, "comments", store.comments(r.me, filter), c -> c.id, c -> store.json(c, r.me, true));
    }

    /** The replies under a first comment, oldest first. */
    private static List<Comment> floor(Store store, User viewer, Comment root) {
        List<Comment> replies = store.comments(viewer, c -> c.rootId == root.id && c.id != root.id);
        Collections.reverse(replies);
        return replies;
    }

    /** One page of a floor: max_id is where the page starts, 0 at the first; the reply gives the next. */
    private static Map<String, Object> floorReply(Store store, Req r, Status status, Map<String, Object> root,
                                                  List<Map<String, Object>> items, String key) {
        long max = r.num("max_id");
        int from = 0;
        while (max > 0 && from < items.size() && (Long) items.get(from).get("id") != max) {
            from++;
        }
        int to = Math.min(items.size(), from + r.count());
        return Store.map("id", root == null ? status.id : root.get("id"), "status", store.json(status, r.me),
                "rootComment", root, key, items.subList(from, to), "total_number", items.size(),
                "max_id", to < items.size() ? items.get(to).get("id") : 0L, "max_id_type", 0);
    }
}
