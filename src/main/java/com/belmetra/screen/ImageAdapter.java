/*
 * Builds grid cells from three parallel string lists: symbol text, last-price text and a numeric
 * status code that picks each cell's background. Touching a cell stops MarketDepth's socket
 * updates, stores the touched symbol in MarketDepth.symbolName, clears the highlight on 15
 * MarketDepth.text views and reconnects. All three lists must be at least as long as mdsymbol,
 * because getCount uses only its size.
 */
package com.belmetra.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private Context															context;
	/**
	 * Kept by reference, so index i in each list describes the same cell, and every mdltpstatus
	 * entry must parse as an integer.
	 */
	private final ArrayList<String>					mdsymbol, mdsymbolltp, mdltpstatus;

	public ImageAdapter(Context c, ArrayList<String> symbols, ArrayList<String> symbolsltp, ArrayList<String> ltpstatus) {
		this.context = c;
		this.mdsymbol = symbols;
		this.mdsymbolltp = symbolsltp;
		this.mdltpstatus = ltpstatus;
	}

	public int getCount() {
		// If mdsymbolltp or mdltpstatus is shorter, getView throws IndexOutOfBoundsException for
		// the missing positions.
		return mdsymbol.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new View for each item referenced by the Adapter
	public View getView(final int position, View convertView, ViewGroup parent) {
		View grid = convertView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates only when no recycled view is given, so scrolling reuses cells.
		if (convertView == null) {
			grid = inflater.inflate(R.layout.mobile, null);
		} else {
			grid = convertView;
		}
		// a recycled cell is bound again to this position
		TextView textView = (TextView) grid.findViewById(R.id.grid_item_label);
		textView.setText(mdsymbolltp.get(position));

		TextView imageView = (TextView) grid.findViewById(R.id.grid_item_image);
		imageView.setText(mdsymbol.get(position));

		LinearLayout gridlayout = (LinearLayout) grid.findViewById(R.id.mobilelayout);
		// A non-numeric status throws NumberFormatException. A value outside 0 to 2 sets no
		// background, so a recycled cell keeps its old colour. Example: "1" selects gradient_red.
		int ltpintcol = Integer.parseInt(mdltpstatus.get(position));
		switch (ltpintcol)
		{
			case 0:
				gridlayout.setBackgroundResource(R.drawable.gradient_blue);
				break;
			case 1:
				gridlayout.setBackgroundResource(R.drawable.gradient_red);
				break;
			case 2:
				gridlayout.setBackgroundResource(R.drawable.custom_mdgridview);
				break;
		}


		// Each bind sets a new listener that replaces the old one, so a recycled cell reports its
		// current position.
		gridlayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MarketDepth.stopHandlerSocket2();
				MarketDepth.symbolName = mdsymbol.get(position).trim();
				// Remove selected color
				for (int i = 0; i < 15; i++)
				{
					// Assumes MarketDepth.text holds at least 15 views.
					MarketDepth.text[i].setBackgroundResource(R.drawable.gradient_transparent);
				}

				// Pass data to market depth screen
				MarketDepth.connectSocketMethod2();

				// Returning false leaves the event unconsumed. onTouch runs for each motion event,
				// so one tap can stop and reconnect more than once.
				return false;
			}
		});

		return grid;
	}

}
