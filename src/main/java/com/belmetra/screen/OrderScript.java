/*
 * Lets the user reorder the scripts they selected and saves that order to shared preferences.
 * onCreate fetches the symbol list using the stored credentials and sorts it. It then picks the
 * entries at the indices held in SelectScript.prefsavedlistarry and merges them with the order
 * saved under "orderarray", if there is one. The up and down buttons move the adapter's selected
 * row within the static list that backs the adapter, chosen by whether replaceorder is empty. Save
 * writes that list in its toString() form, which onCreate parses again on the next visit.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;
import com.belmetra.screen.util.Utillity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

public class OrderScript extends Activity {
	/**
	 * Selected scripts in sorted-symbol order; cleared and refilled only after the symbol fetch
	 * succeeds, so a failed fetch leaves earlier content in place.
	 */
	public static ArrayList<String> listselected = new ArrayList<String>();
	/**
	 * Saved order merged with the current selection; the save handler overwrites it with
	 * listselected when no order had been saved.
	 */
	public static ArrayList<String> listmarket = new ArrayList<String>();
	private SelectedAdapter selectedAdapter;
	/**
	 * Static context used for the error toast in onCreate's catch block; it holds this activity
	 * once onCreate has run.
	 */
	static Context contorder;
	private String prePassOS;
	private String preUserOS;
	private String  prefImeOS;
	// empty while no order is saved: the buttons then work on listselected
	private String replaceorder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderscript);
		contorder = this;
		// Lifts StrictMode thread checks so work done on the main thread in this method is not
		// flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		SharedPreferences	sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Missing preferences default to empty strings, which are still sent as empty query
		// values.
		preUserOS = sharedPrefs.getString("userName", "");
		prePassOS = sharedPrefs.getString("passWord", "");
		prefImeOS = sharedPrefs.getString("imEi", "");

		try {
			// Each value is URL-encoded so characters such as & or = in a password can't break the
			// query string; the result is appended to symbolReceiverURL with no separator added.
			String datatosend = "username=" + Uri.encode(preUserOS) + "&password="
					+ Uri.encode(prePassOS) + "&imei=" + Uri.encode(prefImeOS);
			String scriplink = SystemParameters.symbolReceiverURL+datatosend;
			String[] script = Utillity.getSymbols(scriplink);
			final ArrayList<String> list = new ArrayList<String>(
					Arrays.asList(script));
			// The loop below treats prefsavedlistarry as indices into this sorted list, so a
			// different order would map the same indices to different symbols.
			Collections.sort(list);
			
			
			// With no saved selection every fetched symbol is shown, and replaceorder stays empty,
			// so the buttons and Save work on listselected.
			if (SelectScript.prefsavedlistarry.size() <= 0) {
				listselected.clear();
				listselected.addAll(list);
				selectedAdapter = new SelectedAdapter(this, 0, listselected);

			} else {

				listselected.clear();
				String edtorder = sharedPrefs.getString("orderarray", "");

				// orderarray is stored as ArrayList.toString(), e.g. "[B, A, C]"; stripping the
				// brackets, splitting on commas and trimming gives B, A and C.
				replaceorder = edtorder.replace("[", "").replace("]", "")
						.trim();

				StringTokenizer ordertoken = new StringTokenizer(replaceorder,
						",");
				listmarket.clear();
				while (ordertoken.hasMoreTokens()) {

					listmarket.add(ordertoken.nextToken().trim());

					
				}

				

				// Each saved index picks a symbol from the sorted list, e.g. indices 0 and 2 over
				// [A, B, C] give [A, C].
				for (int i = 0; i < SelectScript.prefsavedlistarry
						.size(); i++) {
					listselected.add(list.get(SelectScript.prefsavedlistarry.get(i)));
				}
				// An empty saved order, whether none was stored or it was stored as "[]", falls
				// back to showing listselected.
				if (replaceorder.length() == 0) {
					
					selectedAdapter = new SelectedAdapter(this, 0, listselected);

				} else{
					// keep the saved order, append newly selected scripts and drop deselected ones
					for (String process : listselected) {

						if (!listmarket.contains(process)) {
							listmarket.add(process);
						}

					} 

					// An Iterator is used so entries can be removed during the walk without a
					// ConcurrentModificationException.
					Iterator<String> it = listmarket.iterator();
					while (it.hasNext()) {

						String s = it.next();
						if (!listselected.contains(s)) {
							it.remove();
						}
					}

					selectedAdapter = new SelectedAdapter(this, 0, listmarket);
				}

				

				
			}
		} catch (Exception e) {
			// On any failure the message is toasted and an adapter is still built, because the
			// code after the try needs one; if the failure came before replaceorder was set, it is
			// still empty and the adapter shows listselected.
			Toast.makeText(OrderScript.contorder, "" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			selectedAdapter = new SelectedAdapter(this, 0, replaceorder.length() == 0 ? listselected : listmarket);
		}

		 selectedAdapter.setNotifyOnChange(true);

		ListView listview = (ListView) findViewById(R.id.listviewscriptmove);
		listview.setAdapter(selectedAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {

				// The adapter keeps the selected position; the move buttons read it back to know
				// which row to shift.
				selectedAdapter.setSelectedPosition(position);

			}
		});
		Button btnsavemove = (Button) findViewById(R.id.saveallmove);
		btnsavemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no saved order the adapter shows listselected, so it is copied into
				// listmarket, making listmarket the list that is always written.
				if (replaceorder.length() == 0) {
					listmarket.clear();
					for (int k = 0; k < listselected.size(); k++) {

						listmarket.add(listselected.get(k));
					}
				}
				SharedPreferences	sharedPrefs = PreferenceManager.getDefaultSharedPreferences(OrderScript.this);
				SharedPreferences.Editor editororderarray = sharedPrefs.edit();
				// Stored in toString() form so onCreate can parse it back by stripping brackets
				// and splitting on commas.
				editororderarray.putString("orderarray", listmarket.toString());

				// commit() writes synchronously, so the order is stored before MainMenu starts.
				editororderarray.commit();

				
				finish();
				Intent inte = new Intent(OrderScript.this,MainMenu.class);
				startActivity(inte);
			}
		});
		Button btncancelmove = (Button) findViewById(R.id.resetallmove);
		btncancelmove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Cancel needs a saved order to return to; without one the user is told to save
				// first and stays on this screen.
				if (replaceorder.length() == 0) {

					new AlertDialog.Builder(OrderScript.this)
							.setTitle("Sorry!!!")
							.setIcon(R.drawable.alert)
							.setMessage(
									"Please Save once Script before going to Cancel.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();

				} else{
					// Leaves without writing anything, so the preferences keep the previous order.
					finish();
					Intent inte = new Intent(OrderScript.this,MainMenu.class);
					startActivity(inte);
				}

			}
		});

		Button btnMoveUp = (Button) findViewById(R.id.btnup);
		btnMoveUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				moveUp();

			}

			// Swaps the selected row with the one above it and moves the selection along with it,
			// e.g. [A, B, C] with position 1 selected becomes [B, A, C] with position 0 selected.
			// A position of 0 or less does nothing.
			private void moveUp() {
				int selectedPos = selectedAdapter.getSelectedPosition();
			
				// This branch must match the list that was passed to the adapter in onCreate, or
				// the rows shown and the list changed would differ.
				if (replaceorder.length() == 0) {
					if (selectedPos > 0) {
						String str = listselected.remove(selectedPos);
						listselected.add(selectedPos - 1, str);
						selectedAdapter.setSelectedPosition(selectedPos - 1);
					}
				} else{
					if (selectedPos > 0) {
						String str = listmarket.remove(selectedPos);
						listmarket.add(selectedPos - 1, str);
						selectedAdapter.setSelectedPosition(selectedPos - 1);
					}
				}
				
			}
		});

		Button btnMoveDown = (Button) findViewById(R.id.btndown);
		btnMoveDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				moveDown();
				
			}

			private void moveDown() {
				int selectedPos = selectedAdapter.getSelectedPosition();
				if (replaceorder.length() == 0) {
					// The last row can't move down; the check keeps the add() index within the
					// list.
					if (selectedPos < listselected.size() - 1) {
						String str = listselected.remove(selectedPos);
						listselected.add(selectedPos + 1, str);
				
						selectedAdapter.setSelectedPosition(selectedPos + 1);
					}
				} else{
					if (selectedPos < listmarket.size() - 1) {
						String str = listmarket.remove(selectedPos);
						listmarket.add(selectedPos + 1, str);
				
						selectedAdapter.setSelectedPosition(selectedPos + 1);
					}
				}
				
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Back finishes this screen and opens SelectScript as a new activity, dropping any unsaved
		// reorder.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			Intent inten1 = new Intent(OrderScript.this,
					SelectScript.class);
			startActivity(inten1);

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home finishes this activity and sends the task to the background.
			finish();
			this.moveTaskToBack(true);

		} else {

			// Other keys get the default handling, and its result is returned.
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
