/*
 * Opens a prebuilt SQLite dictionary that is copied from the app's assets into the database
 * folder, and keeps favorites and user categories in it. The constructor calls openDataBase, which
 * copies the asset if no readable file exists and opens a direct read-write connection in the
 * field database; the stored version is then compared with DVVERSION, and a lower one causes a
 * fresh copy over the file. The query and update methods do not use that field: each opens the
 * helper's own connection with getReadableDatabase or getWritableDatabase and closes it before
 * returning. Word rows link to categories through their edited column, so category deletes also
 * reset matching word rows in both tables.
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

import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.models.DictionaryListModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Db_Dic2 extends SQLiteOpenHelper {
    /**
     * The constructor compares the file's stored version with this value, so raising it makes
     * every install below it recopy the asset on the next construction, replacing all favorites
     * and category rows in the file.
     */
    public static final int DVVERSION = 5;// When Update this number
    // increase by One
    public static final String DB_NAME = "new1100_dic.db";
    public static String TAG = "DataBases";
    public final Context context;
    private   int sdkVersion;
    // Tables
    public static final String TB_DIC_EN_NAME = "dic_en_fa";
    public static final String TB_DIC_FA_NAME = "dic_fa_en";
    public static final String TB_DIC_CATEGORY = "category";
    // EN_FA, FA_EN Key
    public static final String KEY_DIC_ID = "id";
    public static final String KEY_DIC_EDITED = "edited";
    public static final String KEY_DIC_FAVORITES = "favorites";
    public static final String KEY_DIC_HISTORY = "history";
    public static final String KEY_DIC_WORD = "word";
    public static final String KEY_DIC_RESULT = "result";
    // category Key
    public static final String KEY_DIC_CAT_ID = "id";
    public static final String KEY_DIC_CAT_TITLE = "title";
    public static final String KEY_DIC_CAT_FAV = "fav";
    public static final String KEY_DIC_CAT_A = "a";
    public static final String KEY_DIC_CAT_B = "b";
    public static final String KEY_DIC_CAT_C = "c";
    public static final String KEY_DIC_CAT_D = "d";
    /**
     * Opened directly on the file path by openDataBase and reused by the constructor; it is
     * separate from the helper-managed connections that the query methods open and close.
     */
    public SQLiteDatabase database;
    /**
     * Static, so every construction rewrites DB_PATH for all instances; it holds the folder with a
     * trailing separator, and file paths are built as DB_PATH + DB_NAME.
     */
    public static String DB_PATH, DB_PATHFINAL;


    public Db_Dic2(Context context) {
        super(context, DB_NAME, null, DVVERSION);
        this.context = context;
        sdkVersion = Build.VERSION.SDK_INT;
        // getDatabasePath returns the full file path; removing the file name leaves only the
        // folder, e.g. ".../databases/new1100_dic.db" becomes ".../databases/".
        DB_PATH = context.getDatabasePath(DB_NAME).toString();
        DB_PATH = DB_PATH.replace(DB_NAME,"");
        // Must run before database.getVersion below, since it is what assigns the field, copying
        // the asset first when no readable file exists.
        openDataBase();
        // curVersion keeps the version read before setVersion, so a fresh file at 0 is still below
        // DVVERSION and gets copied again below.
        int curVersion = database.getVersion();
        if (curVersion == 0) {
            database.setVersion(DVVERSION);
        }
        if (curVersion < DVVERSION) {
            try {
                // The handle is closed before the copy and opened again on the copied file, which
                // then gets the version.
                database.close();
                copyDatabase();
                database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                database.setVersion(DVVERSION);
                Log.d(TAG, "Upgrade DB from v." + curVersion + " to v." + DVVERSION);
            } catch (IOException e) {
                Log.d(TAG, "Upgrade error");
                // Error is not a subclass of Exception, so callers that catch Exception do not
                // stop this failure.
                throw new Error("Error upgrade database!");
            }
        }

    }

    /**
     * Left empty because the tables come from the copied asset file, not from code.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //nothing
    }

    /**
     * Left empty; version changes are handled in the constructor by recopying the asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Not anything yet
    }


    // Check Database
    private boolean checkDatabaseExists() {
        // The file counts as present only if it opens read-only as SQLite; a missing or unreadable
        // file raises SQLException, which leaves tempDB null and makes the result false.
        SQLiteDatabase tempDB = null;
        try {
            tempDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
            Log.e(TAG, "Error while checking db");
        }
        if (tempDB != null) {
            tempDB.close();
        }
        return tempDB != null;
    }

    //Copy database to application
    private void copyDatabase() throws IOException {
        // Streams the asset named DB_NAME over the file at DB_PATH + DB_NAME, replacing any
        // existing content.
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outputFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outputFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the > 0 test stops the loop; each pass writes only
        // the length bytes actually read into the 1024-byte buffer.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies the asset only when checkDatabaseExists finds no readable file; a copy failure is
     * rethrown as an Error.
     */
    public void createDataBase() {
        boolean dbExist = checkDatabaseExists();
        if (!dbExist) {
            // Opening through the helper first creates the database directory, so FileOutputStream
            // has a folder to write into. Its connection is closed before copyDatabase overwrites
            // the file it created.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e(TAG, "Copying error");
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(Db_Dic2.class.toString(), "Database already exists");
        }
    }

    /**
     * Only the first call creates and opens the file; later calls return the cached connection
     * unchanged.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * Closes the directly opened connection first, then lets the helper close its own.
     */
    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    // Encode and Decode
    public String encodeBase64(String str) {
        // The result of UtilsApplication.enCodeBase64 has every "==" removed; if it throws, the
        // input string is returned unchanged.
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
        // Removes the two-character text "/n" (a slash and the letter n), not newline characters;
        // when decoding throws, this runs on the original string.
        return str.replace("/n", "");
    }

    /**
     * Returns every row whose word starts with the trimmed input; an empty list comes back when
     * the connection cannot be opened, and rows read before a query error are kept.
     */
    public List<DictionaryListModels> getResultByWord(String word, boolean isEnFa) {
        // Select All Query
        List<DictionaryListModels> dictionaryListModels = new ArrayList<>();
        String selectQuery = "";
        SQLiteDatabase db;
        try {
            // A helper-managed connection, independent of the field database, and closed at the
            // end of this method.
            db = this.getReadableDatabase();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
            return dictionaryListModels;
        }
        try {
            // isEnFa true queries TB_DIC_FA_NAME and false queries TB_DIC_EN_NAME.
            if (isEnFa) {
                selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE " + KEY_DIC_WORD + " LIKE ?";
            } else {
                selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE " + KEY_DIC_WORD + " LIKE ?";
            }

            // The input is bound as a parameter with "%" appended, so LIKE does a prefix match: "
            // cat " becomes "cat%", matching both "cat" and "category".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{word.trim() + "%"});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DictionaryListModels listModels = new DictionaryListModels();
                    // Columns are read by position, so the table must keep the order id, edited,
                    // favorites, history, word, result.
                    listModels.set_id(cursor.getInt(0));
                    listModels.setEdited(cursor.getString(1));
                    listModels.setFavorites(cursor.getString(2));
                    listModels.setHistory(cursor.getString(3));
                    listModels.setWord(cursor.getString(4));
                    listModels.setResult(cursor.getString(5));
                    dictionaryListModels.add(listModels);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }
        try {
            db.close();
        }catch (Exception e){
            UtilsApplication.logToast(e.toString());
        }
        return dictionaryListModels;
    }

    /**
     * filter > 0 keeps only favorites filed under that category id (edited column); filter <= 0
     * keeps all favorites. sortOrder 0 sorts by word and 1 by history; no other value builds a
     * query.
     */
    public List<DictionaryListModels> getAllFavorites(int filter, int sortOrder) {
        // Select All Query
        List<DictionaryListModels> dictionaryListModels = new ArrayList<>();
        // Both queries stay empty unless sortOrder is 0 or 1; any exception in this method is
        // logged and the rows gathered so far are returned.
        String selectQuery = "";
        String selectQuery2 = "";
        try {
            SQLiteDatabase database2 = this.getReadableDatabase();
            // --- FA_EN ---//
            if (sortOrder == 0) {
                if (filter > 0) {
                    // filter is an int written into the SQL as quoted text, e.g. filter 3 gives
                    // edited = '3'.
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " AND " + KEY_DIC_EDITED + " = '" + filter + "'" + " ORDER BY " + KEY_DIC_WORD;
                } else {
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " ORDER BY " + KEY_DIC_WORD;
                }
            } else if (sortOrder == 1) {
                if (filter > 0) {
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " AND " + KEY_DIC_EDITED + " = '" + filter + "'" + " ORDER BY " + KEY_DIC_HISTORY;
                } else {
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " ORDER BY " + KEY_DIC_HISTORY;
                }
            }
            Cursor cursor = database2.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    DictionaryListModels listModels = new DictionaryListModels();
                    listModels.set_id(cursor.getInt(0));
                    listModels.setEdited(cursor.getString(1));
                    listModels.setFavorites(cursor.getString(2));
                    listModels.setHistory(cursor.getString(3));
                    listModels.setWord(cursor.getString(4));
                    listModels.setResult(cursor.getString(5));
                    dictionaryListModels.add(listModels);
                } while (cursor.moveToNext());
            }

            // The EN rows are appended after all FA rows, so the list holds two separately sorted
            // groups rather than one merged order.
            if (sortOrder == 0) {
                if (filter > 0) {
                    selectQuery2 = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " AND " + KEY_DIC_EDITED + " = '" + filter + "'" + " ORDER BY " + KEY_DIC_WORD;
                } else {
                    selectQuery2 = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " ORDER BY " + KEY_DIC_WORD;
                }
            } else if (sortOrder == 1) {
                if (filter > 0) {

                    selectQuery2 = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " AND " + KEY_DIC_EDITED + " = '" + filter + "'" + " ORDER BY " + KEY_DIC_HISTORY;
                } else {
                    selectQuery2 = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE " + KEY_DIC_FAVORITES + " = '1'" + " ORDER BY " + KEY_DIC_HISTORY;
                }
            }
            cursor.close();
            // The first connection is closed here, so the next getReadableDatabase call opens a
            // new one for the second table.
            database2.close();
            SQLiteDatabase database2B = this.getReadableDatabase();
            Cursor cursor2 = database2B.rawQuery(selectQuery2, null);
            // looping through all rows and adding to list
            cursor2.moveToFirst();
            if (!cursor2.isAfterLast()) {
                do {
                    DictionaryListModels listModels = new DictionaryListModels();
                    listModels.set_id(cursor2.getInt(0));
                    listModels.setEdited(cursor2.getString(1));
                    listModels.setFavorites(cursor2.getString(2));
                    listModels.setHistory(cursor2.getString(3));
                    listModels.setWord(cursor2.getString(4));
                    listModels.setResult(cursor2.getString(5));
                    dictionaryListModels.add(listModels);
                } while (cursor2.moveToNext());
            }
            cursor2.close();
            database2B.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DB ERROR", e.toString());
        }
        return dictionaryListModels;
    }

    /**
     * Clears favorites, history and edited to "0" on every word row filed under category id; an id
     * of 0 matches rows already at edited 0 and rewrites them with the same zeros.
     */
    public void deleteFavEnByCatId(int id) { // Reset
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, "0");
            values.put(KEY_DIC_HISTORY, "0");
            values.put(KEY_DIC_EDITED, "0");
            db.update(TB_DIC_EN_NAME, values, KEY_DIC_EDITED + " = ?", new String[]{String.valueOf(id)});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    public void deleteFavFaByCatId(int id) { // Reset
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, "0");
            values.put(KEY_DIC_HISTORY, "0");
            values.put(KEY_DIC_EDITED, "0");
            db.update(TB_DIC_FA_NAME, values, KEY_DIC_EDITED + " = ?", new String[]{String.valueOf(id)});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    /**
     * Updates every row whose word equals the input exactly; edited, and with it the category
     * link, is left as it was.
     */
    public void updateFavEn(String word, String favorites, String history) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, favorites);
            values.put(KEY_DIC_HISTORY, history);
            db.update(TB_DIC_EN_NAME, values, KEY_DIC_WORD + " = ?", new String[]{word});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    public void updateFavFa(String word, String favorites, String history) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, favorites);
            values.put(KEY_DIC_HISTORY, history);
            db.update(TB_DIC_FA_NAME, values, KEY_DIC_WORD + " = ?", new String[]{word});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    /**
     * Marks the matching rows as favorites and files them under category edited; that edited value
     * is what getAllFavorites and deleteFavEnByCatId later filter on.
     */
    public void addToFavEn(String word, int edited, String history) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_EDITED, edited);
            values.put(KEY_DIC_FAVORITES, "1");
            values.put(KEY_DIC_HISTORY, history);
            db.update(TB_DIC_EN_NAME, values, KEY_DIC_WORD + " = ?", new String[]{word});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    public void addToFavFa(String word, int edited, String history) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_EDITED, edited);
            values.put(KEY_DIC_FAVORITES, "1");
            values.put(KEY_DIC_HISTORY, history);
            db.update(TB_DIC_FA_NAME, values, KEY_DIC_WORD + " = ?", new String[]{word});
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }
    // Category
    public void addToCategory(DicCategoryModels models) {
        // Inserts a new row, letting the table assign the id; any exception is caught and not
        // reported.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_CAT_TITLE, models.getTitle());
            values.put(KEY_DIC_CAT_FAV, models.getFav());
            values.put(KEY_DIC_CAT_A, models.getA());
            values.put(KEY_DIC_CAT_B, models.getB());
            values.put(KEY_DIC_CAT_C, models.getC());
            values.put(KEY_DIC_CAT_D, models.getD());
            db.insert(TB_DIC_CATEGORY, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
        }
    }

    /**
     * The callback receives the number of rows changed, 0 when no row has that id; it is not
     * called if an exception is thrown before the update.
     */
    public void updateCategory(DicCategoryModels models, AfterUpdate afterUpdate) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_CAT_TITLE, models.getTitle());
            values.put(KEY_DIC_CAT_FAV, models.getFav());
            values.put(KEY_DIC_CAT_A, models.getA());
            values.put(KEY_DIC_CAT_B, models.getB());
            values.put(KEY_DIC_CAT_C, models.getC());
            values.put(KEY_DIC_CAT_D, models.getD());
            // updating row
            int update = db.update(TB_DIC_CATEGORY, values, KEY_DIC_CAT_ID + " = ?",
                    new String[]{String.valueOf(models.getId())});
            afterUpdate.WhenUpdateComplite(update);
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    public void deleteFavCategoryById(int id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TB_DIC_CATEGORY, KEY_DIC_CAT_ID + " = ?", new String[]{String.valueOf(id)});
            db.close(); // Closing database connection
            // Each reset opens its own writable connection, after the category row is already
            // deleted.
            deleteFavEnByCatId(id);
            deleteFavFaByCatId(id);
            db.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
    }

    /**
     * Reads every category row, with columns read by position from id through d.
     */
    public List<DicCategoryModels> getAllCategory() {
        List<DicCategoryModels> categoryModels = new ArrayList<>();
        try {
            // This local shadows the field database; the field's connection is left open.
            SQLiteDatabase database = this.getWritableDatabase();
            // Select All Query
            String selectQuery = "SELECT * FROM " + TB_DIC_CATEGORY;

            Cursor cursor = database.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DicCategoryModels models = new DicCategoryModels();
                    models.setId(cursor.getInt(0));
                    models.setTitle(cursor.getString(1));
                    models.setFav(cursor.getString(2));
                    models.setA(cursor.getString(3));
                    models.setB(cursor.getString(4));
                    models.setC(cursor.getString(5));
                    models.setD(cursor.getString(6));
                    categoryModels.add(models);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            UtilsApplication.logToast(e.toString());
        }
        return categoryModels;
    }

    /**
     * Receives the row count from updateCategory.
     */
    public interface AfterUpdate {
        void WhenUpdateComplite(int i);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // On API level 28 and above the connection leaves write-ahead logging, so writes go into
        // the main database file.
        if(sdkVersion >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
    }
}
