package com.norvitix.emore.ui.view;

/**
 * A page that shows one picture: a GIF, a picture shown from its top (long pictures) or one fitted
 * to the page, with the loading of its preview reported to it.
 */
public interface PickerView extends BaseView {

    void showGif(String path);

    void showCenterCropImage(String path);

    void showFitImage(String path);

    void showImageError();

    /** The preview at path starts to load. */
    void onPreviewStart(String path);

    /** The preview at path has loaded. */
    void onLoadSuccess(String path);
}
