/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which no registry serves: the
 * members the app calls, written from its callers.
 */
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Shows one slide at a time, bound through the adapter, and moves to the next one every
 * interval.
 */
public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private SliderAdapter adapter;
    private int interval;
    private int selectedSlide;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            setSelectedSlide(selectedSlide + 1);
            handler.postDelayed(this, interval);
        }
    };

    /**
     * This stub rebinds one ImageView for each slide, with no swiping or slide indicators, unlike
     * the library's slider, which lays its slides out in a scrolling list.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        setSelectedSlide(0);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        handler.removeCallbacks(nextSlide);
        if (interval > 0) {
            handler.postDelayed(nextSlide, interval);
        }
    }

    public void setSelectedSlide(int position) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        selectedSlide = position % adapter.getItemCount();
        adapter.onBindImageSlide(selectedSlide, new ImageSlideViewHolder(imageView, imageLoadingService));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
