/*
 * List adapter that shows saved price alerts as rows with date, price, symbol and an active icon,
 * each with delete and edit buttons. Delete asks for confirmation, removes the record through
 * DaoService and from the backing list, then asks AlertRecordsAll to reload its list view. Edit
 * opens a full-screen dialog built from the same alertprice layout as the Alert screen and fills
 * it from the row's record. After the same price and direction checks, it updates that record in
 * place and reloads the list. The delete prompt, the edit dialog and the database calls use the
 * static AlertRecordsAll.cont.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.database.AlertData;
import com.belmetra.screen.database.DaoService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

class AlertRecordListAdapter extends BaseAdapter {

	private Context cont;
	/**
	 * Backing list, held by reference; delete removes entries from it by position.
	 */
	private List<AlertData> datarecdisp;
	/**
	 * Holder of the row being bound, reassigned on every getView; the listeners capture tempRecord
	 * and position, not this field.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	public AlertRecordListAdapter(Context context, List<AlertData> record){
		cont = context;
        datarecdisp = record; 
        inflater = (LayoutInflater) cont.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return datarecdisp.size(); //returns total of items in the list
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row reuses its tagged ViewHolder; only a new row is inflated and has its
		// views looked up.
		View convertView1 = convertView;
		
		// ViewHolder pattern
        if (convertView1 == null) {
        	convertView1 = inflater.inflate(R.layout.alertallrecordsrowlist, null);
            holder = new ViewHolder();
            holder.rectextorder = (ImageView) convertView1.findViewById(R.id.alrtimgrowactive);
            holder.rectextprice = (TextView) convertView1.findViewById(R.id.alrttxtrowprc);
            holder.rectextsymbol = (TextView) convertView1.findViewById(R.id.alrttxtrowsybl);
            holder.alrttxtdate = (TextView) convertView1.findViewById(R.id.alrttxtrowdate);
            
            holder.recbtnedit = (Button) convertView1.findViewById(R.id.alrtbtnrowedit);
            holder.recbtndelete = (Button) convertView1.findViewById(R.id.alrtbtnrowdelete);
            convertView1.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
        }

        // Final so the delete and edit listeners act on this row's record and position.
        final AlertData tempRecord = datarecdisp.get(position);
		
		// Only "true" shows the edit button; "false" hides it but keeps the row's space. Any other
		// value leaves the icon and button as a recycled row had them.
		if(tempRecord.getActiveName().equalsIgnoreCase("true")){
			holder.rectextorder.setImageResource(R.drawable.truealrt);
			holder.recbtnedit.setVisibility(View.VISIBLE);
		}else if(tempRecord.getActiveName().equalsIgnoreCase("false")){
			holder.rectextorder.setImageResource(R.drawable.falsealrt);
			holder.recbtnedit.setVisibility(View.INVISIBLE);
		}
		
		// The empty-string prefix turns a null field into the text "null" rather than failing.
		holder.alrttxtdate.setText("" + tempRecord.getDateName());
		holder.rectextprice.setText("" + tempRecord.getAlertpriceName());
		holder.rectextsymbol.setText("" + tempRecord.getSymbolName());

		// Listeners are set again on every bind, so a recycled row acts on its current record.
		holder.recbtndelete.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				final String prdname = tempRecord.getSymbolName();
				final AlertDialog.Builder alert = new AlertDialog.Builder(AlertRecordsAll.cont);

				alert.setTitle("Delete!!!");
				alert.setMessage("Are you sure?\n\nWant to delete - "+prdname+" ?");

			    alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {  
					  // The record is deleted from the store first, then from the list at this
					  // row's position, and AlertRecordsAll then reloads its list view.
					  DaoService.getInstance(AlertRecordsAll.cont).executeService("AlertData", "delete",tempRecord, null);
					  datarecdisp.remove(position);
					  AlertRecordsAll.loadRecordList(AlertRecordsAll.listviewrecordsalert);
					  dialog.dismiss();
				  }
				});
				  
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				alert.show();
			}
		});
		
		// Each click builds a new dialog; the fields below hold that dialog's views for the save
		// handler and the loader.
		holder.recbtnedit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editRecord();
			}

			
			private Dialog viewDialog; 
			private View dialogView;

			private RadioGroup radioGroup;
			protected RadioButton radioSelectedButton;
			private TextView trdtxtpriceltp,trdedtsymbol,alrttxtdate;
			private EditText trdedtprice;
			private Button trdbtnsave;
			private CheckBox alrtchkbxactive;

			private void editRecord() {
				viewDialog = new Dialog(AlertRecordsAll.cont);
				viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater = (LayoutInflater) AlertRecordsAll.cont
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// Same layout as the Alert screen, so the view ids match those used there.
				dialogView = inflater.inflate(R.layout.alertprice, null);
				viewDialog.setContentView(dialogView);
				// Makes the dialog window fill the screen in both directions.
				viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

				viewDialog.show(); 
				
				radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup444);
				trdedtprice = (EditText) dialogView.findViewById(R.id.alrtedtprice);
				trdtxtpriceltp = (TextView) dialogView.findViewById(R.id.alrttxtpriceltp);
				trdedtsymbol = (TextView) dialogView.findViewById(R.id.alrttxtsymbol);
				alrttxtdate = (TextView) dialogView.findViewById(R.id.alrttxtdate);
				alrtchkbxactive = (CheckBox) dialogView.findViewById(R.id.alrtchkbxactive);
				trdbtnsave = (Button) dialogView.findViewById(R.id.alrtbtnsave);
					// Save is wired before the fields are filled; it reads them only when clicked.
					saveAlertData(trdbtnsave);
				Button trdbtncancel = (Button) dialogView.findViewById(R.id.alrtbtncancel);
				Button trdbtnviewallrecord = (Button) dialogView.findViewById(R.id.alrtbtnviewallrecord);
					// GONE also frees the button's space, unlike INVISIBLE.
					trdbtnviewallrecord.setVisibility(View.GONE);
					
					trdbtncancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							viewDialog.dismiss();
						}
					});
					
					// Filling runs last, after every view reference above is set.
					loadEditRecordData();
			}

			// Same checks and toasts as Alert's save, but without the two-per-symbol limit; a
			// valid edit updates the existing record instead of inserting one.
			private void saveAlertData(final Button trdbtnsave2) {
				trdbtnsave2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String trdactive;
						String trdprice = trdedtprice.getText().toString().trim();
						String trdsymbol = trdedtsymbol.getText().toString().trim();
						String trdltpprc = trdtxtpriceltp.getText().toString().trim();
						String trddate = alrttxtdate.getText().toString().trim();
						// Blank or non-numeric input becomes "0", which the price check below
						// rejects.
						if((trdprice != null) && (trdprice.length() > 0) && (trdprice != "")){
							try {
								Double.parseDouble(trdprice);
							} catch (NumberFormatException e) {
								trdprice = "0";
							}
						}else{
							trdprice = "0";
						}
						
						if((trdltpprc != null) && (trdltpprc.length() > 0) && (trdltpprc != "")){
							if((trdsymbol != null) && (trdsymbol.length() > 0)){
								
								if(((trdprice != null) && (trdprice.length() > 0)) && (Double.parseDouble(trdprice) <= 0)){
									// Toasts and direction dialogs here use the adapter's own
									// context, while the update and its toast use
									// AlertRecordsAll.cont.
									Toast.makeText(cont, "Invalid Alert Price!!!", Toast.LENGTH_SHORT).show();
								}else{
									
									if(alrtchkbxactive.isChecked()){
										trdactive = "true";
									}else{
										trdactive = "false";
									}
									
									int radioid = radioGroup.getCheckedRadioButtonId();
								    radioSelectedButton = (RadioButton) dialogView.findViewById(radioid);
								    // The checked button is looked up in the dialog's view, not
								    // the activity's.
								    String radiotext = radioSelectedButton.getText().toString().trim();
								    
								    double dbalrtprc = Double.parseDouble(trdprice);
									double dbltpprc = Double.parseDouble(trdltpprc);
									
									// With LTP 50, an alert of 45 allows only Down, an alert of 55
									// allows only Up, and an alert of 50 allows either.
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
								    
								    // The record is changed in place, so the backing list's entry
								    // already shows the edit before the update and reload.
								    tempRecord.setLimitUpDownName(radiotext);
									tempRecord.setAlertpriceName(trdprice);
									tempRecord.setPriceNameLtp(trdltpprc);
									tempRecord.setActiveName(trdactive);
									tempRecord.setSymbolName(trdsymbol);
									tempRecord.setDateName(trddate);
									
									DaoService.getInstance(AlertRecordsAll.cont).executeService("AlertData", "update" , tempRecord,null);	
									Toast.makeText(AlertRecordsAll.cont, "Record successfully edited.", Toast.LENGTH_SHORT).show();
									
									trdedtprice.setText("");
									trdtxtpriceltp.setText("0");
									
								    viewDialog.dismiss();
									
									AlertRecordsAll.loadRecordList(AlertRecordsAll.listviewrecordsalert);
								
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
			
			// Loads the record into the dialog. A stored direction other than Up or Down leaves
			// the layout's default radio choice, and an active value other than "true" or "false"
			// leaves the checkbox as inflated.
			private void loadEditRecordData() {
				String symltp = tempRecord.getPriceNameLtp();
				String updown = tempRecord.getLimitUpDownName();
				
				if(updown.equalsIgnoreCase("Up")){
					radioGroup.check(R.id.alrtradiolimitup);
				}else if(updown.equalsIgnoreCase("Down")){
					radioGroup.check(R.id.alrtradiolimitdown);
				}
				
				// The date is reset to now, so saving an edit restamps the alert with the edit
				// time.
				Calendar c = Calendar.getInstance();                   
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				alrttxtdate.setText("" + formattedDate);		
				
				
				trdedtprice.setText("" + tempRecord.getAlertpriceName());
				trdtxtpriceltp.setText("" + symltp);
				trdedtsymbol.setText("" + tempRecord.getSymbolName());
				
				
				String brk = tempRecord.getActiveName();
				if(brk.equalsIgnoreCase("true")){
					alrtchkbxactive.setChecked(true);
				}else if(brk.equalsIgnoreCase("false")){
					alrtchkbxactive.setChecked(false);
				}
			}
		});

		return convertView1;
	}

	/**
	 * View references cached per row through setTag; rectextorder is the active-state icon.
	 */
	public class ViewHolder {
		public ImageView rectextorder;
		public TextView alrttxtdate,rectextprice,rectextsymbol;
		public Button recbtnedit, recbtndelete;
	}	
}
