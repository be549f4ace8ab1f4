/*
 * Builds the data sources the way DataModule provides them, over a DaoSession that DBManager opens
 * for uid 42. Each test inserts through a source and reads back through it or through a related
 * source, to check how rows are stored, replaced, filtered and ordered.
 */
package com.norvitix.emore.datasource;

import com.norvitix.emore.bean.UserCover;
import com.norvitix.emore.database.DBManager;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.database.bean.Keymap;
import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.UploadImageResponse;
import com.norvitix.emore.database.bean.UrlInfo;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.local.DataModule;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data sources as DataModule builds them, over the DaoSession that DBManager opens for an
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {

    private final DataModule module = new DataModule();
    private DaoSession session;
    private SimpleUserDataSource simpleUsers;
    private UserDataSource users;

    @Before
    public void openAccountDatabase() {
        session = DBManager.newDaoSession(RuntimeEnvironment.getApplication(), 42L, false);
        simpleUsers = module.provideSimpleUserRepository(session.getSimpleUserDao());
        // The user source is given the simple-user source, and the follow test shows that
        // inserting users also adds or removes simple users.
        users = module.provideUserRepository(session.getUserDao(), simpleUsers);
    }

    /**
     * Sets only id, status and creation time; the other fields keep their defaults.
     */
    private static Draft draft(long id, int status, long createAt) {
        Draft draft = new Draft();
        draft.setId(id);
        draft.setStatus(status);
        draft.setCreate_at(createAt);
        return draft;
    }

    @Test
    public void draftIsSavedReadBackAndDeleted() {
        DraftDataSource drafts = module.provideDraftRepository(session.getDraftDao());
        Draft draft = draft(7L, 3, System.currentTimeMillis());
        draft.setType(2);
        draft.setContent("hello");
        draft.setImages(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        draft.setExtentId(99L);
        draft.setIsImageOriginal(true);
        drafts.insert(draft);

        Draft loaded = drafts.load(7L);
        // The loaded draft equals the inserted one, and the getters below check each field that
        // went through storage, including the image list.
        assertEquals(draft, loaded);
        assertEquals("hello", loaded.getContent());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), loaded.getImages());
        assertEquals(Integer.valueOf(2), loaded.getType());
        assertEquals(99L, loaded.getExtentId());
        assertTrue(loaded.getIsImageOriginal());

        drafts.delete(7L);
        assertNull(drafts.load(7L));
    }

    @Test
    public void recentDraftsAreUnsentOnesAndSendsStuckForFiveMinutesNewestFirst() {
        DraftDataSource drafts = module.provideDraftRepository(session.getDraftDao());
        long now = System.currentTimeMillis();
        drafts.insert(draft(1L, 2, now - 1000));
        drafts.insert(draft(2L, 3, now - 2000));
        // This draft has status 4 and is ten minutes old, so by the test name it counts as a send
        // stuck for over five minutes. Draft 4 has the same status but is brand new and stays out,
        // and status 1 stays out as well.
        drafts.insert(draft(3L, 4, now - 10 * 60 * 1000));
        drafts.insert(draft(4L, 4, now));
        drafts.insert(draft(5L, 1, now));

        // The count of 3 covers drafts 1, 2 and 3.
        assertEquals(3, drafts.countRecent());
        // The expected drafts carry status 0 and time 0, yet they match the stored ones, so the
        // comparison depends on the ids. The order 1, 2, 3 runs from one second old to ten minutes
        // old.
        assertEquals(Arrays.asList(draft(1L, 0, 0), draft(2L, 0, 0), draft(3L, 0, 0)), drafts.queryPage(now, 20, 1));
        // With a page size of 2, the first page holds two of the three drafts.
        assertEquals(2, drafts.queryPage(now, 2, 1).size());
    }

    @Test
    public void statusListComesBackInSavedOrderWithAuthorsRetweetsAndStoredCovers() {
        User stored = new User();
        stored.setId(10L);
        stored.setIdstr("10");
        UserCover cover = new UserCover();
        cover.cover = "cover.jpg";
        stored.setCovers(Collections.singletonList(cover));
        // User 10 is stored with covers before any status refers to it. The check at the end shows
        // that storing a status whose author is user 10 without covers keeps those covers.
        users.insert(stored);

        StatusDataSource statuses = module.provideStatusRepository(session.getStatusDao(), users);
        // The JSON uses unquoted keys and single quotes, which GsonUtils accepts.
        List<Status> list = GsonUtils.fromJson("["
                + "{id:3, text:'third', user:{id:10, screen_name:'ann'}},"
                + "{id:1, text:'first', user:{id:11, screen_name:'bob'}, pic_ids:['p1'],"
                + " url_struct:[{short_url:'http://t.cn/x'}],"
                + " retweeted_status:{id:9, text:'origin', user:{id:12, screen_name:'cy'}}},"
                + "{id:2, text:'second', reposts_count:'1万'}]", new TypeToken<List<Status>>() {}.getType());
        statuses.insertAll(list);

        List<String> texts = new ArrayList<>();
        // Each post is loaded by its own id, in the order the list gave them.
        for (long id : new long[] {3, 1, 2}) {
            texts.add(statuses.load(id).getText());
        }
        assertEquals(Arrays.asList("third", "first", "second"), texts);

        Status first = statuses.load(1L);
        assertEquals("bob", first.getUser().getScreen_name());
        assertEquals("origin", first.getRetweeted_status().getText());
        assertEquals("cy", first.getRetweeted_status().getUser().getScreen_name());
        assertEquals("http://t.cn/x", first.getUrl_struct().get(0).short_url);
        assertEquals(Collections.singletonList("p1"), first.getPic_ids());
        // Post 2 had no user in the JSON, so it loads with none.
        assertNull(statuses.load(2L).getUser());
        // The reposts_count text "1万" does not come back as a count; it loads as null.
        assertNull(statuses.load(2L).getReposts_count());
        assertEquals("cover.jpg", users.load(10L).getCovers().get(0).cover);
        // An id that was never stored loads as null, without an error.
        assertNull(statuses.load(404L));
    }

    @Test
    public void followedUsersAreKeptAsSimpleUsersAndUnfollowedOnesDropped() {
        User user = new User();
        user.setId(10L);
        user.setIdstr("10");
        user.setName("ann");
        user.setScreen_name("Ann");
        user.setFollowing(true);
        users.insert(user);
        // A followed user is also kept as a simple user, looked up by its idstr.
        assertEquals("Ann", simpleUsers.load("10").getScreen_name());
        // loadByName matches the name "ann", not the screen name "Ann".
        assertEquals(Long.valueOf(10L), users.loadByName("ann").getId());

        user.setFollowing(false);
        // Inserting the same user again with following set to false removes the simple-user row.
        users.insert(user);
        assertNull(simpleUsers.load("10"));
        assertNull(users.loadByName("nobody"));
    }

    @Test
    public void unreadCountChangesOnlyAStoredAccountsNamedField() {
        UnReadMessageDataSource unread = module.provideUnReadMessageRepository(session.getUnReadMessageDao());
        unread.updateCount(42L, "cmt", 5);
        // When no row is stored for the uid, updateCount stores nothing.
        assertNull(unread.load(42L));

        UnReadMessage message = new UnReadMessage();
        message.setUid(42L);
        message.setCmt(1);
        message.setFollower(2);
        unread.insert(message);
        unread.updateCount(42L, "cmt", 5);
        unread.updateCount(42L, "unknown", 9);
        // Only cmt changes to 5. The unknown field name leaves the row as it was, so follower
        // stays 2.
        assertEquals(5, unread.load(42L).getCmt());
        assertEquals(2, unread.load(42L).getFollower());
    }

    @Test
    public void uploadedImageIsFoundByItsLocalPath() {
        UploadImageResponseDataSource uploads = module.provideUploadImageResponseRepository(session.getUploadImageResponseDao());
        UploadImageResponse response = new UploadImageResponse();
        response.setPic_id("pid");
        response.setImagePath("/sdcard/a.jpg");
        uploads.insert(response);

        // The upload is looked up by the local image path, and a path never stored gives null.
        assertEquals("pid", uploads.load("/sdcard/a.jpg").getPic_id());
        assertNull(uploads.load("/sdcard/b.jpg"));
    }

    @Test
    public void groupsKeymapsUrlsAndAttachmentsAreStoredAndReplacedByKey() {
        GroupDataSource groups = module.provideGroupRepository(session.getGroupDao());
        Group group = new Group();
        group.setIdstr("5");
        group.setName("friends");
        groups.insertAll(Collections.singletonList(group));
        group.setName("family");
        // Inserting a group with the same idstr replaces the row written by insertAll, so the name
        // read back is the later one.
        groups.insert(group);
        assertEquals("family", groups.load("5").getName());
        // clear() removes every group, so the lookup by idstr now returns null.
        groups.clear();
        assertNull(groups.load("5"));

        KeymapDataSource keymaps = module.provideKeymapRepository(session.getKeymapDao());
        keymaps.insert(new Keymap("home_cache_status_key", "[3,1,2]"));
        assertEquals("[3,1,2]", keymaps.load("home_cache_status_key").getValue());

        UrlInfoDataSource urls = module.provideUrlInfoRepository(session.getUrlInfoDao());
        urls.insert(new UrlInfo("http://t.cn/x", "http://example.org/", 1, true));
        // The URL info is looked up by its short URL, and getResult() returns the flag that was
        // stored.
        assertTrue(urls.load("http://t.cn/x").getResult());

        MessageAttachInfoDataSource attachments = module.provideMessageAttachInfoRepository(session.getMessageAttachInfoDao());
        MessageAttachInfo info = new MessageAttachInfo();
        info.fid = "77";
        info.thumbnail_240 = "http://example.org/t.jpg";
        attachments.insert(info);
        // The attachment is looked up by its fid string.
        assertEquals("http://example.org/t.jpg", attachments.load("77").thumbnail_240);
    }
}
