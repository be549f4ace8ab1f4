/*
 * Runs a short comment composer with an emotion-aware text field, a three-column grid of picked
 * images, and buttons for the image picker, the emotion panel, mentions and send. Picked images
 * come back from the Matisse picker under request code 10, and mention names come back from a
 * mention-selection screen under request code 11, both through onActivityResult. Emotion taps
 * arrive as events on the "on_emotion_click" channel, which is subscribed in onCreate and
 * unregistered in onDestroy. Send passes the text, the adapter's image paths and the repost
 * checkbox to the injected presenter. onRefreshed then closes the screen.
 */
package com.norvitix.emore.ui.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.magicasakura.widgets.TintCheckBox;
import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.DragItemTouchCallback;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.adapter.OnItemLongClickListener;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Emotion;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.CommentComponent;
import com.norvitix.emore.di.provider.CommentModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.fragment.EmotionFragment;
import com.norvitix.emore.ui.fragment.MentionSelectFragment;
import com.norvitix.emore.ui.view.RefreshView;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.widget.emotion.EmotionEditText;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.VibratorUtil;
import com.norvitix.picker.PickerConfigs;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.OriginalOption;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher for the length counter and its own grid item-click listener for
 * previews. As the RefreshView, setRefreshing toggles the camera button and onRefreshed finishes
 * the activity.
 */
