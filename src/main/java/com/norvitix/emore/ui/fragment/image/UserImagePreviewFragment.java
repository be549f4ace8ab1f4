/*
 * Preview page for an image that also shows the text of an attached Status, and opens that
 * status's detail screen when the view with id hp is clicked. It builds a component with a
 * DraftPresenterModule made from the two argument paths and itself as the view. It forwards load
 * results to AbsImagePreviewFragment only while visible. In showText it loads the given string
 * with Glide into ivHdImage and hides the normal image once that is ready.
 */
package com.norvitix.emore.ui.fragment.image;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.UserImagePreviewComponentImpl;
import com.norvitix.emore.di.provider.DraftPresenterModule;
import com.norvitix.emore.image.glide.RequestManagers;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.view.ImageChooserView;

public class UserImagePreviewFragment extends AbsImagePreviewFragment implements ImageChooserView{

    @BindView(R.id.p2)
    TextView tvStatusText;

    Unbinder unbinder;

    private Status status;

    /**
     * The Status is stored as a Serializable under "obj" and may be null; onViewCreated and
     * onClick both check for that.
     */
    public static UserImagePreviewFragment newInstance(String imagePath, String imageHdPath, Status status) {
        UserImagePreviewFragment previewFragment = new UserImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_path", imagePath);
        bundle.putString("hd_image_path", imageHdPath);
        bundle.putSerializable("obj", status);
        previewFragment.setArguments(bundle);
        return previewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Reads the same keys newInstance writes, so the fragment must be created through
        // newInstance or getArguments is null.
        String path = getArguments().getString("image_path");
        String hdPath = getArguments().getString("hd_image_path");
        UserImagePreviewComponentImpl.newBuilder()
                .draftPresenterModule(new DraftPresenterModule(getActivity(), path, hdPath, this))
                .build()
                .inject(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = (Status) getArguments().getSerializable("obj");
        if (status != null) {
            tvStatusText.setText(status.getText());
        }
    }

    @Override
    public void onLoadSuccess(String path) {
        // The result is passed on only while the page is visible to the user.
        if (getUserVisibleHint()) {
            super.onLoadSuccess(path);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showItem(int index, Object image) {

    }

    @Override
    public void showText(String imageText) {
        if (mIvImage !=null) {
            ivHdImage.setVisibility(View.VISIBLE);
            RequestManagers.get(this)
                    .load(imageText)
                    .centerCrop()
                    .apply(RequestOptions.noAnimation())
                    .skipMemoryCache(true)
                    .into(new DrawableImageViewTarget(ivHdImage) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            if (mIvImage != null) {
                                mIvImage.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public ImageView getImageView() {
        return mIvImage;
    }

    @OnClick
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.hp && status != null && status.getId() != null) {
            Intent intent = StatusDetailActivity.newIntent(getActivity(), status.getId());
            startActivity(intent);
        }
    }
}
