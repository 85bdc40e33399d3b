package com.belmetra.screen.database;

/**
 * Optional settings for executeService. Null is accepted.
 */
public class ExtraParams {

    /**
	 * Optional maximum number of records returned by a find.
	 */
	private long maxrecord;

	public long getMaxrecord() {
		return maxrecord;
	}
	public void setMaxrecord(long maxrecord) {
		this.maxrecord = maxrecord;
	}

}
