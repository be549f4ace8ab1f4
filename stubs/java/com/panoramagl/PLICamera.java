package com.panoramagl;

/**
 * Stand-in for PanoramaGL (not served), a 360-degree panorama renderer that is not rebuilt here. Where the viewer looks: pitch and yaw in degrees, and the zoom.
 */
public class PLICamera {

    float pitch;
    float yaw;
    float zoomFactor = 1f;

    public void lookAtAndZoomFactor(float pitch, float yaw, float zoomFactor, boolean animated) {
        this.pitch = Math.max(-90f, Math.min(90f, pitch));
        this.yaw = yaw % 360f;
        this.zoomFactor = zoomFactor;
    }
}
