/*
 * Picker contract for choosing an image. It shows items and a choice dialog, exposes its
 * ImageView, reports progress as a value out of max, shows text, and enables or disables input.
 */
package com.norvitix.emore.ui.view;

import android.content.DialogInterface;
import android.widget.ImageView;

public interface ImageChooserView extends PickerView {

    void showItem(int position, Object data);

    void showChoices(String[] choices, DialogInterface.OnClickListener onClickListener);

    ImageView getImageView();

    void showProgress();

    void hideProgress();

    void setProgress(int progress, int max);

    void showText(String s);

    void setEnabled(boolean enable);
}
