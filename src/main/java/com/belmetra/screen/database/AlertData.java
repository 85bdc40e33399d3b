/*
 * Maps one alert row to an ORMLite table named after the class, with every value, prices included,
 * kept as a String. The public column-name constants are the names the annotations use, and
 * DatabaseHelper.find reads those annotations to turn a filled-in instance into LIKE conditions.
 */
package com.belmetra.screen.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class AlertData extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 3037430267277957159L;
	/**
	 * Each constant is both the column name stored in the table and the name find puts in its
	 * WHERE clause, so renaming one changes the stored schema.
	 */
	public static final String DATE_FIELD = "date_name";
	public static final String LIMITUPDOWN_FIELD = "limit22_updown";
	public static final String ALERTPRICE_FIELD = "alertprice22_name";
	public static final String PRICELTP_FIELD = "priceltp22_name";
	public static final String SYMBOL_FIELD = "symbol22_name";
	public static final String ACTIVE_FIELD = "active_name";
	
	@DatabaseField(columnName = DATE_FIELD, defaultValue = "")
	  private String dateName;
	@DatabaseField(columnName = LIMITUPDOWN_FIELD, defaultValue = "")
	  private String limitUpDownName;
	/**
	 * Price columns default to "0", and find treats "0" and "0.0" as unset, so an alert price of
	 * zero cannot be used as a search filter.
	 */
	@DatabaseField(columnName = ALERTPRICE_FIELD, defaultValue = "0")
	  private String alertpriceName;
	@DatabaseField(columnName = PRICELTP_FIELD, defaultValue = "0")
	  private String priceNameLtp;
	@DatabaseField(columnName = SYMBOL_FIELD, defaultValue = "")
	  private String symbolName;
	@DatabaseField(columnName = ACTIVE_FIELD, defaultValue = "")
	  private String activeName;
	public String getDateName() {
		return dateName;
	}
	public void setDateName(String dateName) {
		this.dateName = dateName;
	}
	public String getLimitUpDownName() {
		return limitUpDownName;
	}
	public void setLimitUpDownName(String limitUpDownName) {
		this.limitUpDownName = limitUpDownName;
	}
	public String getAlertpriceName() {
		return alertpriceName;
	}
	public void setAlertpriceName(String alertpriceName) {
		this.alertpriceName = alertpriceName;
	}
	public String getPriceNameLtp() {
		return priceNameLtp;
	}
	public void setPriceNameLtp(String priceNameLtp) {
		this.priceNameLtp = priceNameLtp;
	}
	public String getSymbolName() {
		return symbolName;
	}
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}
	public String getActiveName() {
		return activeName;
	}
	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	
}
