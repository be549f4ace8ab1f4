/*
 * View contract that shows an avatar bitmap, sizes it and toggles loading.
 */
package com.norvitix.emore.ui.view;

import android.graphics.Bitmap;

public interface AvatarView extends BaseView {

    void showAvatar(Bitmap bitmap);

    void setSize(int dimen, int dimen1);

    void showLoading(boolean visible);
}
