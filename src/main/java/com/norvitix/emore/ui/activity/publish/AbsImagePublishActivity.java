/*
 * Adds an image grid to the text publish screen. Images arrive from the picker result, a loaded
 * draft or saved instance state, and every route ends in setImages, which checks storage
 * permission, caps the list at nine and replaces the adapter data. The grid supports drag
 * reordering after a long press, tap to preview, and removal from inside each cell. Send, save and
 * change detection pass the adapter's path list along with the text, and isImageOriginal is shared
 * by setImages, the picker's original option and the saved state.
 */
package com.norvitix.emore.ui.activity.publish;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.DragItemTouchCallback;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.adapter.OnItemLongClickListener;
import com.norvitix.picker.PickerConfigs;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.presenter.PublishContract;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.VibratorUtil;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.OriginalOption;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsImagePublishActivity<P extends BasePresenter & PublishContract> extends AbsTextPublishActivity<P> implements TextWatcher, OnItemClickListener2 {

    @BindView(R.id.jf)
    RecyclerView mRecyclerView;

    /**
     * Holds the image paths in display order; this entity list is what gets previewed, sent, saved
     * and written to instance state.
     */
    protected BaseRecyclerAdapter<String, BaseViewHolder> adapter;
    /**
     * Written only by setImages, from the picker's original-size toggle or a draft, and fed back
     * into the picker and saved state.
     */
    protected boolean isImageOriginal;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Three-column grid; it must run before anything calls setImages, because that method
     * dereferences adapter.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Each cell gets the same dimension on all four sides, so neighbouring cells end up
        // separated by twice that value.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.left = getResources().getDimensionPixelSize(R.dimen.d8);
                outRect.right = getResources().getDimensionPixelSize(R.dimen.d8);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();

        // The drag helper works against the adapter, and drags start only from the long-press
        // listener below.
        itemTouchHelper = new ItemTouchHelper(new DragItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Begins dragging the pressed cell, and the 70 ms vibration confirms the press.
                // Returning true reports the long press as handled.
                itemTouchHelper.startDrag(holder);
                VibratorUtil.vibrate(AbsImagePublishActivity.this, 70L);
                return true;
            }
        });

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Preselecting the current paths means the picker result is the full new selection, and
     * setImages then replaces the grid with it. The max count comes from getPublishType, so
     * CommentStatusActivity's value of 1 limits the picker to one image.
     */
    private void startPicker() {
        // request code 10 is handled in onActivityResult
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .theme(PickerConfigs.getTheme(this))
                .maxSelectable(getPublishType())
                .imageEngine(PickerConfigs.getImageEngine(this))
                .spanCount(3)
                .originalOption(new OriginalOption(true, isImageOriginal))
                .selected(adapter.getEntities())
                .autoHideToolbarOnSingleTap(true)
                .forResult(10);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Passes the whole path list and the tapped index, so the preview opens at that image.
        LinkRouter.openLocalImagePreview(this, view, (ArrayList<String>) adapter.getEntities(), position);
    }

    /**
     * Text is loaded by the superclass first. The images are copied into a new list, so later
     * removals or drags in the grid never change the draft's own list, which isContentChanged
     * compares against.
     */
    @Override
    protected void loadDraft(Draft draft) {
        super.loadDraft(draft);

        if (draft.getImages() != null && draft.getImages().size() > 0) {
            List<String> files = new ArrayList<>(draft.getImages().size());
            files.addAll(draft.getImages());
            setImages((ArrayList<String>) files, draft.getIsImageOriginal());
        }

    }

    /**
     * With storage permission held, a list of 12 paths shows a toast and keeps paths 0 to 8,
     * records the original flag, reveals the grid and replaces the adapter data. Without
     * permission it asks under request code 1 and calls itself again with the same arguments once
     * granted; a denial leaves the grid unchanged.
     */
    protected void setImages(List<String> files, final boolean original) {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (files != null && files.size() > 9) {
                ToastUtils.show(this, "图片数量超过9张  自动取前面9张");
                files = files.subList(0, 9);
            }
            isImageOriginal = original;
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setData(files);
            adapter.notifyDataSetChanged();
        } else {
            // The parameter is reassigned in the other branch, so the anonymous callback needs
            // this final copy.
            final List<String> requestedFiles = files;
            EasyPermissions.requestPermissions(this, 1, new PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    setImages(requestedFiles, original);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {

                }

                @Override
                public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {

                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }

    }

    /**
     * The superclass onCreate calls this before loading a draft, so the adapter exists by the time
     * loadDraft or the state restore reaches setImages.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
    }

    /**
     * Overridable factory. Each cell inflates layout dk, shows its image in l9 and removes itself
     * through the fy view.
     */
    protected BaseRecyclerAdapter<String, BaseViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<String, BaseViewHolder>(this) {

            @Override
            public void onHolderCreated(final BaseViewHolder holder, View view, final int position) {
                super.onHolderCreated(holder, view, position);
                holder.setOnClickListener(R.id.fy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than using the captured one,
                        // because drags and removals shift cells after the holder is created.
                        // NO_POSITION means the holder is already being removed.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Removes the entry from the entity list in place and then notifies only
                        // that slot, so the other cells animate into place.
                        adapter.getEntities().remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                });
            }

            @Override
            public void onBindItem(BaseViewHolder holder, String item, int position) {
                super.onBindItem(holder, item, position);

                ImageView imageView = holder.getView(R.id.l9);

                // Center-cropped load with a placeholder shown until the file is decoded.
                ImageLoader.with(AbsImagePublishActivity.this).load(item).centerCrop().placeholder(R.drawable.ho).into(imageView);
            }

            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return BaseViewHolder.create(context, parent, R.layout.dk);
            }
        };
    }

    /**
     * Reuses the loaded draft's id, or else uses the current time in milliseconds as a new id, and
     * sends the text together with the image paths.
     */
    @Override
    protected void sendContent() {
        long draftId = draft != null ? draft.getId() : System.currentTimeMillis();
        presenter.send(draftId,
                etContent.getText().toString(),
                adapter.getEntities());
    }

    @Override
    protected void saveContent() {
        presenter.saveDraft(draft != null ? draft.getId() : System.currentTimeMillis(),
                etContent.getText().toString(), adapter.getEntities());
    }

    /**
     * With a draft, a change in text or in the image list counts; list equality means a drag that
     * only reorders also counts. If the draft has no image list, any image counts. Without a
     * draft, any text or any image counts.
     */
    @Override
    public boolean isContentChanged() {
        if (draft != null) {
            boolean imageChanged =
                    (draft.getImages() != null ? !draft.getImages().equals(adapter.getEntities()) :
                            (adapter.getEntities() != null && adapter.getEntities().size() > 0));

            return super.isContentChanged() || imageChanged;
        } else {
            return super.isContentChanged() ||
                    (adapter.getEntities() != null && adapter.getEntities().size() > 0);
        }
    }

    /**
     * Request code 10 matches startPicker; the picked paths and the original-size state replace
     * the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                boolean isOriginal = Matisse.obtainOriginalState(data);
                setImages(Matisse.obtainPathResult(data), isOriginal);
            }
        }
    }

    /**
     * The ap view opens the picker once storage permission is held, asking under request code 0 if
     * it is not. A permanent denial shows the permission dialog; a plain denial does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ap:
                if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    startPicker();
                } else {
                    EasyPermissions.requestPermissions(this, 0, new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            startPicker();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {

                        }

                        @Override
                        public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {
                            AppUtils.showPermissionDialog(AbsImagePublishActivity.this,
                                    null);
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE");
                }

                break;
            default:

        }

    }

    /**
     * Runs after the superclass has built the views and loaded any draft, so saved images replace
     * the draft's images after recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            ArrayList<String> images = savedInstanceState.getStringArrayList("image_paths");
            boolean isImageOriginal = savedInstanceState.getBoolean("is_image_original");
            if (images != null && images.size() > 0) {
                setImages(images, isImageOriginal);
            }
        }
    }

    /**
     * Writes only when images exist, under the same keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (adapter.getEntities() != null && adapter.getEntities().size() > 0) {
            outState.putStringArrayList("image_paths", (ArrayList<String>) adapter.getEntities());
            outState.putBoolean("is_image_original", isImageOriginal);
        }

        super.onSaveInstanceState(outState);
    }
}
