/*
 * Edits six display settings stored as strings in the default preferences: two items-per-page
 * counts, and screen and data refresh values for 3G and 2G. Each field shows its saved value or a
 * fixed default. Save writes the text of all six fields exactly as typed, with no format check,
 * then returns to MainMenu. Reset instead clears the symbol selection and order kept by
 * SelectScript, both in the preferences and in its static fields, and stays on this screen.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Setting extends Activity {
	/**
	 * The six fields map one to one to the keys "Itemperpage1", "Itemperpage2", "ScreenRef3g",
	 * "DataRef3g", "ScreenRef2g" and "DataRef2g".
	 */
	private EditText  edittextscreen2g,edittextdata2g,edittextscreen3g,edittextdata3g,edtitem1,edtitem2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		edtitem1=(EditText)findViewById(R.id.edittextitem1);
		edtitem2=(EditText)findViewById(R.id.edittextitem2);
		edittextscreen3g =(EditText)findViewById(R.id.edittextscreen3g);
		edittextdata3g=(EditText)findViewById(R.id.edittextdata3g);
		edittextscreen2g=(EditText)findViewById(R.id.edittextscreen2g);
		edittextdata2g=(EditText)findViewById(R.id.edittextdata2g);
		final Button btnsave=(Button)findViewById(R.id.savesetting);
		final Button btnresetsetting=(Button)findViewById(R.id.resetsetting);

		SharedPreferences sharedPrefs =PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults apply only while a key has never been saved: 5 and 7 items per page.
		edtitem1.setText(sharedPrefs.getString("Itemperpage1", "5"));

		edtitem2.setText(sharedPrefs.getString("Itemperpage2", "7"));


		// Defaults are 250 for the 3G screen and 200 for 3G data; the 2G ones below are 450 and
		// 400.
		edittextscreen3g.setText(sharedPrefs.getString("ScreenRef3g", "250"));
		//retrive from 3g data
		edittextdata3g.setText(sharedPrefs.getString("DataRef3g", "200"));

		//retrive from 2g screen file 
		edittextscreen2g.setText(sharedPrefs.getString("ScreenRef2g", "450"));
		//retrive from 2g data
		edittextdata2g.setText(sharedPrefs.getString("DataRef2g", "400"));
		btnresetsetting.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				//store data in shared preference file
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Setting.this);
				SharedPreferences.Editor editororderarray = sharedPrefs.edit();
				// All selection keys go in one commit, so the stored order, positions and flags
				// are cleared together.
				editororderarray.putString("orderarray", "");
				editororderarray.putString("chkedarray", "");
				// Clears the static copy too, so code that reads it before SelectScript runs again
				// sees no saved positions.
				SelectScript.prefsavedlistarry.clear();


				SelectScript.chkedarraybool = "";
				editororderarray.putString("chkedarraybool", SelectScript.chkedarraybool);
				// The master box comes back checked on the next SelectScript visit.
				editororderarray.putBoolean("boolchkbox", true);

				// A reset leaves the six setting fields and their keys untouched.
				editororderarray.commit();
				Toast.makeText(Setting.this, "Reset Successfully", Toast.LENGTH_SHORT).show();
			}
		});


		btnsave.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {

				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Setting.this);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Text is stored as is; an empty field is saved as an empty string and then shows
				// instead of the default on the next visit.
				editor.putString("Itemperpage1", edtitem1.getText().toString());
				editor.putString("Itemperpage2", edtitem2.getText().toString());

				editor.putString("ScreenRef3g", edittextscreen3g.getText().toString());
				editor.putString("DataRef3g", edittextdata3g.getText().toString());
				editor.putString("ScreenRef2g", edittextscreen2g.getText().toString());
				editor.putString("DataRef2g", edittextdata2g.getText().toString());
				editor.commit();
				Toast.makeText(Setting.this, "Save Successfully", Toast.LENGTH_SHORT).show();

				Setting.this.finish();
				Intent gotomainmenu = new Intent(Setting.this,MainMenu.class);
				startActivity(gotomainmenu);
			}
		});
	}
	/**
	 * Back closes this screen and opens MainMenu; Home closes it and moves the task to the
	 * background; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//return value
		boolean result = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
		
			finish();
			Intent inten1 = new Intent(Setting.this,MainMenu.class);
			startActivity(inten1);
		} else if(keyCode==KeyEvent.KEYCODE_HOME){
		
			finish();
			this.moveTaskToBack(true);
		} else{
			//do default
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
