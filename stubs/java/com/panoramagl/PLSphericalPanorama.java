package com.panoramagl;

/**
 * Stand-in for PanoramaGL (not served), a 360-degree panorama renderer that is not rebuilt here. A picture in equirectangular projection wrapped round the viewer.
 */
public class PLSphericalPanorama implements PLIPanorama {

    PLImage image;
    private final PLICamera camera = new PLICamera();

    public void setImage(PLImage image) {
        this.image = image;
    }

    public PLICamera getCamera() {
        return camera;
    }
}
