/*
 * Holds app-wide constants and mutable static state: server addresses, preference keys, and values
 * shared between screens such as the last alert id and the banner list. Most addresses are built
 * from DOMAIN_URL at class initialisation. Those ending in '?' expect a query string appended by
 * the caller, and those with <..> markers expect the markers replaced, as AlertMessage does with
 * <un> and <lid>.
 */
package com.belmetra.screen.util;

import com.belmetra.screen.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class SystemParameters {

	public static final String GROUP_NAME_HEADER			=	"Items";
	public static final String GROUP_NAME_RECEIVER_URL		=	"http://www.quotefeed.example/QuoteFeed/M3/GetSymbols.aspx?";
	public static final String DATA_RECEIVER_URL		=	"http://www.quotefeed.example/QuoteFeed/M3/MviewInfo.aspx?";
	public static final String DOMAIN_URL1			=	"http://www.quotefeed.example/QuoteFeed/M3/";
	/**
	 * Template whose <unm>, <pwd>, <fnm> and <mob> markers are left for a caller to fill in before
	 * the request.
	 */
	public static  String REGISTER_URL="http://www.quotefeed.example/quotefeed/M/Registration.aspx?username=<unm>&password=<pwd>&fullname=<fnm>&mobile=<mob>";
	

	/**
	 * DOMAIN_URL and every address built from it are computed once, in textual order, when the
	 * class initialises. Assigning DOMAIN_IP later therefore leaves them all unchanged.
	 */
	public static String DOMAIN_IP			=	"www.quotefeed.example/QuoteFeed/M/";
	public static String DOMAIN_URL			=	"http://"+DOMAIN_IP;
	
	public static  String BANNER_URL			=	"http://www.quotefeed.example/quotefeed/M/GetAdvs.aspx?username=<mobileno>&password=<pinnumber>";	
	public static  String OTP_URL			=	"http://quotefeed.example/quotefeed/M/VerifyOTP.aspx?username=<mobileno>&mobile=<mob>&otp=<otp>";
	/**
	 * A single list instance shared through this static field, empty when the class loads.
	 */
	public static  List<BannerBean> bannerlist= new ArrayList<BannerBean>();
	
	public static String loginUrl				=   DOMAIN_URL+"Clientlogin.aspx?";
	public static String logoutUrl				=   DOMAIN_URL+"Logout.aspx?";
	public static String dataReceiverURL1		=	DOMAIN_URL+"MviewInfo.aspx?";
	public static String dataReceiverURL13		=	DOMAIN_URL+"viewInfo.aspx?";
	public static String symbolReceiverURL		=	DOMAIN_URL+"GetSymbols.aspx?";
	public static String singleSymbolDataReceiverURL		=	DOMAIN_URL+"GetSymbolsPrice.aspx?";
	
	/**
	 * AlertMessage fills <un> with the encoded user name and <lid> with altid, the last alert id
	 * already shown.
	 */
	public static String purchaseAlertUrl		=	DOMAIN_URL+"Alerts/GetAlert.aspx?username=<un>&lastid=<lid>";
	/**
	 * AlertMessage appends the encoded username, password and imei query directly after the
	 * trailing '?'.
	 */
	public static String lastAlertIdUrl		=	DOMAIN_URL+"Alerts/LastAlertID.aspx?";
	public static String getAllAlertsUrl		=	DOMAIN_URL+"Alerts/GetAllAlerts.aspx?";
	/**
	 * Last alert id known to AlertMessage. 0 means no baseline yet, so the next id read is
	 * recorded without showing a toast.
	 */
	public static int altid =0;
	
	public static String updateLogin		=	DOMAIN_URL+"LoggedinEntry.aspx?";
	public static String newsReceiverURL			=	DOMAIN_URL+"GetNews.aspx";
	public static String newsReceiverURLfooter			=	DOMAIN_URL+"GetFooter.aspx";
	
	public static final String DATA_HEADER					=	"Data";
	/**
	 * LOGIN_HEADER and LOGOUT_HEADER hold the same text, so comparing a reply with either gives
	 * the same result.
	 */
	public static final String LOGIN_HEADER					=	"Success";
	public static final String LOGOUT_HEADER					=	"Success";
	
	public static  String CREDENTIALS			=	"";
	public static  String CURRENT_GROUP			=	"";
	public static  String Default_GROUP			=	"";
	/**
	 * Static values, so they return to these defaults whenever the process starts again.
	 */
	public static int REFRESH_RATE				=	1;
	public static int FONT_SIZE				=	16;
	
	/**
	 * Keys into SharedPreferences. Changing a value here means data saved under the old key is no
	 * longer found. AlertMessage reads PREFS_IMEI, USER_NAME_EDIT_TEXT_PREFERENCE and
	 * PIN_EDIT_TEXT_PREFERENCE from the default preferences.
	 */
	public static final String PREFS_IMEI		=	"imEi";
	public static final String PREFS_CHKSELECTED		=	"prefChkSelected";
	public static final String OTPMOBILE_PREF       ="otpmob";
	public static final String OTPUSERNAME_PREF       ="otpusrnm";
	public static final String OTP_PREFERENCE        = "otpyesno";
	public static final String REFRESH_RATE_PREFERENCE       = "refreshInterval";
	public static final String PREFS_REMEMBERME       	 ="rememberMe";
	public static final String PLAY_ALERT_SOUND_PREFERENCE     = "playAlertSound";
	public static final String USER_NAME_EDIT_TEXT_PREFERENCE	=	"userName";
	public static final String PIN_EDIT_TEXT_PREFERENCE			=	"passWord";
	public static final String SAVED_RATES_DATA_PREFERENCE		=	"savedratesdata";
	public static final String PREFS_MODE	="prfmode";
	
	public static final String PREFS_CHKARRAY	="chkedarray";
	public static final String PREFS_ORDERARRAY	="orderarray";
	
	public static final String PREFS_CHKARRAYBOOL	="chkedarraybool";
	public static final String PREFS_BOOLCHKBOX	="boolchkbox";
	
	public static final String PREFS_DATA2G		=	"DataRef2g";
	public static final String PREFS_DATA3G		=	"DataRef3g";
	public static final String PREFS_ITEM1=		"Itemperpage1";
	public static final String PREFS_ITEM2=		"Itemperpage2";
    public static final String PREFS_SCREEN2G       = "ScreenRef2g";
    public static final String PREFS_SCREEN3G       = "ScreenRef3g";
	public static  boolean playAlertSound		=	false;
	public static final String shareurl="I AM USING QuoteFeed Viewer. SERVICE NO.1 LIVE EQUITY MARKET PORTAL. DOWNLOAD ANDROID APP FROM http://www.quotefeed.example/mobileapps/Android/QuoteFeed.apk";
	
	
	
	/**
	 * Final and built from DOMAIN_URL at initialisation; its path differs in letter case from
	 * lastAlertIdUrl.
	 */
	public static final String GET_ALERTID_URL = DOMAIN_URL+"alerts/lastalertid.aspx?";
	
	public static final String GET_LASTALERT_URL = DOMAIN_URL+"alerts/getalertsms.aspx?";
	
	public static final String GET_ALLALERT_URL = DOMAIN_URL+"alerts/getallalertssms.aspx?";
	
}
