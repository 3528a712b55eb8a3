package com.denzcoskun.imageslider.constants;

/** Stand-in for the library's slide scale types (see ImageSlider); no caller names one. */
public enum ScaleTypes {
}
