/*
 * Supplies a list of BannerBean items to a banner slider: the item count is the list size, and
 * each slide loads its image from the bean's banner name and stretches it to fill the slide.
 */
package com.belmetra.screen;

import android.widget.ImageView;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class AdapterMainSlider extends SliderAdapter {

	private List<BannerBean> bannrList;
	
	public AdapterMainSlider(List<BannerBean> creditList) {
		this.bannrList = creditList;
	}
	
	@Override
    public int getItemCount() {
        return bannrList.size();
    }


	@Override
	public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
		
		// Separate catches keep a failed image bind from skipping the scale step.
		try {
			BannerBean bb = bannrList.get(position);
			try{
				imageSlideViewHolder.bindImageSlide(bb.getBannerName());
			}catch(Exception y){
				System.out.println("error bindImageSlide img=="+y);
			}
			
			try{
				imageSlideViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}catch(Exception y){
				System.out.println("error scale img=="+y);
			}
			
		}catch(Exception y){
			y.printStackTrace();
		}
	}
	
	
}
