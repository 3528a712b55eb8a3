package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the view ImageSlider of the library com.denzcoskun.imageslider (not the library,
 * which no registry serves): it shows one slide of its list at a time, loaded with Glide, and
 * moves to the next slide every period once sliding is started.
 */
public class ImageSlider extends FrameLayout {
    public final ArrayList<SlideModel> slides = new ArrayList<>();
    /**
     * Slides swap in one ImageView on a timer, with no swiping, titles or page dots; the library's
     * slider is a swipeable pager with indicator dots.
     */
    public final ImageView imageView;
    public int current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long period;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) show((current + 1) % slides.size());
            handler.postDelayed(this, period);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList) {
        slides.clear();
        slides.addAll(imageList);
        if (!slides.isEmpty()) show(0);
    }

    public void startSliding(long changeablePeriod) {
        handler.removeCallbacks(next);
        period = changeablePeriod;
        handler.postDelayed(next, period);
    }

    private void show(int index) {
        current = index;
        Glide.with(getContext()).load(slides.get(index).getImageUrl()).into(imageView);
    }
}
