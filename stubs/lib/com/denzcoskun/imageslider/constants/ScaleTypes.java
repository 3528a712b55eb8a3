package com.denzcoskun.imageslider.constants;

/** Stand-in for the library's slide scale types (see ImageSlider). */
public enum ScaleTypes {
    CENTER_CROP, CENTER_INSIDE, FIT
}
