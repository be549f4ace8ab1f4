package com.norvitix.emore.presenter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.ui.view.ImageChooserView;

/**
 * One page of the picture viewer of a list: as a MediaPresenter, with the preview scaled by the
 * page's scale type. The page the viewer opened at grows out of its thumbnail before the large
 * picture loads; the viewer hears when that page's preview is up.
 */
public class ScaledImageLoader extends MediaPresenter {

    /**
     * The viewer: whether a page has been shown already, and told when the page it opened at is.
     */
    public interface ImageLoadListener {
        boolean canDisplay();

        void onImageReady();
    }

    private final Fragment fragment;
    private final int scaleType;
    private final boolean current;
    private final boolean haveThumbnail;

    public ScaledImageLoader(Fragment fragment, String previewUrl, String url, ImageChooserView view,
                             int scaleType, boolean current, boolean haveThumbnail) {
        super(fragment.getActivity(), previewUrl, url, view);
        this.fragment = fragment;
        this.scaleType = scaleType;
        this.current = current;
        this.haveThumbnail = haveThumbnail;
    }

    @Override
    protected ImageLoader loader() {
        return ImageLoader.with(fragment);
    }

    @Override
    protected void onPreviewShown(Drawable preview) {
        view.showItem(scaleType, preview);
        super.onPreviewShown(preview);
    }

    @Override
    protected void showLarge() {
        ImageLoadListener listener = activity instanceof ImageLoadListener ? (ImageLoadListener) activity : null;
        if (current && listener != null && !listener.canDisplay()) {
            listener.onImageReady();
            if (haveThumbnail) {
                // The page grows out of the thumbnail; the large picture loads once it has.
                view.showProgress();
                return;
            }
        }
        view.hideProgress();
        super.showLarge();
    }
}
