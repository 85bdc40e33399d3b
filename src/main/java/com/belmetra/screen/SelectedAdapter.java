/*
 * Shows each string as a one-line row and paints the row at the selected position light gray and
 * the others transparent. Moving the selection redraws the whole list.
 */
package com.belmetra.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The scripts of OrderScript, one a row, with the row that moves up and down highlighted.
 */
public class SelectedAdapter extends ArrayAdapter<String> {

	/**
	 * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
	 */
	private int selectedPos = 0;

	public SelectedAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// Redraws the list so the old row loses the highlight and the new row gains it.
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		v.setBackgroundColor(position == selectedPos ? Color.LTGRAY : Color.TRANSPARENT);
		return v;
	}
}
