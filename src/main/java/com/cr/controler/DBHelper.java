package com.cr.controler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton helper over a database file copied from the app's assets. The schema is not created in
 * code.
 */
public class DBHelper extends SQLiteOpenHelper{
	
	/**
	 * Where the database lies on a phone. The copy, the check and the open use the helper's own
	 * file, context.getDatabasePath(DATABASE_NAME), the one SQLiteOpenHelper opens.
	 */
	public static final String DB_PATH = "/data/com.cr.mytask.activity/databases/my_task.db";
	private static DBHelper dbHelp;
	private static Context context;
	
	public static final String TBL_AD_DOC_TYPE_MST = "ad_doc_type_mst";
	public static final String TBL_AD_GENERAL_MST ="ad_general_mst"; //general master
	public static final String TBL_AD_GENERAL_TYPE_MST ="ad_general_type_mst"; //general type mst
	public static final String TBL_AD_ID_MST = "ad_id_mst";
	public static final String TBL_AD_USER_MST = "ad_user_mst";
	public static final String TBL_APK_VERSION_INFO = "apk_version_info";	//apk version info
	public static final String TBL_TAX_HEAD_MST = "tax_head_mst";	//tax head mst	
	public static final String TBL_PROFILE_MST = "profile_mst"; //profile mst	
	public static final String TBL_NOTE_MST = "note_master"; //note mst	

  
	private String TAG = DBHelper.class.getSimpleName();

	private static final String DATABASE_NAME = "my_task.db";

	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase myDataBase = null; 

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		DBHelper.context = context;
	}
	public static DBHelper getInstance(Context context) {
		// The first caller's context is the one kept; later calls ignore their argument.
		if(dbHelp==null){
			dbHelp = new DBHelper(context);
		}
		return dbHelp;
	}
	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public boolean createDB() throws IOException {

		// Returns true only when the asset was copied during this call. It returns false when the
		// file already existed or the copy failed.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
			return false;
		} else {

			//By calling this method an empty database will be created into
			//the default system path of the application, so it can be
			//overwritten with the bundled database.
			this.getReadableDatabase().close();

			try {
				copyDataBase();
				Log.i(TAG, "Database created successfully.");
				return true;
			} catch (IOException e) {
				Log.e(TAG, e.toString());
				return false;
			}
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {
		String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
		SQLiteDatabase checkDB = null;
		try {
			// Opening read-only doubles as an existence test: a missing file throws
			// SQLiteException and leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
			System.out.println("checkDB=" + checkDB);
		} catch (SQLiteException e) {
			// database does't exist yet.
			e.printStackTrace();
		}
		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = myDataBase.rawQuery("PRAGMA foreign_keys = ON", null);
		// A query runs only when its cursor is stepped.
		cursor.moveToFirst();
		cursor.close();
	}

	/**
	 * Empty because all tables come from the copied asset. A database created here without the
	 * copy has no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqldatabase) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}


	public void	deleteDatabase(){
		context.deleteDatabase(DATABASE_NAME);
	}
	public void closeDB() {
		// closes the connection  
		if(myDataBase!=null){
			myDataBase.close();
		}
	}

	public Object getAdDocType(String sdesc){

		Cursor cursor = null;
		String query = "select * from "+DBHelper.TBL_AD_DOC_TYPE_MST+" dm where dm.ADDTM_SDESC=?";
		Object[] adDocObj = null;
		try{
		 // String.valueOf(null) yields "null", so a null sdesc looks up the literal text "null".
		 cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(sdesc)});
		 // Always 11 slots, which stay null when no row matches. Only the first matching row is
		 // read, and the table needs at least 11 columns. Null is returned only when rawQuery
		 // throws.
		 adDocObj = new Object[11]; 
		if(cursor!=null&&cursor.getCount()!=0){
			cursor.moveToFirst();
			adDocObj[0]=cursor.getString(0);
			adDocObj[1]=cursor.getString(1);
			adDocObj[2]=cursor.getString(2);
			adDocObj[3]=cursor.getString(3);
			adDocObj[4]=cursor.getString(4);
			adDocObj[5]=cursor.getString(5);
			adDocObj[6]=cursor.getString(6);
			adDocObj[7]=cursor.getString(7);
			adDocObj[8]=cursor.getString(8);
			adDocObj[9]=cursor.getString(9);
			adDocObj[10]=cursor.getString(10);
		}
		}catch(SQLException e){
			Log.e(TAG, "getAdDocType "+e.getStackTrace());
		}
		if(cursor!=null&&!cursor.isClosed()){
			cursor.close();
		}
		return adDocObj;
	}
	
	public void modifyAdDocType(String sdesc,String addtmNo) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("ADDTM_CNO", addtmNo);
			// Sets ADDTM_CNO on every row with this short description. Failures are only printed.
			this.getWritableDatabase().update(TBL_AD_DOC_TYPE_MST,cv, "ADDTM_SDESC=?", new String[]{String.valueOf(sdesc)});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
}