public class EasyCommentActivity extends BaseMvpActivity<CommentPublishPresenter> implements TextWatcher ,
        OnItemClickListener2, RefreshView {

    @BindView(R.id.cz)
    EmotionEditText etContent;
    @BindView(R.id.jf)
    RecyclerView recyclerView;
    @BindView(R.id.bf)
    TintCheckBox cbCommentAndRepost;
    @BindView(R.id.nu)
    TextView tvContentLength;
    @BindView(R.id.ap)
    LinearLayout btnCamera;
    @BindView(R.id.at)
    LinearLayout btnEmotion;
    @BindView(R.id.aw)
    LinearLayout btnMention;
    @BindView(R.id.b5)
    LinearLayout btnSend;
    @BindView(R.id.gm)
    TintLinearLayout layBtns;
    @BindView(R.id.e7)
    FrameLayout flEmotion;

    /**
     * Holds the selected image paths. Its entity list is pre-selected in the picker, shown in
     * previews, edited by drag and remove, and sent on publish.
     */
    private BaseRecyclerAdapter<String, BaseViewHolder> adapter;
    /**
     * Built over the adapter in initRecyclerView, so it exists only after that call; the
     * long-press listener uses it to start drags.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Kept so onDestroy can unregister the same observable it subscribed to.
     */
    private Observable<Emotion> emotionSubscription;

    /**
     * Last "original image" state reported by the picker, fed back into OriginalOption when the
     * picker reopens.
     */
    private boolean original;

    /**
     * The "id" extra is read back in setupComponent, where a missing extra becomes -1.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, EasyCommentActivity.class);
        intent.putExtra("id", id);
        return intent;
    }


    /**
     * Opens an image-only picker with camera capture and a selection cap of one. The current
     * adapter paths are passed as already selected, and the result returns under request code 10.
     */
    private void openImagePicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(PickerConfigs.getCaptureStrategy(this))
                .maxSelectable(1)
                .spanCount(3)
                .imageEngine(PickerConfigs.getImageEngine(this))
                .originalOption(new OriginalOption(true, original))
                .selected(adapter.getEntities())
                .autoHideToolbarOnSingleTap(true)
                .forResult(10);
    }

    /**
     * The adapter must exist before the ItemTouchHelper, because the drag callback wraps it.
     */
    private void initRecyclerView() {
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each side gets the same offset, so two neighbouring cells end up twice that
                // distance apart.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.left = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.right = getResources().getDimensionPixelSize(R.dimen.d8);
            }

        });
        recyclerView.setLayoutManager(manager);

        adapter = createAdapter();
        touchHelper = new ItemTouchHelper(new DragItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);


        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Hands the pressed holder to the touch helper to begin a drag, then vibrates for
                // 70 ms.
                touchHelper.startDrag(holder);
                VibratorUtil.vibrate2(EasyCommentActivity.this, 70L);
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // The cast requires the adapter's entity list to be an ArrayList; the preview receives
        // every path plus the tapped index.
        LinkRouter.openLocalImagePreview(this, view, (ArrayList<String>) adapter.getEntities(), position);
    }

    /**
     * The delete emotion inserts nothing and instead dispatches a delete key press through
     * showLoadingStart. Any other emotion key is inserted at the selection start.
     */
    protected void insertEmotion(Emotion emotion) {
        if (emotion.key.equals(Emotion.KEY_DELETE)) {
            showLoadingStart();
        } else {
            etContent.getEditableText().insert(etContent.getSelectionStart(), emotion.key);
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // A missing extra gives -1, which is still passed to CommentModule.
        long id = getIntent().getLongExtra("id", -1);
        CommentComponent.builder()
                .commentModule(new CommentModule(id, this))
                .appComponent(appComponent)
                .build().injectEasy(this);
    }

    /**
     * Needs storage write permission. Without it, the method requests the permission and calls
     * itself again with the same arguments once it is granted.
     */
    protected void onImagesSelected(final List<String> images, final boolean original) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> img = images;
            // For example, 12 paths show a toast and keep paths 0..8 through subList, which is a
            // view backed by the picker's list.
            if (images != null && images.size() > 9) {
                ToastUtils.show(this, "图片数量超过9张  自动取前面9张");
                img = images.subList(0, 9);
            }

            // Stored before the grid refresh so the next openImagePicker call offers the same
            // original state.
            this.original = original;
            // The grid becomes visible on the first selection; nothing in this class hides it
            // again.
            recyclerView.setVisibility(View.VISIBLE);
            this.adapter.setData(img);
            this.adapter.notifyDataSetChanged();
        } else {
            EasyPermissions.requestPermissions(this, 1, new PermissionCallbacks() {

                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    onImagesSelected(images, original);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {

                }

                @Override
                public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    protected void insertMention(String name) {
        etContent.getEditableText().insert(etContent.getSelectionStart(), '@' + name + ' ');
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * true makes the camera button VISIBLE and false makes it GONE, so it takes no layout space.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            btnCamera.setVisibility(View.VISIBLE);
        } else {
            btnCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Byte length in GBK; falls back to the char count if GBK is unavailable
    private static int getGbkByteLength(CharSequence cs) {
        try {
            // ASCII characters encode to one byte and common CJK characters to two, so one CJK
            // character plus one letter gives 3.
            return cs.toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            return cs.length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // two GBK bytes count as one character, rounded
        int length = (int) (getGbkByteLength(s) / 2f + 0.5f);
        // Worked example: 3 bytes gives 1.5 + 0.5 = 2.0, shown as 2; 1 byte shows 1; empty text
        // shows 0.
        tvContentLength.setText(String.valueOf(length));
    }

    // Sends a soft-keyboard delete key press to the input
    protected void showLoadingStart() {
        // The event has zero timestamps and no repeat, and is delivered straight to the edit text.
        KeyEvent event = new KeyEvent(0L, 0L,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        etContent.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the exit animation, matching the enter animation cleared in onCreate.
        overridePendingTransition(0, 0);
    }

    /**
     * Each cell inflates R.layout.dk and loads its path center-cropped with a placeholder. A child
     * view R.id.fy removes that cell.
     */
    protected BaseRecyclerAdapter<String, BaseViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<String, BaseViewHolder>(this) {
            @Override
            public void onHolderCreated(final BaseViewHolder holder, View view, int viewType) {
                super.onHolderCreated(holder, view, viewType);
                holder.setOnClickListener(R.id.fy, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because drags and earlier removals
                        // shift items. NO_POSITION means the holder has no current adapter
                        // position, so the tap is ignored.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Removes from the live entity list, the same list later sent on publish,
                        // and notifies a single removal so the other cells animate into place.
                        EasyCommentActivity.this.adapter.getEntities().remove(adapterPosition);
                        EasyCommentActivity.this.adapter.notifyItemRemoved(adapterPosition);
                    }
                });
            }

            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return BaseViewHolder.create(context, parent, R.layout.dk);
            }

            @Override
            public void onBindItem(BaseViewHolder holder, String item, int position) {
                super.onBindItem(holder, item, position);
                ImageView imageView = holder.getView(R.id.l9);
                ImageLoader.with(EasyCommentActivity.this)
                        .load(item)
                        .centerCrop()
                        .placeholder(R.drawable.ho)
                        .into(imageView);
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                final boolean original = Matisse.obtainOriginalState(data);
                onImagesSelected(Matisse.obtainPathResult(data), original);
            } else if (requestCode == 11) {
                // The mention screen returns the chosen name in the "mUsername" extra.
                final String name = data.getStringExtra("mUsername");
                insertMention(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open emotion panel; only a later press leaves the screen.
        if (flEmotion.getVisibility() == View.VISIBLE) {
            flEmotion.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the activity opens with no transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c2);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the root R.id.jz is laid out fullscreen and stable behind the
            // system bars.
            findViewById(R.id.jz).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        initRecyclerView();
        etContent.addTextChangedListener(this);

        // Places the emotion grid inside flEmotion, whose id is R.id.e7.
        getSupportFragmentManager().beginTransaction().replace(R.id.e7, new EmotionFragment()).commit();

        emotionSubscription = EventBusImpl.getInstance().observe("on_emotion_click");
        // The returned disposable is not kept, so cleanup relies on the unregister call in
        // onDestroy.
        emotionSubscription.subscribe(new Consumer<Emotion>(){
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

    @OnClick({R.id.ap, R.id.at, R.id.aw, R.id.b5, R.id.cz, R.id.jz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap:
                // A plain permission denial does nothing; a permanent denial shows the app's
                // permission dialog.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openImagePicker();
                } else {
                    EasyPermissions.requestPermissions(this, 0, new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            openImagePicker();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {

                        }

                        @Override
                        public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {
                            AppUtils.showPermissionDialog(EasyCommentActivity.this,
                                    null);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.at:
                // If the panel is visible, it is hidden and the keyboard shown. Otherwise an open
                // keyboard is hidden right away and the panel appears 200 ms later so the two
                // don't overlap. With no keyboard, the panel shows at once.
                if (flEmotion.getVisibility() == View.VISIBLE) {
                    flEmotion.setVisibility(View.GONE);
                    AndroidUtil.showKeyboard(this);
                } else {
                    if (AndroidUtil.isKeyboardShown(this)) {
                        flEmotion.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flEmotion.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                        AndroidUtil.hideKeyboard(this);
                    } else {
                        flEmotion.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.aw:
                // The result comes back under request code 11 and is inserted by insertMention.
                startActivityForResult(DefaultFragmentActivity.newIntent(this, getString(R.string.f5),
                        MentionSelectFragment.class), 11);
                break;
            case R.id.b5:
                // Sends the current time, the raw text, the adapter's live path list and the
                // repost flag; the screen stays open until onRefreshed.
                presenter.publish(System.currentTimeMillis(), etContent.getText().toString(), adapter.getEntities(), cbCommentAndRepost.isChecked());
                break;
            case R.id.cz:
                // Tapping the text field hides the panel so only the keyboard shows.
                flEmotion.setVisibility(View.GONE);
                break;
            case R.id.jz:
                // Tapping the root container hides the keyboard before closing.
                AndroidUtil.hideKeyboard(this);
                finish();
                break;
        }
    }

    @Override
    public void onRefreshed() {
        finish();
    }
}
