/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which no registry serves: the
 * members the app calls, written from its callers.
 */
package ss.com.bannerslider;

import android.widget.ImageView;

/**
 * Loads a slide's image from its address into the slide's view.
 */
public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);
}
