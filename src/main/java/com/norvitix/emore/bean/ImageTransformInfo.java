package com.norvitix.emore.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a tapped thumbnail stands on the screen and whether it showed a picture, so the viewer
 * can grow the picture out of it and shrink it back.
 */
public class ImageTransformInfo implements Parcelable {

    public Rect mBounds;
    public boolean isHaveDrawable;

    public ImageTransformInfo(Rect bounds, boolean haveDrawable) {
        mBounds = bounds;
        isHaveDrawable = haveDrawable;
    }

    protected ImageTransformInfo(Parcel in) {
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        isHaveDrawable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBounds, flags);
        dest.writeByte((byte) (isHaveDrawable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageTransformInfo> CREATOR = new Creator<ImageTransformInfo>() {
        @Override
        public ImageTransformInfo createFromParcel(Parcel in) {
            return new ImageTransformInfo(in);
        }

        @Override
        public ImageTransformInfo[] newArray(int size) {
            return new ImageTransformInfo[size];
        }
    };
}
