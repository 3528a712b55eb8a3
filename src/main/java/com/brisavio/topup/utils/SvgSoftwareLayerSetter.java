package com.brisavio.topup.utils;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Switches the target ImageView to a software layer once an SVG drawable is ready.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {  // RequestListener uses GlideException

    private ImageView imageView;


    /**
     * The view may be null. onResourceReady then only returns false.
     */
    public SvgSoftwareLayerSetter(ImageView imageView) {
        this.imageView = imageView;
    }


    // Downloads and parses an SVG; returns null on I/O failure
    public static SVG loadSVGFromURL(String svgUrl) {
        try {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(svgUrl).openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.connect();
            InputStream inputStream = httpUrlConnection.getInputStream();
            try {
                return SVG.getFromInputStream(inputStream);
            } catch (SVGParseException e) {
                // Malformed SVG escapes as an unchecked exception. Only I/O errors yield null.
                throw new RuntimeException(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public boolean onLoadFailed( GlideException e, Object model, Target target, boolean isFirstResource) {
        // this catches errors - like not being able to load a url
        return false;  // return false if you want Glide to handle everything else.
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

        //sets software layer

        if (imageView != null) {

            // Pictures may not draw on a hardware-accelerated canvas on older Android versions, so
            // the view renders in software.
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
        // false lets Glide still set the drawable on the target
        return false;
    }
}
