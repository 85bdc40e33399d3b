package com.belmetra.screen;

import java.util.ArrayList;

/**
 * One group of the saved-rates list: the time the rates were saved and their lines.
 */
public class Parent {

	private String title;
	private ArrayList<String> arrayChildren;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns the list itself; null until setArrayChildren is called, and getChildrenCount would
	 * then throw.
	 */
	public ArrayList<String> getArrayChildren() {
		return arrayChildren;
	}
	public void setArrayChildren(ArrayList<String> arrayChildren) {
		this.arrayChildren = arrayChildren;
	}
}
