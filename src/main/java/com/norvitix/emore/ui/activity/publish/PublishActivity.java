package com.norvitix.emore.ui.activity.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.Emotion;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.presenter.PublishContract;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.fragment.EmotionFragment;
import com.norvitix.emore.ui.fragment.MentionSelectFragment;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.util.event.EventBusImpl;

/**
 * Base of the screens that write: the layout of getLayoutId, a send item in the toolbar, the
 * emoticon panel (at) and, where the layout has one, the mention button (aw). Sending goes to
 * sendCommentStatus on screens that comment and repost at once (isRepostSupported), to sendContent
 * on the others; leaving with something unsent offers to keep it as a draft (saveContent).
 */
public abstract class PublishActivity<P extends BasePresenter & PublishContract> extends ToolbarActivity<P> implements View.OnClickListener {

    private static final String SEND = "发送";

    View btnCamera;

    private Observable<Emotion> emotionSubscription;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View btnMention = findViewById(R.id.aw);
        if (btnMention != null) {
            btnMention.setOnClickListener(this);
        }
        // The emoticon panel (e7), shown by its button (at) as on the quick comment sheet; picks
        // arrive as the "on_emotion_click" event.
        findViewById(R.id.at).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.e7, new EmotionFragment()).commit();
        emotionSubscription = EventBusImpl.getInstance().observe("on_emotion_click");
        emotionSubscription.subscribe(new Consumer<Emotion>() {
            @Override
            public void accept(Emotion emotion) {
                insertEmotion(emotion);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusImpl.getInstance().unregister("on_emotion_click", emotionSubscription);
    }

    @Override
    protected void inflateMenu(Menu menu) {
        menu.add(SEND).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (SEND.equals(item.getTitle())) {
            if (isRepostSupported()) {
                sendCommentStatus();
            } else {
                sendContent();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aw) {
            startActivityForResult(DefaultFragmentActivity.newIntent(this, getString(R.string.f5),
                    MentionSelectFragment.class), 11);
        } else if (v.getId() == R.id.at) {
            View flEmotion = findViewById(R.id.e7);
            flEmotion.setVisibility(flEmotion.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the mention picker, which names the user picked as "mUsername".
        if (requestCode == 11 && resultCode == RESULT_OK) {
            insertMention(data.getStringExtra("mUsername"));
        }
    }

    public boolean isRepostSupported() {
        return false;
    }

    protected void sendContent() {
    }

    protected void sendCommentStatus() {
    }

    @Override
    public void onBackPressed() {
        if (isContentChanged()) {
            DialogUtils.showTwoButtonDialog(this, getString(R.string.ct), "保存草稿?", getString(R.string.fo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveContent();
                            finish();
                        }
                    }, getString(R.string.ak), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps what is written as a draft.
     */
    protected void saveContent() {
    }

    /**
     * Whether there is something unsent on the screen.
     */
    public boolean isContentChanged() {
        return false;
    }

    protected int getPublishType() {
        return 0;
    }

    protected void insertEmotion(Emotion emotion) {
    }

    protected void insertMention(String name) {
    }

    protected void deleteChar() {
    }
}
