/*
 * Lets the user pick which symbols to show. onCreate fetches the symbol list with the stored
 * credentials, sorts it, shows it as a multiple-choice list and restores each row's check from
 * preferences. Save encodes the checks as two comma-separated strings: one lists the checked row
 * positions and the other holds a 0/1 flag per row. It commits them with the master check box
 * state, then opens OrderScript. The public static lists and strings carry the same selection to
 * other screens, and Setting's reset clears them along with the stored keys. Cancel and Back
 * return to MainMenu without saving.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;
import com.belmetra.screen.util.Utillity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;

public class SelectScript extends Activity {
	private ListView list;
	// stays empty when the symbols cannot be had
	private ArrayList<String> listscript = new ArrayList<String>();
	/**
	 * Positions of the checked rows from the last save, e.g. [0, 2], rebuilt in onCreate and on
	 * Save from the "chkedarray" preference.
	 */
	public static ArrayList<Integer> prefsavedlistarry = new ArrayList<Integer> ();



	/**
	 * One flag per row in list order, 1 for checked and 0 for not, parsed from the
	 * "chkedarraybool" preference.
	 */
	public static ArrayList<Integer> prefsavedlistarrybool = new ArrayList<Integer> ();

	/**
	 * Last saved positions as text, e.g. "0,2", the value stored under "chkedarray".
	 */
	public static  String chkedarray;
	/**
	 * Last saved flags as text, e.g. "1,0,1,0" for four rows, the value stored under
	 * "chkedarraybool".
	 */
	public static  String chkedarraybool;
	private String prefImeSS;
	private String preUserSS;
	private String prePassSS;

	/**
	 * Set to the current instance in onCreate; the toast for a failed fetch below uses it as its
	 * context.
	 */
	static Context contsel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selscript);
		contsel = this;



		// Above Gingerbread, installs a thread policy that permits everything, so StrictMode flags
		// nothing run on this UI thread, including the symbol request below.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		final Button cancelselectscript = (Button)findViewById(R.id.resetall);
		final Button saveselected = (Button)findViewById(R.id.saveall);
		list = (ListView) findViewById(R.id.listviewscript);
		final CheckBox chkall =(CheckBox) findViewById(R.id.checkboxall);
		final TextView tvchk = (TextView) findViewById(R.id.textviewchkbox);

		// Credentials come from the default preferences under "userName", "passWord" and "imEi",
		// each empty when never stored.
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		preUserSS = sharedPrefs.getString("userName", "");
		prePassSS = sharedPrefs.getString("passWord", "");
		prefImeSS = sharedPrefs.getString("imEi", "");

		try{
			// Each value is URL-encoded so characters such as & or spaces cannot break the query,
			// which is appended directly to symbolReceiverURL.
			String dataToSend = "username="+URLEncoder.encode(preUserSS, "UTF-8")
					+"&password="+URLEncoder.encode(prePassSS, "UTF-8")
					+"&imei="+URLEncoder.encode(prefImeSS, "UTF-8");
			String scriplink = SystemParameters.symbolReceiverURL+dataToSend;
			String script[] = Utillity.getSymbols(scriplink);
			listscript = new ArrayList<String>(Arrays.asList(script));
			// Rows appear in natural String order, so every saved position and flag refers to this
			// sorted order, not to a symbol name, and lines up only while the same symbols come
			// back.
			Collections.sort(listscript);
		}catch(Exception e){
			// Any failure while encoding or fetching leaves listscript empty, so the list shows no
			// rows and every loop below does nothing.
			Toast.makeText(SelectScript.contsel, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, listscript));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


		// The stored positions are read here but parsed only after the flags have been applied to
		// the rows.
		String edt=sharedPrefs.getString("chkedarray", "");
		// The master box defaults to checked when "boolchkbox" was never saved.
		boolean rembool = sharedPrefs.getBoolean("boolchkbox", true);
		if (rembool==true){
			chkall.setChecked(true);
			tvchk.setText("Remove All");
		}
		if (rembool==false){
			chkall.setChecked(false);
			tvchk.setText("Check All");
		}
		// Remember check box states
		String edtbool=sharedPrefs.getString("chkedarraybool", "");

		if (edtbool=="") {

			for(int i = 0; i < list.getCount(); i++) {
				list.setItemChecked(i, true);
				chkall.setChecked(true);
				tvchk.setText("Remove All");
			}
		}
		else{
			// Cleared first because the list is static and keeps values from earlier instances.
			prefsavedlistarrybool.clear();
			StringTokenizer stbool = new StringTokenizer(edtbool,",");
			while (stbool.hasMoreTokens()) {
				prefsavedlistarrybool.add(Integer.parseInt(stbool.nextToken().trim()));
			}
			// For example, flags "1,0,1" with four rows check rows 0 and 2 and leave rows 1 and 3
			// unchecked.
			for(int i = 0; i < list.getCount(); i++) {
				// a symbol that came after the last save has no flag and stays unchecked
				if (i < prefsavedlistarrybool.size() && prefsavedlistarrybool.get(i) == 1) {
					list.setItemChecked(i, true);
				}else{
					list.setItemChecked(i, false);
				}
			}
		}
		//Remember order array
		if (edt=="") {

			// This branch checks every row, even over the flags restored above.
			for(int i = 0; i < list.getCount(); i++) {
				list.setItemChecked(i, true);
			}
		}
		else{
			// Fills the shared position list for use elsewhere; it changes no row's check.
			prefsavedlistarry.clear();
			StringTokenizer st = new StringTokenizer(edt,",");
			while (st.hasMoreTokens()) {
				prefsavedlistarry.add(Integer.parseInt(st.nextToken().trim()));
			}
		}


		// Leaves without writing anything, so the stored selection stays as it was.
		cancelselectscript.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				SelectScript.this.finish();

				Intent inte = new Intent(SelectScript.this,MainMenu.class);
				startActivity(inte);
			}
		});

		saveselected.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Toast.makeText(SelectScript.this, "Save Successful", Toast.LENGTH_SHORT).show();
				// Both shared lists are emptied before the new selection is built; the position
				// list is refilled below from the stored string.
				prefsavedlistarry.clear();
				prefsavedlistarrybool.clear();
				int len = list.getCount();
				StringBuilder sb = new StringBuilder();
				StringBuilder sbbool = new StringBuilder();
				// Checked positions are available because the list is in CHOICE_MODE_MULTIPLE; a
				// row never touched reads as false.
				SparseBooleanArray checked = list.getCheckedItemPositions();
				// Example with four rows where 0 and 2 are checked: sb becomes "0,2," and sbbool
				// becomes "1,0,1,0,".
				for (int i = 0; i < len; i++)
					if (checked.get(i)) {

						sbbool.append("1"+",");
						sb.append(i+",");

					}else{
						sbbool.append("0"+",");
					}


				if(sb.length()>0){
					// Drops the trailing comma, giving "0,2" and "1,0,1,0".
					chkedarray=sb.substring(0,sb.length()-1).trim();
					chkedarraybool=sbbool.substring(0,sbbool.length()-1).trim();
				} else {
					// Reached only when no row is checked.
					new AlertDialog.Builder(SelectScript.this)
					.setTitle("Sorry!!!")
					.setIcon(R.drawable.alert)
					.setMessage("Please select any script to display.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public  void onClick(DialogInterface dialog, int which) {
							// Restarts this screen, which reloads the selection from the
							// preferences left unchanged here.
							SelectScript.this.finish();

							Intent inte = new Intent(SelectScript.this,SelectScript.class);
							startActivity(inte);
							chkall.setChecked(true);
							tvchk.setText("Remove All");
						}
					}).show();
					// nothing is saved, and the order screen does not open
					return;
				}
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SelectScript.this);
				SharedPreferences.Editor editorchkbool = sharedPrefs.edit();

				// Stores whether the master box is checked; onCreate uses it to set the box and
				// its label next time.
				if (chkall.isChecked()){
					editorchkbool.putBoolean("boolchkbox", true);
				}else{
					editorchkbool.putBoolean("boolchkbox", false);
				}

				editorchkbool.putString("chkedarray",chkedarray);
				// commit writes synchronously, so the read-back below sees the new values.
				editorchkbool.commit();

				// Reads back what was just written, so the label matches the current box state.
				boolean rembool = sharedPrefs.getBoolean("boolchkbox", true);
				if (rembool==true){
					chkall.setChecked(true);
					tvchk.setText("Remove All");
				}
				if (rembool==false){
					chkall.setChecked(false);
					tvchk.setText("Check All");
				}
				// The flags go in a second, separate commit after the positions.
				SharedPreferences.Editor editorchkarraybool = sharedPrefs.edit();
				editorchkarraybool.putString("chkedarraybool",chkedarraybool);
				editorchkarraybool.commit();
				//fetch values from update list
				String edt=sharedPrefs.getString("chkedarray", "");
				if (edt=="") {

					for(int i = 0; i < list.getCount(); i++) {
						list.setItemChecked(i, true);
					}
				}
				else{
					// Refills the shared position list from the string just stored, e.g. "0,2"
					// gives [0, 2].
					StringTokenizer st = new StringTokenizer(edt,",");
					while (st.hasMoreTokens()) {
						prefsavedlistarry.add(Integer.parseInt(st.nextToken().trim()));
					}
				}
				// The screen closes and OrderScript starts only when at least one position was
				// parsed.
				if (prefsavedlistarry.size()>0){
					SelectScript.this.finish();

					Intent inte = new Intent(SelectScript.this,OrderScript.class);
					startActivity(inte);
				}else{
					new AlertDialog.Builder(SelectScript.this)
					.setTitle("Sorry!!!")
					.setIcon(R.drawable.alert)
					.setMessage("Please Save All selected Script before going to Order Script.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public  void onClick(DialogInterface dialog, int which) {

						}
					}).show();
				}
			}
		});
		// Changes only the rows on screen; the master state is stored under "boolchkbox" when Save
		// is pressed.
		chkall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (((CheckBox)v).isChecked()) {
					for(int i = 0; i < list.getCount(); i++) {
						list.setItemChecked(i, true);
					}
					tvchk.setText("Remove All");


				}
				else{
					for(int i = 0; i < list.getCount(); i++) {
						list.setItemChecked(i, false);
					}
					tvchk.setText("Check All");
				}
			}
		});
	}
	/**
	 * Back closes this screen and starts MainMenu explicitly, and Home closes it and moves the
	 * task to the background. Returning true for both stops the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){

			finish();
			Intent inten1 = new Intent(SelectScript.this,MainMenu.class);
			startActivity(inten1);
		} else if(keyCode==KeyEvent.KEYCODE_HOME){
			finish();
			this.moveTaskToBack(true);
		} else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}




}
