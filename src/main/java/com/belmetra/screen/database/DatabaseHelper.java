/*
 * Opens the app's SQLite file through ORMLite and serves as the data layer for each entity listed
 * in the classes array. One shared instance creates those tables on first open, drops and
 * recreates them on a version change, and caches one DAO and one table config per class. Its
 * generic CRUD, search and count methods take the entity class as a parameter, and most of them
 * rethrow ORMLite's checked SQLException as Android's unchecked one.
 */
package com.belmetra.screen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// The name of the database file on the file system
	private static final String DATABASE_NAME = "livemvmmarketview.db";

	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper helper = null;
	/**
	 * Filled from the classes array by simple name, so "AlertData" maps to AlertData.class; being
	 * static, it is shared by every instance.
	 */
	public static final Map<String, Class<? extends BaseEntity>> classesMap = new HashMap<String, Class<? extends BaseEntity>>();

	/**
	 * Every table the helper creates or drops comes from this array, so a new entity must be added
	 * here to get a table.
	 */
	private final Class<? extends BaseEntity>[] classes = new Class[] { AlertData.class };
	private static final String TAG = "DatabaseHelper";

	// cached DAOs, one per entity class
	private final Map<Class<? extends BaseEntity>, Dao<? extends BaseEntity, Long>> daos = new HashMap<Class<? extends BaseEntity>, Dao<? extends BaseEntity, Long>>();
	private final Map<Class<? extends BaseEntity>, DatabaseTableConfig<? extends BaseEntity>> tableConfigs = new HashMap<Class<? extends BaseEntity>, DatabaseTableConfig<? extends BaseEntity>>();

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}

	/**
	 * The constructor is private and getHelper is synchronized, so only one helper is ever built
	 * through getHelper.
	 */
	private DatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		
		for (int i = 0; i < classes.length; i++) {
			Log.i(TAG, "name-" + 0 + ";" + classes[i].getSimpleName());
			classesMap.put(classes[i].getSimpleName(), classes[i]);
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		createTables(db, connectionSource);
	}
	
	/**
	 * Every version change drops all listed tables and recreates them empty, so stored alerts do
	 * not survive an upgrade.
	 */
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		deleteTables(db, connectionSource);
		createTables(db, connectionSource);
	}

	/**
	 * Clearing the caches after closing forces getDaoEx and getTableConfig to build fresh objects
	 * if the helper is used again.
	 */
	public void close() {
		super.close();

		daos.clear();
		tableConfigs.clear();
	}

	/**
	 * Looks the DAO up in the cache first and only asks ORMLite on a miss, storing the result; the
	 * unchecked cast holds because each entry is stored under its own class.
	 */
	public <T extends BaseEntity> Dao<T, Long> getDaoEx(Class<T> classObject) {

		Dao<T, Long> dao;

		if (daos.containsKey(classObject))
			dao = (Dao<T, Long>) daos.get(classObject);
		else {
			try {
				dao = getDao(classObject);
			} catch (SQLException exc) {
				throw new android.database.SQLException(exc.getMessage());
			}
			daos.put(classObject, dao);
		}

		return dao;
	}

	public <T extends BaseEntity> DatabaseTableConfig<T> getTableConfig(Class<T> classObject) {

		DatabaseTableConfig<T> tableConfig;

		if (tableConfigs.containsKey(classObject))
			tableConfig = (DatabaseTableConfig<T>) tableConfigs
					.get(classObject);
		else {
			try {
				tableConfig = DatabaseTableConfig.fromClass(
						getConnectionSource(), classObject);
			} catch (SQLException exc) {
				throw new android.database.SQLException(exc.getMessage());
			}

			tableConfigs.put(classObject, tableConfig);
		}

		return tableConfig;
	}

	public <T extends BaseEntity> String getTableName(Class<T> classObject) {

		return getTableConfig(classObject).getTableName();
	}

	/**
	 * Reads column names from the table config; with onlyForeignFields true only foreign-key
	 * columns are kept, so an entity without any gives an empty array.
	 */
	public <T extends BaseEntity> String[] getColumnNames(Class<T> classObject, boolean onlyForeignFields) {
		List<String> names = new ArrayList<String>();

		try {
			DatabaseTableConfig<? extends BaseEntity> tableConfig = getTableConfig(classObject);
			SqliteAndroidDatabaseType dt = new SqliteAndroidDatabaseType();

			for (FieldType type : tableConfig.getFieldTypes(dt)) {
				if (onlyForeignFields) {
					if (type.isForeign())
						names.add(type.getColumnName());
				} else
					names.add(type.getColumnName());

			}

		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}

		return names.toArray(new String[0]);
	}

	public <T extends BaseEntity> T queryById(long id, Class<T> classObject) {
		T entity = null;
		try {
			entity = getDaoEx(classObject).queryForId(id);
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}

		return entity;
	}

	public <T extends BaseEntity> long create(BaseEntity entity, Class<T> classObject) {

		long id = -1;

		try {

			int result = getDaoEx(classObject).create(classObject.cast(entity));

			// The DAO reports how many rows it wrote; only a count of 1 returns the entity's id,
			// and any other count leaves -1.
			if (result == 1)
				id = entity.getId();

		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}

		return id;
	}

	public <T extends BaseEntity> void update(BaseEntity entity, Class<T> classObject) throws IllegalArgumentException, IllegalAccessException, SQLException {
			int result = getDaoEx(classObject).update(classObject.cast(entity));
			
			// Java assertions run only when enabled, so by default a count other than 1 passes
			// without notice.
			assert (result == 1);

	}

	public <T extends BaseEntity> void deleteById(long id, Class<T> classObject) {
		try {
			int result = getDaoEx(classObject).deleteById(id);

			assert (result == 1);
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
	}

	public <T extends BaseEntity> void deleteIds(Collection<Long> ids, Class<T> classObject) {
		try {			
			int result = getDaoEx(classObject).deleteIds(ids);

			assert (result > 0);
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
	}

	/**
	 * Builds a query by example: each annotated field of search_criteria that holds a value
	 * becomes a LIKE condition on the matching column of classObject, joined with AND.
	 * getDeclaredFields skips inherited fields, so the id never becomes a condition.
	 */
	public <T extends BaseEntity> List<? extends BaseEntity> find(BaseEntity search_criteria, Class<T> classObject, long start_id, long max_record_per_page) {
		
		PreparedQuery<T> queryObj = null;
		List<? extends BaseEntity> _list = null;
		try {
			Where<T, Long> wheres = getDaoEx(classObject).queryBuilder().offset(start_id).limit(max_record_per_page).where();
			boolean more_than_one_param = false;

			try {

		        //reading the properties from the search criteria
		        Field[] fieldlist = search_criteria.getClass().getDeclaredFields();
		        for (Field _field : fieldlist) {
		        	Annotation annotation = _field.getAnnotation(DatabaseField.class);
		        	if (annotation instanceof DatabaseField) {
		        		String propertyName = _field.getName();
		                _field.setAccessible(true);
		                Object sourceProperty = _field.get(search_criteria);
		                // Null, empty, "0" and "0.0" count as not set. For an AlertData with
		                // symbolName "ABC" and alertpriceName "0", only a LIKE on symbol22_name
		                // with ABC is added.
		                if (sourceProperty != null && 
		                		!sourceProperty.equals("") && 
		                		!sourceProperty.toString().equalsIgnoreCase("0") && 
		                		!sourceProperty.toString().equalsIgnoreCase("0.0")) {
		                	//looping through target classObject to find corresponding field name for source field into target
		                    Field[] targetflds = classObject.getDeclaredFields();
		                    for (Field _targetfield : targetflds) {
		                    	// Fields are matched by name ignoring case, and the condition uses
		                    	// the target field's column name, so criteria of another class
		                    	// with the same field names also work.
		                    	if(_targetfield.getName().equalsIgnoreCase(propertyName)){
		    	                	DatabaseField myAnnotation = _targetfield.getAnnotation(DatabaseField.class);
		    	                	if (myAnnotation != null) {
		    	                        // and() is only called once a first condition exists, so
		    	                        // the first LIKE is never preceded by a dangling AND.
		    	                        if(more_than_one_param){
		    	                        	wheres = wheres.and();
		    	                        } 
		    	    	                wheres = wheres.like(myAnnotation.columnName(), sourceProperty);
		    							more_than_one_param = true;
		    	                	}
		    	                } 
		                    }
						
						}
					}
		        	}
		        }catch(Exception e){
		        	// A reflection failure is printed and the query continues with the conditions
		        	// gathered so far.
		        	e.printStackTrace();
				}
	
			// With no conditions added the where clause is empty, so the condition id > -1 is
			// added to give the query a clause that matches every row with a non-negative id.
			if(wheres.toString().equals("") || wheres.toString().toLowerCase().indexOf("empty")>=0){
				wheres = wheres.gt("id", "-1");
			}			
		    queryObj = wheres.prepare();
			Log.d(TAG, "query find:" + queryObj.getStatement());
			_list = getDaoEx(classObject).query(queryObj);
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
		
		return _list;
	}	
	
	public <T extends BaseEntity> List<? extends BaseEntity> getAll(Class<T> classObject) {

		List<? extends BaseEntity> _list = null;
		try {
			_list = getDaoEx(classObject).queryForAll();

		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}

		return _list;
	}

	public <T extends BaseEntity> long getRecordCount(Class<T> classObject) {
		long _count = 0;
		try {
			_count = getDaoEx(classObject).countOf();		
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
		
		return _count;
	}
	
	private void createTables(SQLiteDatabase db,
			ConnectionSource connectionSource) {

		for (Class<? extends BaseEntity> clazz : classes) {
			createTable(clazz, connectionSource);
		}

	}

	private void deleteTables(SQLiteDatabase db,
			ConnectionSource connectionSource) {

		for (Class<? extends BaseEntity> clazz : classes) {
			dropTable(clazz, connectionSource);
		}

	}

	private void createTable(Class<? extends BaseEntity> classObject,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, classObject);

		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
	}

	private void dropTable(Class<? extends BaseEntity> classObject,
			ConnectionSource connectionSource) {
		try {
			// The false flag makes a missing table throw instead of being ignored, and the error
			// surfaces as Android's SQLException.
			TableUtils.dropTable(connectionSource, classObject, false);
		} catch (SQLException exc) {
			throw new android.database.SQLException(exc.getMessage());
		}
	}

	/**
	 * Drops and then recreates one table, which discards its rows along with the table;
	 * clearTables below only deletes the rows.
	 */
	public void resetTables(Class<? extends BaseEntity> classes) throws SQLException {
		dropTable(classes, connectionSource);
		createTable(classes, connectionSource);
	}

	public void clearTables(Class<? extends BaseEntity> classes) throws SQLException {
		TableUtils.clearTable(connectionSource, classes);
	}
}
