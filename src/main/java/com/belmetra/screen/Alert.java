/*
 * Screen for creating a price alert on a symbol: the user enters an alert price, picks Up or Down
 * and an active flag, and the alert is inserted through DaoService. onCreate wires the views and,
 * when the launching intent has status 5, fills LTP, price and symbol from its extras. onResume
 * reloads the active alerts, and the save handler counts them to allow at most two alerts per
 * symbol. The status read in onCreate decides where cancel, back and a finished save go:
 * MarketWatch for status 5, AlertRecordsAll otherwise.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.database.AlertData;
import com.belmetra.screen.database.DaoService;
import com.belmetra.screen.database.ExtraParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Alert extends Activity{

	private RadioGroup radioGroup;
	protected RadioButton radioSelectedButton;
	private TextView trdtxtpriceltp,trdedtsymbol,alrttxtdate;
	private EditText trdedtprice;
	private Button trdbtnsave;
	private CheckBox alrtchkbxactive;
	private AlertData alrtdt;
	private Context cont;
	/**
	 * Launch status from the intent; 5 sends every exit back to MarketWatch, and any other value
	 * sends it to AlertRecordsAll.
	 */
	private int st = 1;
	private String symbolmktdepth="";
	private String ltpprc = "0"; 
	/**
	 * Active alerts loaded in onResume; the save handler counts the entries per symbol in it.
	 */
	private List<AlertData> tradstklistpl = new ArrayList<AlertData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertprice);
		
		cont = this;
		
		// Permits all thread-policy operations, so disk or network work done on the UI thread is
		// not flagged by StrictMode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
		}
	
		DaoService.getInstance(cont); 
		   
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup444);
		trdedtprice = (EditText) findViewById(R.id.alrtedtprice);
		trdtxtpriceltp = (TextView) findViewById(R.id.alrttxtpriceltp);
		trdedtsymbol = (TextView) findViewById(R.id.alrttxtsymbol);
		alrttxtdate = (TextView) findViewById(R.id.alrttxtdate);
		alrtchkbxactive = (CheckBox) findViewById(R.id.alrtchkbxactive);
		trdbtnsave = (Button) findViewById(R.id.alrtbtnsave);
			// The listener reads the fields only when clicked, so attaching it before the intent
			// extras fill them is harmless.
			saveTradingData(trdbtnsave);
		Button trdbtncancel = (Button) findViewById(R.id.alrtbtncancel);
		Button trdbtnviewallrecord = (Button) findViewById(R.id.alrtbtnviewallrecord);
		
		// LTP shows "0" unless the status-5 extras replace it below.
		trdtxtpriceltp.setText(ltpprc);
		
		Intent intent = getIntent();
		// A missing status extra defaults to 0, which takes the AlertRecordsAll route.
		st = intent.getIntExtra("status", 0);
		if(st == 5){
			ltpprc = "0";
			ltpprc = intent.getExtras().getString("ltp").trim();
			symbolmktdepth = intent.getExtras().getString("tvsymbol").trim();
			
			// Fields are filled only for a non-empty LTP other than the literal text "null".
			if((ltpprc.length() > 0) && (ltpprc != null) && (!ltpprc.equals("null"))){
				trdtxtpriceltp.setText(ltpprc);
				trdedtprice.setText(ltpprc);
				trdedtsymbol.setText(symbolmktdepth);
			}
		}
		
		Calendar c = Calendar.getInstance();                   
		// The timestamp is taken once here and saved as shown, so it marks when the screen opened,
		// not when Save was pressed.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		alrttxtdate.setText(formattedDate);		
		
		trdbtnviewallrecord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent inte = new Intent(Alert.this, AlertRecordsAll.class);
    			startActivity(inte);
			}
		});
		
		trdbtncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel saves nothing and routes by st the same way back does.
				if(st == 5){
					finish();
					Intent inten11 = new Intent(Alert.this, MarketWatch.class);
		    		startActivity(inten11);
	    		}else{
					finish();
					Intent inten1 = new Intent(Alert.this, AlertRecordsAll.class);
		    		startActivity(inten1);
	    		}
			}
		});	

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		// Back is handled by finishing and opening the screen chosen by st; returning true stops
		// the default back handling. Other keys except Home go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){

			if(st == 5){
				finish();
				Intent inten11 = new Intent(Alert.this, MarketWatch.class);
	    		startActivity(inten11);
    		}else{
    			finish();
    			Intent inten1 = new Intent(Alert.this, AlertRecordsAll.class);
	    		startActivity(inten1);
    		}
			
			
		}else if(keyCode==KeyEvent.KEYCODE_HOME){
			// Home finishes this screen and sends the task to the background.
			finish();
			moveTaskToBack(true);
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}


	@Override
	protected void onResume() {
		super.onResume();
		checkinternet();
		// The count of all AlertData records becomes the find's maxrecord, and the search object
		// sets only activeName to "true".
		long itemcount = (Long) DaoService.getInstance(cont).executeService("AlertData", "count" , new AlertData(),null);

		ExtraParams countitem = new ExtraParams();
		countitem.setMaxrecord(itemcount);
		AlertData searchAlertData = new AlertData();
		searchAlertData.setActiveName("true");
		tradstklistpl = (List<AlertData>)DaoService.getInstance(cont).executeService("AlertData", "find" , searchAlertData,countitem);
	}

	private void checkinternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A toast only; nothing is blocked when no network is up.
		if (netInfo == null || !netInfo.isConnectedOrConnecting()){
			Toast.makeText(this, "Intenet connection is not available.", Toast.LENGTH_SHORT).show();
		}
	}

	protected void clearTradingData() {
		trdedtprice.setText("");
		trdtxtpriceltp.setText("0");
	}

	private void saveTradingData(final Button trdbtnsave2) {
		trdbtnsave2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String trdactive;
				int countsyml = 0;
				String trdprice = trdedtprice.getText().toString().trim();
				String trdsymbol = trdedtsymbol.getText().toString().trim();
				String trdltpprc = trdtxtpriceltp.getText().toString().trim();
				String trddate = alrttxtdate.getText().toString().trim();
				// A blank alert price, or one that is no number such as a lone ".", becomes "0",
				// and the next check then rejects it as invalid.
				if((trdprice != null) && (trdprice.length() > 0) && (trdprice != "")){
					try {
						Double.parseDouble(trdprice);
					} catch (NumberFormatException e) {
						trdprice = "0";
					}
				}else{
					trdprice = "0";
				}
				
				// Checks run in the order LTP, symbol, then alert price, and the first failure
				// shows its toast and stops.
				if((trdltpprc != null) && (trdltpprc.length() > 0) && (trdltpprc != "")){
					if((trdsymbol != null) && (trdsymbol.length() > 0)){
						
						// After the step above trdprice is never empty, so this rejects zero,
						// negatives and the "0" put in for bad input.
						if(((trdprice != null) && (trdprice.length() > 0)) && (Double.parseDouble(trdprice) <= 0)){
							Toast.makeText(cont, "Invalid Alert Price!!!", Toast.LENGTH_SHORT).show();
						}else{
							
							if(alrtchkbxactive.isChecked()){
								trdactive = "true";
							}else{
								trdactive = "false";
							}
							
							 
							// The trimmed text of the checked radio button is the direction that
							// is stored and compared against "Up" and "Down".
							int radioid = radioGroup.getCheckedRadioButtonId();
						    radioSelectedButton = (RadioButton) findViewById(radioid);
						    String radiotext = radioSelectedButton.getText().toString().trim();
							
							double dbalrtprc = Double.parseDouble(trdprice);
							double dbltpprc = Double.parseDouble(trdltpprc);
							
							// Direction must agree with the prices: with LTP 100 and alert 90, Up
							// is refused and Down passes; with alert 110, Down is refused. Equal
							// prices accept either.
							if(dbltpprc > dbalrtprc){
								if(radiotext.equalsIgnoreCase("Up")){
									new AlertDialog.Builder(cont)    
									.setTitle("UP not possible.")
									.setCancelable(false)
									.setMessage("Please select Down.\n\n        OR         \n\nIncrease Alert Price more than LTP.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									})
									.show();
									return;
								}
							}else if(dbltpprc < dbalrtprc){
								if(radiotext.equalsIgnoreCase("Down")){
									new AlertDialog.Builder(cont)    
									.setTitle("Down not possible.")
									.setCancelable(false)
									.setMessage("Please select Up.\n\n        OR       \n\nDecrease Alert Price less than LTP.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									})
									.show();
									return;
								}
							}
							
							
							// Case-insensitive count of loaded alerts for this symbol; with two
							// already present, a third is refused and OK leaves the screen without
							// saving.
							for (int i = 0; i < tradstklistpl.size(); i++) {
								String syal = tradstklistpl.get(i).getSymbolName();
								if(syal.equalsIgnoreCase(trdsymbol)){
									countsyml++;
								}
							}
							if(countsyml >= 2){
								new AlertDialog.Builder(cont)    
								.setTitle("Alert Not Save.")
								.setCancelable(false)
								.setMessage("You can add maximum only 2 alert of "+trdsymbol)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if(st == 5){
											finish();
											Intent inten11 = new Intent(Alert.this, MarketWatch.class);
								    		startActivity(inten11);
							    		}else{
							    			finish();
							    			Intent inten1 = new Intent(Alert.this, AlertRecordsAll.class);
								    		startActivity(inten1);
							    		}
									}
								})
								.show();
							}else{

								// Prices are stored as the trimmed strings read from the screen.
								alrtdt = new AlertData();
								alrtdt.setLimitUpDownName(radiotext);
								alrtdt.setAlertpriceName(trdprice);
								alrtdt.setPriceNameLtp(trdltpprc);
								alrtdt.setActiveName(trdactive);
								alrtdt.setSymbolName(trdsymbol);
								alrtdt.setDateName(trddate);
								
								// The insert happens before the toast and navigation; the active
								// flag is stored as the text "true" or "false" from the checkbox.
								DaoService.getInstance(cont).executeService("AlertData", "insert" , alrtdt,null);
								Toast.makeText(cont, "Record Save Successfully.", Toast.LENGTH_SHORT).show();
								
								// Inputs are cleared before the activity finishes and the next
								// screen opens by status.
								clearTradingData();
								
								if(st == 5){
									finish();
									Intent inten11 = new Intent(Alert.this, MarketWatch.class);
						    		startActivity(inten11);
					    		}else{
									finish();
									Intent inten1 = new Intent(Alert.this, AlertRecordsAll.class);
						    		startActivity(inten1);
					    		}
							}
							
							
						
						}
					}else{
						Toast.makeText(cont, "Invalid Symbol Name!!!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(cont, "Invalid LTP Price!!!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
