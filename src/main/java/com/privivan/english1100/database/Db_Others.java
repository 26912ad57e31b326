/*
 * Copies a prebuilt SQLite file from the app's assets and keeps a single user record in table
 * mkut, with each value passed through the UtilsApplication encoding helpers. Construction copies
 * the asset when no readable file exists or when the stored version is below DVVERSION, then opens
 * a direct connection in the field database. The record methods ignore that field; each opens the
 * helper's own connection and closes it before returning. addToMKUT clears the table before
 * inserting, so getMKUT reads just the first row, and updateToMKUT changes one column of rows
 * matched on column a.
 */
package com.privivan.english1100.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Db_Others extends SQLiteOpenHelper {
    /**
     * A stored version below this value makes construction recopy the asset over the file,
     * deleting the saved user row.
     */
    public static final int DVVERSION = 1; // When Update this number
    // increase by One
    public static final String DB_OTHERS = "new1100_others.db";
    private   int sdkVersion;
    public static String TAG = "DataBases";
    public final Context context;
    /**
     * Column names of the user table; addToMKUT writes a through k, in the order listed in
     * addToMKUT.
     */
    public static final String TB_MKUT = "mkut";
    public static final String KEY_MKUT_A = "a";
    public static final String KEY_MKUT_B = "b";
    public static final String KEY_MKUT_C = "c";
    public static final String KEY_MKUT_D = "d";
    public static final String KEY_MKUT_E = "e";
    public static final String KEY_MKUT_F = "f";
    public static final String KEY_MKUT_G = "g";
    public static final String KEY_MKUT_H = "h";
    public static final String KEY_MKUT_I = "i";
    public static final String KEY_MKUT_J = "j";
    public static final String KEY_MKUT_K = "k";
    public static final String KEY_MKUT_L = "l";
    public static final String KEY_MKUT_M = "m";

    /**
     * Positions used by getMKUT's cursor reads, so they must match the column order of the mkut
     * table in the asset.
     */
    public static final int CUL_MKUT_A = 0;
    public static final int CUL_MKUT_B = 1;
    public static final int CUL_MKUT_C = 2;
    public static final int CUL_MKUT_D = 3;
    public static final int CUL_MKUT_E = 4;
    public static final int CUL_MKUT_F = 5;
    public static final int CUL_MKUT_G = 6;
    public static final int CUL_MKUT_H = 7;
    public static final int CUL_MKUT_I = 8;
    public static final int CUL_MKUT_J = 9;
    public static final int CUL_MKUT_K = 10;
    public static final int CUL_MKUT_L = 11;
    public static final int CUL_MKUT_M = 12;

    public SQLiteDatabase database;
    public static String DB_PATH, DB_PATHFINAL;

    /**
     * Static DB_PATH belongs to this class alone, so it does not share a value with Db_Dic2's
     * field of the same name.
     */
    public Db_Others(Context context) {
        super(context, DB_OTHERS, null, DVVERSION);
        this.context = context;
        sdkVersion = Build.VERSION.SDK_INT;
        context.getPackageName();
        DB_PATH = context.getDatabasePath(DB_OTHERS).toString();
        // Strips the file name from the full path, leaving the folder with its trailing separator
        // for DB_PATH + DB_OTHERS.
        DB_PATH = DB_PATH.replace(DB_OTHERS, "");
        openDataBase();
        // curVersion is read before setVersion, so a fresh file at 0 is copied below as well.
        int curVersion = database.getVersion();
        if (curVersion == 0) {
            database.setVersion(DVVERSION);
        }
        if (curVersion < DVVERSION) {
            try {
                // The handle is closed before the copy and opened again on the copied file, so the
                // version below is written to it.
                database.close();
                copyDatabase();
                database = SQLiteDatabase.openDatabase(DB_PATH + DB_OTHERS, null, SQLiteDatabase.OPEN_READWRITE);
                Log.d(TAG, "Upgrade DB from v." + curVersion + " to v." + DVVERSION);
                // Recording DVVERSION after the copy means the next construction sees curVersion ==
                // DVVERSION and skips the copy.
                database.setVersion(DVVERSION);
            } catch (IOException e) {
                Log.d(TAG, "Upgrade error");
                throw new Error("Error upgrade database!");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Not anything yet
    }

    // Check Database
    private boolean checkDatabaseExists() {
        SQLiteDatabase tempDB = null;
        try {
            tempDB = SQLiteDatabase.openDatabase(DB_PATH + DB_OTHERS, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
            Log.e(TAG, "Error while checking db");
        }
        if (tempDB != null) {
            tempDB.close();
        }
        return tempDB != null;
    }

    // Copy database to application
    private void copyDatabase() throws IOException {
        // Overwrites the file at DB_PATH + DB_OTHERS with the asset's bytes, 1024 bytes per read.
        InputStream myInput = context.getAssets().open(DB_OTHERS);
        String outputFileName = DB_PATH + DB_OTHERS;
        OutputStream myOutput = new FileOutputStream(outputFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        UtilsApplication.logMessage("DbVersion", "Copy DB " + DVVERSION);
        // Close the streams
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies only when checkDatabaseExists finds no file that opens read-only; a copy failure
     * becomes an Error, which catch blocks for Exception do not stop.
     */
    public void createDataBase() {
        boolean dbExist = checkDatabaseExists();
        if (!dbExist) {
            // Opening through the helper first creates the database directory for the copy; its
            // connection is closed before the copy overwrites the file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e(TAG, "Copying error");
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(Db_Others.class.toString(), "Database already exists");
        }
    }

    /**
     * Later calls return the cached connection without checking the file again.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_OTHERS;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    // Encode and Decode
    public String encodeBase64(String str) {
        // Every "==" is removed from the encoded text; on exception the input is returned as is.
        try {
            str = UtilsApplication.enCodeBase64(str).replace("==", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public String decodeBase64(String str) {
        try {
            str = UtilsApplication.deCodeBase64(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Strips the literal text "/n", not newlines; if decoding failed, this runs on the
        // undecoded input.
        return str.replace("/n", "");
    }

    /**
     * Deletes every row; a null where clause matches the whole table.
     */
    public void removeMKUT() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TB_MKUT, null, null);
            db.close(); // Closing database connection
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    public void addToMKUT(DatumUser datumUser) {
        try {
            // Clearing first keeps the table at one row after the insert, the only row getMKUT
            // reads.
            removeMKUT();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // String.valueOf turns a null field into the text "null", which getMKUT strips back
            // out after decoding.
            values.put(KEY_MKUT_A, encodeBase64(String.valueOf(datumUser.getId())));
            values.put(KEY_MKUT_B, encodeBase64(String.valueOf(datumUser.getName())));
            values.put(KEY_MKUT_C, encodeBase64(String.valueOf(datumUser.getEmail())));
            values.put(KEY_MKUT_D, encodeBase64(String.valueOf(datumUser.getMobile())));
            values.put(KEY_MKUT_E, encodeBase64(String.valueOf(datumUser.getPackage1())));
            values.put(KEY_MKUT_F, encodeBase64(String.valueOf(datumUser.getPackage2())));
            values.put(KEY_MKUT_G, encodeBase64(String.valueOf(datumUser.getPackage3())));
            values.put(KEY_MKUT_H, encodeBase64(String.valueOf(datumUser.getPackage4())));
            values.put(KEY_MKUT_I, encodeBase64(String.valueOf(datumUser.getPackage5())));
            values.put(KEY_MKUT_J, encodeBase64(String.valueOf(datumUser.getPackage6())));
            values.put(KEY_MKUT_K, encodeBase64(String.valueOf(datumUser.getCountryCode())));
            db.insert(TB_MKUT, null, values);
            UtilsApplication.logClick();
            db.close(); // Closing database connection
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    /**
     * b is the column to set, column is its new value before encoding, and rows are matched where
     * column a equals encodeBase64(a); nothing happens when column is null.
     */
    public void updateToMKUT(String a, String b, String column) {
        try {
            if (column != null) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(b, encodeBase64(column));
                db.update(TB_MKUT, values, "a = '" + encodeBase64(a) + "'", null);
                db.close(); // Closing database connection
            }
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    /**
     * Returns an empty DatumUser when the table has no row, and null when any step throws,
     * including a non-numeric id.
     */
    public DatumUser getMKUT() {
        DatumUser datumUser = null;
        try {
            // Select All Query
            String selectQuery = "SELECT * FROM " + TB_MKUT;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            datumUser = new DatumUser();
            if (cursor.moveToFirst()) {
                // The id is parsed from decoded text; input that Integer.valueOf cannot parse
                // throws and leads to the null return.
                datumUser.setId(Integer.valueOf(decodeBase64(cursor.getString(CUL_MKUT_A))));
                // replace removes every "null" substring, so a stored null name comes back as "",
                // and the same text inside a real value is removed too.
                datumUser.setName(decodeBase64(cursor.getString(CUL_MKUT_B)).replace("null", ""));
                datumUser.setEmail(decodeBase64(cursor.getString(CUL_MKUT_C)).replace("null", ""));
                datumUser.setMobile(decodeBase64(cursor.getString(CUL_MKUT_D)).replace("null", ""));
                datumUser.setPackage1(decodeBase64(cursor.getString(CUL_MKUT_E)).replace("null", ""));
                datumUser.setPackage2(decodeBase64(cursor.getString(CUL_MKUT_F)).replace("null", ""));
                datumUser.setPackage3(decodeBase64(cursor.getString(CUL_MKUT_G)).replace("null", ""));
                datumUser.setPackage4(decodeBase64(cursor.getString(CUL_MKUT_H)).replace("null", ""));
                datumUser.setPackage5(decodeBase64(cursor.getString(CUL_MKUT_I)).replace("null", ""));
                datumUser.setPackage6(decodeBase64(cursor.getString(CUL_MKUT_J)).replace("null", ""));
                datumUser.setCountryCode(decodeBase64(cursor.getString(CUL_MKUT_K)).replace("null", ""));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
            return null;
        }
        return datumUser;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // On API level 26 and above the connection leaves write-ahead logging, writing straight
        // into the main database file.
        if(sdkVersion >= Build.VERSION_CODES.O) {
            db.disableWriteAheadLogging();
        }
    }
}
