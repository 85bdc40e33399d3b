/*
 * Routes a string-named request to DatabaseHelper: the table name picks an entity class by
 * reflection and a method keyword picks the operation. A single lazily built instance holds the
 * shared helper, and each result is either the helper's data or a small JSON status string.
 */
package com.belmetra.screen.database;

import android.content.Context;

public class DaoService {

	static DatabaseHelper dbHelper;
	private static DaoService daoService = null;

	private static final String METHOD_GET = "get";
	private static final String METHOD_INSERT = "insert";
	private static final String METHOD_UPDATE = "update";
	private static final String METHOD_DELETE = "delete";
	private static final String METHOD_FIND = "find";
	private static final String METHOD_RESET = "reset";
	private static final String METHOD_CLEAR = "clear";
	private static final String METHOD_DELETE_ALL = "deleteall";
	private static final String METHOD_GETTABLEITEMCOUNT = "count";


	private static final String MODEL_PATH = "com.belmetra.screen.database.";
	
	private static final long ROW_PER_PAGE = 10;


	/**
	 * Synchronized so only one instance is built; the context given on the first call is the one
	 * the helper keeps, and contexts passed later are ignored.
	 */
	public static synchronized DaoService getInstance(Context context) {
		if (daoService == null) {
			daoService = new DaoService(context);
		}
		return daoService;
	}

	private DaoService(Context ctx) {
		dbHelper = DatabaseHelper.getHelper(ctx);
	}

	public Object executeService(String _tablename, String _method, BaseEntity _obj, ExtraParams _params) {
		Object responseObj = "";
		if ((_tablename == null || _tablename.equals("") || _tablename.equals("null")) && 
				(_method == null || _method.equals("") || _method.equals("null")) && 
				(_obj == null || _obj.equals("") || _obj.equals("null"))) {
			return "{\"result\":\"Parameter invalid.\"}";
		}
		try {

			// Matching is done on the lower-cased prefix, so "Insert" and "getById" both work. A
			// null _obj throws when its id is read just below, which ends in the error result.
			String _method_name = _method.toLowerCase();

			Long id = _obj.getId();
	        long max_record = ROW_PER_PAGE;
	        // A maxrecord of 0 or less keeps the default of 10; a maxrecord of 25 instead limits a
	        // find to 25 rows.
	        if(_params != null && _params.getMaxrecord()>0){
	        	max_record = _params.getMaxrecord();
	        }
			// The table name must match the class name exactly. For example, "AlertData" loads
			// com.belmetra.screen.database.AlertData. An unknown name throws and ends in the
			// error result.
			Class<? extends BaseEntity> classObject = (Class<? extends BaseEntity>) Class
					.forName(MODEL_PATH + _tablename);
			
			if ((_method_name).startsWith(METHOD_GET)) {
				return dbHelper.queryById(id, classObject);
			} else if ((_method_name).startsWith(METHOD_INSERT)) {
				// When create reports -1, nothing is returned here and the method ends with the
				// empty string set at its start.
				if(dbHelper.create(_obj, classObject) != -1){
					return "{\"result\":\"success\"}";	
				}
			} else if ((_method_name).startsWith(METHOD_UPDATE)) {
				dbHelper.update(_obj, classObject);
				return "{\"result\":\"success\"}";				
			} else if ((_method_name).startsWith(METHOD_DELETE) && !(_method_name).startsWith(METHOD_DELETE_ALL)) {
				dbHelper.deleteById(id, classObject);
				return "{\"result\":\"success\"}";				
			} else if ((_method_name).startsWith(METHOD_RESET)) {
				dbHelper.resetTables(classObject);			
				return "{\"result\":\"success\"}";				
			} else if ((_method_name).startsWith(METHOD_CLEAR)) {
				dbHelper.clearTables(classObject);			
				return "{\"result\":\"success\"}";				
			} else if ((_method_name).startsWith(METHOD_DELETE_ALL)) {
				dbHelper.clearTables(classObject);
				return "{\"result\":\"success\"}";				
			} else if ((_method_name).startsWith(METHOD_FIND)) {
				long start_id = -1 * ROW_PER_PAGE;
				
				return dbHelper.find(_obj, classObject, start_id, max_record);
			} else if ((_method_name).startsWith(METHOD_GETTABLEITEMCOUNT)) {
				return dbHelper.getRecordCount(classObject);
			} else {
				responseObj = "{\"result\":\"No method found with name " + _method_name + "\"}"; 
			}
		} catch (Exception e) {
			responseObj = "{\"result\":\"error\"}";
			e.printStackTrace();

		}
		return responseObj;
	}
}
