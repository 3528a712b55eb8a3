package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

/** Stand-in for the library's slide (see ImageSlider): the image it shows, by URL. */
public class SlideModel {
    private final String imageUrl;

    /**
     * Title and scale type are ignored here; the library's SlideModel keeps both.
     */
    public SlideModel(String imageUrl, String title, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
