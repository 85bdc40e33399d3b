/*
 * Bridges the banner slider to Picasso: each loadImage call fetches the url with the stored
 * Context and binds the image into the given ImageView.
 */
package com.belmetra.screen;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's images through Picasso.
 */
public class PicassoImageLoadingService implements ImageLoadingService {

	private final Context context;

	public PicassoImageLoadingService(Context context) {
		this.context = context;
	}

	@Override
	public void loadImage(String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}
}
