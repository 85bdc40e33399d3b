/*
 * Declares one callback that reports a true or false outcome through result.
 */
package com.belmetra.screen;

public interface SimpleCallback {
	
	public void result(boolean status);
}
