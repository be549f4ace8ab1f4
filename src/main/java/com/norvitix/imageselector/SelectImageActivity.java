/*
 * Lets the user pick up to maxCount local images from a three-column grid. Once storage permission
 * is held, it loads the image folders through the scheduler transformer, selects the first folder
 * and fills the grid with its images; choosing another folder in the title list reloads the grid.
 * A tap on a cell's selector toggles that path in selectedPaths, a tap on the cell itself opens a
 * one-image preview, and the camera cell starts a capture. The caller gets back an image_paths
 * list and an is_image_original flag, from the done menu item, the preview screen or a finished
 * capture.
 */
package com.norvitix.imageselector;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.norvitix.emore.R;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.util.ImageUtils;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.emore.ui.activity.BaseMvpActivity;
import com.norvitix.emore.ui.adapter.ImageSelectAdapter;
import com.norvitix.imageselector.model.Folder;
import com.norvitix.imageselector.model.ImageItem;
import com.norvitix.lib.adapter.SelectableViewHolder;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.FileUriUtil;
import com.norvitix.lib.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends BaseMvpActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        PermissionCallbacks, OnItemClickListener2, OnItemClickListener {

    /**
     * Must be held before folders are loaded; it is requested under code 101.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both must be held before the camera opens; they are requested under code 103.
     */
    private static final String[] storageAndCameraPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @BindView(R.id.gl)
    RecyclerView mRecyclerView;

    @BindView(R.id.js)
    Toolbar toolbar;
    @BindView(R.id.gm)
    TextView tvPreview;
    @BindView(R.id.gk)
    TextView tvFileSize;
    @BindView(R.id.ek)
    CheckBox cbHd;

    /**
     * Set in inflateMenu and written by updateTitle, so updateTitle must not run before the menu
     * exists.
     */
    private MenuItem doneMenuItem;
    private int maxCount;
    /**
     * Edited in place by taps and by the preview result; taps never grow it past maxCount.
     */
    private ArrayList<String> selectedPaths;
    /**
     * The file the camera is told to write to. It is saved in onSaveInstanceState so the capture
     * result can still be handled if the activity is re-created while the camera is open.
     */
    private String cameraImagePath;
    private SelectionController presenter;
    private ImageSelectAdapter imageAdapter;
    private FolderAdapter folderAdapter;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or null.
     */
    public static Intent newIntent(Context context, List<String> selectedImagePaths, boolean isHd, int maxCount) {
        Intent intent = new Intent(context, SelectImageActivity.class);
        intent.putStringArrayListExtra("obj", (ArrayList<String>) selectedImagePaths);
        intent.putExtra("is_image_original", isHd);
        intent.putExtra("max", maxCount);
        return intent;
    }

    /**
     * Grows the view by 15 percent and back on both axes at once, as feedback when an image is
     * selected.
     */
    private void animatePulse(View v) {
        AnimatorSet set = new AnimatorSet();
        Animator scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0f, 1.15f, 1.0f);
        Animator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0f, 1.15f, 1.0f);
        set.playTogether(scaleY, scaleX);
        set.start();
    }

    /**
     * The query goes through the scheduler transformer; onNext replaces the grid data, then
     * refreshes the done title.
     */
    private void loadFolderImages(final Folder folder) {
        RxUtils.fromSupplier(new RxUtils.Supplier<List<ImageItem>>() {
            public List<ImageItem> queryImages() throws Exception {
                return ImageQueryLoader.loadImages(getApplicationContext(), folder, 1);
            }

            @Override
            public List<ImageItem> get() throws Exception {
                return queryImages();
            }
        }).compose(SchedulerTransformer.<List<ImageItem>>create()).subscribe(new SubscriberAdapter<List<ImageItem>>() {
            @Override
            public void onNext(List<ImageItem> imageItemList) {
                imageAdapter.setData(imageItemList);
                imageAdapter.notifyDataSetChanged();
                updateTitle();
            }
        });
    }

    /**
     * Works only for positions on screen, because the child index is the offset from the first
     * visible position. For example, first visible 12 and position 14 give child 2. Positions off
     * screen return null.
     */
    private RecyclerView.ViewHolder findViewHolder(int position) {
        GridLayoutManager lm = (GridLayoutManager)mRecyclerView.getLayoutManager();
        final int visibleBegin = lm.findFirstVisibleItemPosition();
        final int visibleEnd = lm.findLastVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = null;
        if( visibleBegin <= position && position <= visibleEnd){
            final int childIndex = position - visibleBegin;
            final View child = mRecyclerView.getChildAt(childIndex);
            viewHolder = mRecyclerView.getChildViewHolder(child);
        }
        return viewHolder;
    }

    private void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.f3));
        imageAdapter = new ImageSelectAdapter(SelectImageActivity.this);
        imageAdapter.setOnItemClickListener((OnItemClickListener2) this);
        imageAdapter.setSelectedPaths(selectedPaths);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side of every cell gets the same dc spacing, so neighbouring cells end up
                // twice that far apart.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dc);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.dc);
                outRect.left = getResources().getDimensionPixelSize(R.dimen.dc);
                outRect.right = getResources().getDimensionPixelSize(R.dimen.dc);
            }
        });
        mRecyclerView.setAdapter(imageAdapter);

        folderAdapter = new FolderAdapter();
        // The controller runs the folder list in the toolbar title, and its selections come back
        // to onItemSelected.
        presenter = new SelectionController(this);
        presenter.setOnItemSelectedListener(this);
        presenter.bindTitleView((TextView) findViewById(R.id.gj));
        presenter.bindToolbar(toolbar);
        presenter.setAdapter(folderAdapter);
        // The same adapter gets this activity as both listener types: one delivers onItemClick for
        // the whole cell, the other onItemChildClick for views inside it.
        imageAdapter.setOnItemClickListener((OnItemClickListener) this);

        tvPreview.setOnClickListener(this);
        cbHd.setOnCheckedChangeListener(this);
    }

    private void loadFolders() {
        RxUtils.fromSupplier(new RxUtils.Supplier<List<Folder>>() {
            public List<Folder> queryFolders() throws Exception {
                return FolderLoader.loadFolders(getApplicationContext(), 1);
            }

            @Override
            public List<Folder> get() throws Exception {
                return queryFolders();
            }
        }).compose(SchedulerTransformer.<List<Folder>>create()).subscribe(new SubscriberAdapter<List<Folder>>() {
            @Override
            public void onNext(List<Folder> folders) {
                // The first folder, of all the pictures, is selected and loaded.
                folderAdapter.setFolders(folders);
                folderAdapter.notifyDataSetChanged();
                presenter.setSelection(getApplicationContext(), 0);
                Folder folder = folders.get(0);
                loadFolderImages(folder);
            }
        });
    }

    private void updateTitle() {
        // Example: two selections with maxCount 9 give the done label followed by (2/9). The file
        // size is recomputed only while the HD box is checked.
        doneMenuItem.setTitle(getString(R.string.bh) + "(" + selectedPaths.size()
                + "/" + maxCount + ")");
        if (cbHd.isChecked()) {
            updateFileSize();
        }
    }

    private void openCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        cameraImagePath = ImageUtils.createCameraImagePath(getApplicationContext());
        // The output extra holds a Uri for cameraImagePath, so the photo lands at that path;
        // request code 100 routes the result to onActivityResult.
        cameraIntent.putExtra("output", FileUriUtil.getFileUri(this, cameraImagePath));
        startActivityForResult(cameraIntent, 100);
    }

    private void updateFileSize() {
        long size = 0;
        // Adds up the on-disk length of each selected file; File.length gives 0 for a missing
        // file, so such a file adds nothing.
        for (String path : selectedPaths) {
            File file = new File(path);
            size += file.length();
        }

        tvFileSize.setText(FileUtil.formatSize(size));
        tvFileSize.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.s;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 101 comes from onCreate and 103 from the camera cell. Each case checks the full
        // permission set again before it acts.
        switch (requestCode) {
            case 101:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    loadFolders();
                } else {
                    ToastUtils.show(this, getString(R.string.fu));
                }
                break;
            case 103: {
                if (EasyPermissions.hasPermissions(this, storageAndCameraPermissions)) {
                    openCamera();
                }
            }
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        ImageItem imageItem = (ImageItem) imageAdapter.getItem(position);
        // If both permissions are held the camera opens at once; otherwise they are requested
        // under 103, and onPermissionsGranted opens it.
        if (imageItem.isCamera()) {
            if (EasyPermissions.hasPermissions(this, storageAndCameraPermissions)) {
                openCamera();
            } else {
                EasyPermissions.requestPermissions(this, 103, this, storageAndCameraPermissions);
            }
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(imageItem.getPath(this));
            LinkRouter.openLocalImagePreview(this, view, paths, 0);
        }
    }

    @Override
    protected void inflateMenu(Menu menu) {
        super.inflateMenu(menu);
        doneMenuItem = menu.findItem(R.id.pb);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        ImageItem imageItem = (ImageItem) imageAdapter.getItem(position);
        String path = imageItem.getPath(this);

        // Only the selector view with id lv toggles selection; other child clicks are ignored.
        if (view.getId() == R.id.lv) {
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
                view.setSelected(false);
                // The on-screen holder is updated directly as well, so its lu mark changes without
                // rebinding the grid.
                RecyclerView.ViewHolder viewHolder = findViewHolder(position);
                if (viewHolder != null && viewHolder instanceof SelectableViewHolder) {
                    ((SelectableViewHolder) viewHolder).setSelected(R.id.lu, false);
                }
            } else {
                // Example: with maxCount 9 and nine paths chosen, a tenth tap shows the limit
                // toast and changes nothing, not even the title.
                if (selectedPaths.size() >= maxCount) {
                    ToastUtils.show(this, String.format(getString(R.string.en), maxCount));
                    return;
                }

                selectedPaths.add(path);
                view.setSelected(true);
                RecyclerView.ViewHolder viewHolder = findViewHolder(position);
                if (viewHolder != null && viewHolder instanceof SelectableViewHolder) {
                    ((SelectableViewHolder) viewHolder).setSelected(R.id.lu, true);
                }
                animatePulse(view);
            }
            updateTitle();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the permission dialog; a plain denial does nothing.
        AppUtils.showPermissionDialog(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A capture bypasses the grid. The new file is passed to scanFile and returned
                // alone as the whole selection, and the picker closes.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(cameraImagePath)) {
                    AndroidUtil.scanFile(this, this.cameraImagePath);
                    Intent intent = new Intent();
                    ArrayList<String> cameraResultPaths = new ArrayList<>();
                    cameraResultPaths.add(cameraImagePath);
                    intent.putStringArrayListExtra("image_paths", cameraResultPaths);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Result of the preview opened from onClick. The preview's list replaces the
            // selection, and its type flag decides between returning to the caller at once and
            // only refreshing the title, the HD box and the grid.
            case 102:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths = data.getStringArrayListExtra("image_paths");
                    boolean finish = data.getBooleanExtra("type", false);
                    boolean isImageOriginal = data.getBooleanExtra("is_image_original", false);

                    // Clearing and refilling keeps the same list object that initViews handed to
                    // the adapter, instead of replacing the field.
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);

                    if (finish) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("image_paths", selectedPaths);
                        intent.putExtra("is_image_original", isImageOriginal);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        updateTitle();
                        // If the box changes state, onCheckedChanged shows or hides the size to
                        // match.
                        cbHd.setChecked(isImageOriginal);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            updateFileSize();
        } else {
            tvFileSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gm) {
            if (selectedPaths == null || selectedPaths.size() == 0) {
                ToastUtils.show(this, R.string.he);
            } else {
                // The preview opens at index 0 with the current HD state, and its answer comes
                // back under 102.
                startActivityForResult(SelectImagePrewActivity.createIntent(SelectImageActivity.this, selectedPaths,
                        0, cbHd.isChecked()), 102);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the camera path is restored; the selection is rebuilt from the launching Intent
        // each time.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
        // The layout is the picture viewers' too; the picker's own part shows over theirs.
        findViewById(R.id.select_image).setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        setHomeAsUpEnabled(true);
        setTitle("");

        maxCount = getIntent().getIntExtra("max", 0);
        selectedPaths = getIntent().getStringArrayListExtra("obj");

        if (selectedPaths == null) {
            // Without an obj extra the selection starts empty, with room for maxCount entries.
            selectedPaths = new ArrayList<>(maxCount);
        }

        initViews();
        boolean isImageOriginal = getIntent().getBooleanExtra("is_image_original", false);
        // The listener from initViews is already attached, so a true flag also shows the size of
        // the preselected files.
        cbHd.setChecked(isImageOriginal);
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            loadFolders();
        } else {
            EasyPermissions.requestPermissions(this, 101, this, storagePermissions);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_image_path", cameraImagePath);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each folder choice reloads the grid, while selectedPaths is kept across folders.
        presenter.setSelection(getApplicationContext(), position);
        Folder folder = folderAdapter.getFolder(position);
        loadFolderImages(folder);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.pb) {
            // An empty selection only shows a toast; otherwise the paths and the HD state go back
            // to the caller and the picker closes.
            if (selectedPaths == null || selectedPaths.size() == 0) {
                ToastUtils.show(this, R.string.he);
            } else {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("image_paths", selectedPaths);
                intent.putExtra("is_image_original", cbHd.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
