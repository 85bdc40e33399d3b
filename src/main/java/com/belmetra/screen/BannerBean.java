package com.belmetra.screen;

/**
 * One banner of the slider: the image address (banner name) and the link it stands for.
 */
public class BannerBean {

	private String bannerName;
	private String bannerUrl;

	/**
	 * Returns the image address; null until setBannerName is called.
	 */
	public String getBannerName() {
		return bannerName;
	}
	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
}
