/*
 * Binds a list of Phonebook rows to two-line list items that show seven text columns, each sized
 * by SystemParameters.FONT_SIZE. Columns 1 to 6 also get a background colour chosen by a numeric
 * status string. getView reuses row views through a ViewHolder kept in each view's tag, and on
 * every bind it resets a click handler on the row's next image that offers Market Depth or Price
 * Alert for the row's symbol. Either choice stops MarketWatch's sockets, finishes the hosting
 * activity and starts the chosen screen with the row's values as extras.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;

import java.util.List;

public class PhonebookAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, because the dialog handlers cast it in order to finish it.
	 */
	private Context context;
	private List<Phonebook> listPhonebook;
	private LayoutInflater inflater;

	/**
	 * Holds the given list itself, so callers that change it must call notifyDataSetChanged for
	 * the rows to update.
	 */
	public PhonebookAdapter(Context context, List<Phonebook> listPhonebook) {
		this.context = context;
		this.listPhonebook = listPhonebook;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listPhonebook.size();
	}

	@Override
	public Object getItem(int position) {
		return listPhonebook.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they don't stay tied to an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated only when there is no recycled view; passing the parent with false
		// gives it the parent's layout params without attaching it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listscrip, parent, false);
			holder = new ViewHolder();

			holder.column0 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row_name);
			holder.column1 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row1_textleft);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.mwh_scrip_row_arrow_image);
			holder.column2 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row1_textcenter);
			holder.column3 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row1_textright);
			holder.column4 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row2_textleft);
			holder.column5 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row2_textcenter);
			holder.column6 = (TextView) convertView
					.findViewById(R.id.mw_scrip_row2_textright);

			holder.nextmktdepth = (LinearLayout) convertView
					.findViewById(R.id.sybllinearlayout);
			holder.imagenext = (ImageView) convertView
					.findViewById(R.id.mwh_scrip_row_next_image2);
			convertView.setTag(holder);
		} else {
			// A recycled row takes its cached views from the tag, which skips the findViewById
			// lookups.
			holder = (ViewHolder) convertView.getTag();
		}

		final Phonebook entry = listPhonebook.get(position);

		holder.column0.setText(entry.getcol0());
		holder.column0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);
		holder.column1.setText(entry.getcol1());
		holder.column1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);
		
	

		// The listener is set on every bind, so a recycled row's image acts on its current entry
		// rather than the one it was first built for.
		holder.imagenext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final String symblid = entry.getcol0();
					// The item index selects the switch case below: 0 for Market Depth, 1 for
					// Price Alert.
					final CharSequence[] items = { "Market Depth",
						"Price Alert" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle("Make Selection" + " " + "(" + symblid + ")");
				// The dialog can't be dismissed with back, only by choosing an item or pressing
				// Cancel.
				builder.setCancelable(false);
				builder.setItems(items,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								switch (item) {
								case 0:
									// The sockets are stopped before this screen is finished and
									// the next one is launched.
									MarketWatch.stopSocket();
									MarketWatch.stopHandlerSocket();
									Toast.makeText(context,
											entry.getcol0(),
											Toast.LENGTH_SHORT).show();
									((Activity) context).finish();
									// The row's symbol is passed to MarketDepth under
									// "sentsymbol".
									Intent intentmkt = new Intent(context,MarketDepth.class);
									intentmkt.putExtra("sentsymbol",symblid);
									context.startActivity(intentmkt);
									
									dialog.dismiss();
									break;

								case 1:
									MarketWatch.stopSocket();
									MarketWatch.stopHandlerSocket();
									((Activity) context).finish();
									Intent intentalert = new Intent(context,Alert.class);
									// Alert receives status 5, the column 3 text as "ltp" and the
									// symbol as "tvsymbol".
									intentalert.putExtra("status",5);
									intentalert.putExtra("ltp",entry.getcol3());
									intentalert.putExtra("tvsymbol",symblid);
									context.startActivity(intentalert);

									dialog.dismiss();

									break;
								}
							}

						});
				builder.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// Status strings go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException. 0 gives blue with the up arrow, 1 gives red with the down arrow
		// and 2 gives transparent with the nochange arrow. Any other value sets nothing, so a
		// recycled row keeps the colour and image it last had.
		switch (Integer.parseInt(entry.getcol1st())) {

		case 0:
			holder.column1.setBackgroundColor(Color.BLUE);
			holder.image1.setImageResource(R.drawable.up);
			break;
		case 1:
			holder.column1.setBackgroundColor(Color.RED);
			holder.image1.setImageResource(R.drawable.down);
			break;
		case 2:
			holder.column1.setBackgroundColor(Color.TRANSPARENT);
			holder.image1.setImageResource(R.drawable.nochange);
			break;
		}
		holder.column2.setText(entry.getcol2());
		holder.column2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);

		// Columns 2 to 6 use the same 0, 1, 2 colour mapping as column 1, but without an arrow
		// image.
		switch (Integer.parseInt(entry.getcol2st())) {

		case 0:
			holder.column2.setBackgroundColor(Color.BLUE);
			break;
		case 1:
			holder.column2.setBackgroundColor(Color.RED);
			break;
		case 2:
			holder.column2.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		// Column 3's text is also the value that the Price Alert choice sends as "ltp".
		holder.column3.setText(entry.getcol3());
		holder.column3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);
		switch (Integer.parseInt(entry.getcol3st())) {

		case 0:
			holder.column3.setBackgroundColor(Color.BLUE);
			break;
		case 1:
			holder.column3.setBackgroundColor(Color.RED);
			break;
		case 2:
			holder.column3.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		holder.column4.setText(entry.getcol4());
		holder.column4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);

		switch (Integer.parseInt(entry.getcol4st())) {

		case 0:
			holder.column4.setBackgroundColor(Color.BLUE);
			break;
		case 1:
			holder.column4.setBackgroundColor(Color.RED);
			break;
		case 2:
			holder.column4.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		holder.column5.setText(entry.getcol5());
		holder.column5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);

		switch (Integer.parseInt(entry.getcol5st())) {

		case 0:
			holder.column5.setBackgroundColor(Color.BLUE);
			break;
		case 1:
			holder.column5.setBackgroundColor(Color.RED);
			break;
		case 2:
			holder.column5.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		holder.column6.setText(entry.getcol6());
		holder.column6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);

		switch (Integer.parseInt(entry.getcol6st())) {

		case 0:
			holder.column6.setBackgroundColor(Color.BLUE);
			break;
		case 1:
			holder.column6.setBackgroundColor(Color.RED);
			break;
		case 2:
			holder.column6.setBackgroundColor(Color.TRANSPARENT);
			break;
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so binding a recycled row only sets text, size, colour and
	 * listeners.
	 */
	public class ViewHolder {
		public TextView column0;
		public TextView column1;
		public TextView column2;
		public TextView column3;
		public TextView column4;
		public TextView column5;
		public TextView column6;
		public ImageView image1;
		public LinearLayout nextmktdepth;
		public ImageView imagenext;
		
	}

}
