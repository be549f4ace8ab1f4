package com.panoramagl;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for PanoramaGL (not served), a 360-degree panorama renderer that is not rebuilt here. Instead of the 3D view, the panorama's picture shows flat in the container, and a drag turns
 * the camera (a full width of drag is a full turn).
 */
public class PLManager {

    private final Activity activity;
    private ImageView view;
    private PLSphericalPanorama panorama;
    private float lastX;
    private float lastY;

    public PLManager(Activity activity) {
        this.activity = activity;
    }

    public void setContentView(ViewGroup container) {
        view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        panorama = null;
    }

    public void setAccelerometerEnabled(boolean enabled) {
    }

    public void setInertiaEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    /** The rotation sensors are not read here; a drag turns the camera. */
    public void startSensorialRotation() {
    }

    public void setPanorama(PLIPanorama panorama) {
        this.panorama = (PLSphericalPanorama) panorama;
        view.setImageBitmap(this.panorama.image.bitmap);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (panorama == null || view.getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            PLICamera camera = panorama.getCamera();
            camera.lookAtAndZoomFactor(camera.pitch + (event.getY() - lastY) * 180f / view.getHeight(),
                    camera.yaw - (event.getX() - lastX) * 360f / view.getWidth(), camera.zoomFactor, false);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
