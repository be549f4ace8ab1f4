/*
 * Runs the video player service end to end under Robolectric. The test posts a small hand-built
 * MP4 to the stub server, starts VideoPlayService from the intent the app sends, and reads the
 * SimpleExoPlayer from the view the service adds to the window manager. The first case drives the
 * main looper's clock with play to compare position against elapsed time, then sends screen-off
 * broadcasts under both values of the background-play preference. The second installs the
 * NoOverlays shadow so the floating window is refused, follows the app into VideoPlayActivity, and
 * checks that its save button writes the exact bytes into a temporary folder.
 */
package com.norvitix.emore.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.stubserver.MediaRoutes;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.ui.activity.VideoPlayActivity;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayServiceTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An MP4 file's boxes that say how long it plays (timescale 1000) and its picture's size. */
    static byte[] mp4(int durationMs, int width, int height) throws IOException {
        // Builds only an ftyp box and a moov box holding an mvhd and one trak with a tkhd; no
        // media data follows.
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        // The three zero ints fill a version 0 mvhd's version-and-flags, creation time and
        // modification time, so the next two ints land on timescale and duration.
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        // With a timescale of 1000 the duration is in milliseconds, so mp4(60000, 640, 360) reads
        // as 60 seconds.
        d.writeInt(1000);
        d.writeInt(durationMs);
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        d = new DataOutputStream(tkhd);
        // 76 zero bytes cover a version 0 tkhd's fields before width: version and flags, two
        // times, track id, reserved, duration, 8 reserved bytes, layer, group, volume, reserved
        // and the 36-byte matrix.
        d.write(new byte[76]);
        // Width and height are 16.16 fixed point, so shifting left by 16 puts the pixel count in
        // the integer part; for example, 640 becomes 0x02800000.
        d.writeInt(width << 16);
        d.writeInt(height << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        moov.write(box("mvhd", mvhd.toByteArray()));
        moov.write(trak);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(box("ftyp", "isom".getBytes("US-ASCII")));
        file.write(box("moov", moov.toByteArray()));
        return file.toByteArray();
    }

    static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        // The size counts the 8-byte header as well as the content, so ftyp with its 4-byte isom
        // content gets size 12.
        d.writeInt(content.length + 8);
        // writeBytes writes only the low byte of each char, so the type must be four ASCII
        // characters.
        d.writeBytes(type);
        d.write(content);
        return out.toByteArray();
    }

    private static void play(long millis) {
        // Advances the paused main looper's clock by millis and runs whatever falls due in that
        // time; the tests treat this as playing time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aPostsVideoPlaysAndKeepsItsPositionAcrossPauseAndResume() throws Exception {
        long id = MediaRoutes.postVideo(signedIn.server, "bob", "a clip", mp4(60000, 640, 360));
        // A tap on the video card of the post's page.
        final StatusDetailActivity page = Robolectric.buildActivity(StatusDetailActivity.class,
                StatusDetailActivity.newIntent(signedIn.app, id)).setup().get();
        // The video card is looked up and checked for visibility together, because the view can
        // exist before the post's video info makes it visible.
        SignedIn.await(() -> page.findViewById(R.id.status_video) != null
                && page.findViewById(R.id.status_video).getVisibility() == View.VISIBLE);
        // The page's other loads land before the clock is read, so their layouts don't move it.
        SignedIn.settle();
        page.findViewById(R.id.status_video).performClick();
        // Tapping the card starts VideoPlayService instead of an activity; Robolectric only
        // records that intent, so the service is built and given its start command by hand.
        Intent intent = shadowOf(signedIn.app).getNextStartedService();
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class, intent).create().startCommand(0, 1).get();

        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) signedIn.app.getSystemService(Context.WINDOW_SERVICE));
        // The service's floating window is taken to be the last view added to the window manager.
        View window = windows.getViews().get(windows.getViews().size() - 1);
        final SimpleExoPlayer player = ((SimpleExoPlayerView) window.findViewById(R.id.q1)).getPlayer();
        SignedIn.await(() -> player.getPlaybackState() == Player.STATE_READY);
        // The player reports the 60000 ms written into the mvhd box.
        assertEquals(60000, player.getDuration());

        // The position runs with the clock (give or take a frame) while playing, and stands while
        // paused.
        play(5000);
        // The same button, id iy, is tapped once to pause and again to resume.
        View pause = window.findViewById(R.id.iy);
        pause.performClick();
        long paused = player.getCurrentPosition();
        // The delta of 50 ms allows the position to lag or lead the 5000 ms of clock time a
        // little.
        assertEquals(5000, paused, 50);
        play(10000);
        // Ten seconds of clock time while paused must leave the position exactly where it stopped.
        assertEquals(paused, player.getCurrentPosition());
        pause.performClick();
        play(2000);
        // After resuming, the position counts on from the paused one, so 2000 more ms of clock
        // time add about 2000.
        assertEquals(paused + 2000, player.getCurrentPosition(), 50);

        // The screen turning off stops the video unless it may play in the background.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(signedIn.app, VideoPlayService.class);
        shadowOf((ActivityManager) signedIn.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // commit writes synchronously, so the preference is already stored when the broadcast that
        // follows is handled.
        PreferenceManager.getDefaultSharedPreferences(signedIn.app).edit().putBoolean("video_background_play", true).commit();
        signedIn.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // With background play allowed, screen-off leaves the service running.
        assertFalse(shadowOf(service).isStoppedBySelf());
        PreferenceManager.getDefaultSharedPreferences(signedIn.app).edit().putBoolean("video_background_play", false).commit();
        signedIn.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With background play off, the same broadcast makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Android as it refuses a window over other apps to an app not allowed to draw one. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class NoOverlays extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Window types at or above FIRST_SYSTEM_WINDOW are system windows, overlays among
            // them, and are refused with BadTokenException; application windows below it are added
            // as usual.
            if (((WindowManager.LayoutParams) params).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                throw new WindowManager.BadTokenException("permission denied for this window type");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = NoOverlays.class)
    public void withoutTheWindowTheVideoPlaysFullScreenAndItsButtonSavesIt() throws Exception {
        // A 3-second, 320 by 240 clip keeps the file small enough to compare byte for byte after
        // saving.
        byte[] video = mp4(3000, 320, 240);
        long id = MediaRoutes.postVideo(signedIn.server, "bob", "a clip", video);
        Status post = signedIn.component().statusApi().showStatus(id).blockingFirst();
        // The save path is the empty temporary folder, so the saved video is its only file and
        // listFiles()[0] finds it.
        SettingsPrefs.setVideoSavePath(signedIn.app, folder.getRoot().getPath());
        // The post's HD mp4 URL goes through the router as a tapped link would, and the service it
        // starts is run by hand as in the first test.
        LinkRouter.openUriString(signedIn.app, post.getPage_info().media_info.mp4_hd_url);
        Robolectric.buildService(VideoPlayService.class, shadowOf(signedIn.app).getNextStartedService())
                .create().startCommand(0, 1);

        // With the overlay refused, the app goes on to VideoPlayActivity, whose intent is taken
        // from the app's shadow.
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(signedIn.app).getNextStartedActivity()).setup().get();
        final SimpleExoPlayer player = ((SimpleExoPlayerView) screen.findViewById(R.id.q1)).getPlayer();
        SignedIn.await(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(3000, player.getDuration());

        // g0 is the save button of the full-screen player.
        screen.findViewById(R.id.g0).performClick();
        // String.valueOf turns a null toast text into the string null, so startsWith does not
        // throw while no toast has appeared yet.
        SignedIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频已保存"));
        // The saved file must equal the posted bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(folder.getRoot().listFiles()[0].toPath()));
    }
}
