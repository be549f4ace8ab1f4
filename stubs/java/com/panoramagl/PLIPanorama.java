package com.panoramagl;

/**
 * Stand-in for PanoramaGL (not served), a 360-degree panorama renderer that is not rebuilt here. A panorama.
 */
public interface PLIPanorama {
}
