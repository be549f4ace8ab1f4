package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvitix.emore.SignedIn;
import com.norvitix.emore.database.bean.Status;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private static void choose(ChoiceDialog dialog, int position) {
        dialog.show();
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPostSharedToAWeChatFriendHandsWeChatThePostsLink() throws Exception {
        long id = signedIn.server.post("bob", "a view from the hill");
        Status post = signedIn.component().sessionRepository().showStatus(id).blockingFirst();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareHelper.ShareItem item = new ShareHelper.ShareItem();
        item.thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        choose(ShareHelper.shareStatus(activity, post, item), 0);

        SendMessageToWX.Req sent = (SendMessageToWX.Req) ((WXAPIFactory.Recorder) signedIn.app.getWxApi()).sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("http://m.weibo.cn/status/" + id, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("a view from the hill", sent.message.description);

        choose(ShareHelper.shareStatus(activity, post, item), 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.weibo.cn/status/" + id));
    }
}
