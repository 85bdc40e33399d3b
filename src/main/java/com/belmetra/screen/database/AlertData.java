package com.belmetra.screen.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No tableName is given, so ORMLite derives the table name from this class.
 */
@DatabaseTable
public class AlertData extends BaseEntity implements Serializable {

	/**
	 * Keep this value fixed so instances serialized earlier can still be read back.
	 */
	private static final long serialVersionUID = 3037430267277957159L;
	/**
	 * find() pairs fields by Java field name and filters on the columnName given here, so renaming
	 * a field or a constant changes which column a search uses.
	 */
	public static final String DATE22_FIELD = "date_name";
	public static final String LIMITUPDOWN22_FIELD = "limit22_updown";
	public static final String ALERTPRICE22_FIELD = "alertprice22_name";
	public static final String PRICELTP22_FIELD = "priceltp22_name";
	public static final String SYMBOL22_FIELD = "symbol22_name";
	public static final String ACTIVE22_FIELD = "active_name";
	
	@DatabaseField(columnName = DATE22_FIELD, defaultValue = "")
	  private String dateName22;
	@DatabaseField(columnName = LIMITUPDOWN22_FIELD, defaultValue = "")
	  private String limitUpDownName22;
	/**
	 * Prices are stored as text with a default of "0". find() skips any value equal to "0" or
	 * "0.0", so a zero price can never be used as a search filter.
	 */
	@DatabaseField(columnName = ALERTPRICE22_FIELD, defaultValue = "0")
	  private String alertpriceName22;
	@DatabaseField(columnName = PRICELTP22_FIELD, defaultValue = "0")
	  private String priceNameLtp22;
	@DatabaseField(columnName = SYMBOL22_FIELD, defaultValue = "")
	  private String symbolName22;
	@DatabaseField(columnName = ACTIVE22_FIELD, defaultValue = "")
	  private String activeName22;
	public String getDateName22() {
		return dateName22;
	}
	public void setDateName22(String dateName22) {
		this.dateName22 = dateName22;
	}
	public String getLimitUpDownName22() {
		return limitUpDownName22;
	}
	public void setLimitUpDownName22(String limitUpDownName22) {
		this.limitUpDownName22 = limitUpDownName22;
	}
	public String getAlertpriceName22() {
		return alertpriceName22;
	}
	public void setAlertpriceName22(String alertpriceName22) {
		this.alertpriceName22 = alertpriceName22;
	}
	public String getPriceNameLtp22() {
		return priceNameLtp22;
	}
	public void setPriceNameLtp22(String priceNameLtp22) {
		this.priceNameLtp22 = priceNameLtp22;
	}
	public String getSymbolName22() {
		return symbolName22;
	}
	public void setSymbolName22(String symbolName22) {
		this.symbolName22 = symbolName22;
	}
	public String getActiveName22() {
		return activeName22;
	}
	public void setActiveName22(String activeName22) {
		this.activeName22 = activeName22;
	}

	
}
