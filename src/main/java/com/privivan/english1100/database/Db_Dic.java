/*
 * Gives the app one SQLite file of word pairs, copied from the bundled assets to the app's
 * database path and reached through the shared database handle. The constructor opens the file,
 * copying it first when it is missing, and copies it again when its stored user version is below
 * DVVERSION; every query method afterwards relies on that handle being open. Two word tables hold
 * entries with a favorite flag, a date in history and a category id kept in the edited column, and
 * a third table holds the categories. Removing a category clears the favorite fields of every
 * entry whose edited value matches its id.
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

import com.privivan.english1100.models.DataModels.DicFAModels;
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

/**
 * Extends SQLiteOpenHelper for its close and onOpen hooks and its own handle; onCreate and
 * onUpgrade stay empty because the schema arrives with the copied file rather than from SQL run
 * here.
 */
public class Db_Dic extends SQLiteOpenHelper {

    public static String TAG = "DataBases";
    //Path of the application database on the device.
    public static String DB_PATH2;
    public static String DB_PATHFINAL;
    public static final String DB_NAME = "new1100_dic.db";
    /**
     * Single handle shared by every query and update method; set by openDataBase and replaced
     * after an upgrade copy, so it is null only until the constructor's first open.
     */
    public SQLiteDatabase database;
    public final Context context;
    /**
     * Written as the SQLite user version after each copy; raising it makes every device whose file
     * holds a lower value replace that file with the asset copy on the next construction.
     */
    public static final int DVVERSION = 3;
    /**
     * Captured once so onOpen can decide about write-ahead logging.
     */
    private int sdkVersion;

    /**
     * The raw query strings further down repeat these table names as literals, so renaming a table
     * means changing both places.
     */
    public static final String TB_DIC_EN_NAME = "dic_en_fa";
    public static final String TB_DIC_FA_NAME = "dic_fa_en";
    public static final String TB_DIC_CATEGORY = "category";

    public static final String KEY_DIC_ID = "id";
    /**
     * Holds the id of the category a favorite is filed under: addToFavEn and addToFavFa write it,
     * and deleteFavEnByCatId and deleteFavFaByCatId match rows on it.
     */
    public static final String KEY_DIC_EDITED = "edited";
    public static final String KEY_DIC_FAVORITES = "favorites";
    /**
     * Holds the date string passed when a word is favorited; getAllFavorites and
     * getResultByWordInFav order by it as text.
     */
    public static final String KEY_DIC_HISTORY = "history";
    public static final String KEY_DIC_WORD = "word";
    public static final String KEY_DIC_RESULT = "result";

    public static final String KEY_DIC_CAT_ID = "id";
    public static final String KEY_DIC_CAT_TITLE = "title";
    public static final String KEY_DIC_CAT_FAV = "fav";
    public static final String KEY_DIC_CAT_A = "a";
    public static final String KEY_DIC_CAT_B = "b";
    public static final String KEY_DIC_CAT_C = "c";
    public static final String KEY_DIC_CAT_D = "d";

    public Db_Dic(Context context) {
        super(context, DB_NAME, null, DVVERSION);
        this.context = context;
        this.sdkVersion = Build.VERSION.SDK_INT;
        context.getPackageName();
        // Static, so each new instance rewrites it; checkDataBase, copyDataBase, openDataBase and
        // the upgrade reopen all read this one path.
        DB_PATH2 = context.getDatabasePath(DB_NAME).getPath();


        /*
         * Checks the version of the database on the device; if it is older than
         * DVVERSION, the database is copied again from the assets.
         */
        openDataBase();
        // getVersion reads SQLite's user_version field of the opened file.
        int myVersion = database.getVersion();
        // Worked trace: if the file reads 0, 3 is written here, yet myVersion stays 0, so the copy
        // below still runs and 3 is written again on the new file; on the next launch the file
        // reads 3 and no copy happens. A file reading 2 is likewise replaced.
        if (myVersion == 0)
            database.setVersion(DVVERSION);
        // The copy overwrites the whole file, so favorites, history and categories stored in it
        // are replaced by the rows in the asset.
        if (myVersion < DVVERSION) {
            try {
                // The handle is closed before the copy and opened again on the copied file, so the
                // version below is written to it.
                database.close();
                copyDataBase();
                // Opened directly rather than through the helper, so onOpen does not run for this
                // handle.
                database = SQLiteDatabase.openDatabase(DB_PATH2, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                Log.d(TAG, "Upgrade DB from v." + myVersion + " to v." + DVVERSION);
                database.setVersion(DVVERSION);
            } catch (IOException e) {
                Log.d(TAG, "Upgrade error");
                // An Error is not an Exception, so catch (Exception) blocks around the constructor
                // do not stop it.
                throw new Error("Error upgrade database!");
            }
        }
    }

    /**
     * Reports whether the file at DB_PATH2 opens as a database. The flags omit
     * CREATE_IF_NECESSARY, so a missing file throws SQLiteException, a subclass of the caught
     * SQLException, and false comes back instead of a new empty file being made.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH2, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException e) {
            Log.e(TAG, "Error while checking db");
        }
        if (checkDB != null) {
            // Database exists in the default location in the device, no need to copy it
            checkDB.close();
        }
        return checkDB != null;
    } //end of CheckDataBase

    /**
     * Streams the asset named DB_NAME onto DB_PATH2 in 1024-byte chunks; FileOutputStream
     * truncates any existing file first, so the result is a byte copy of the asset. read returns
     * -1 at end of stream, which ends the loop.
     */
    private void copyDataBase() throws IOException {

        InputStream myInputStream = context.getAssets().open(DB_NAME);

        //Target database's path
        String outputName = DB_PATH2;

        OutputStream myOutput = new FileOutputStream(outputName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInputStream.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.close();
        myInputStream.close();
    }

    /**
     * Returns the encoded text with every "==" pair removed; if the encoder throws
     * UnsupportedEncodingException the input comes back unchanged, since the removal sits inside
     * the try.
     */
    public String encodeBase64(String text) {


        try {

            text = UtilsApplication.enCodeBase64(text);

            text = text.replace("==", "");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return text;
    }

    public String decodeBase64(String text) {

        try {
            text = UtilsApplication.deCodeBase64(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Removes the two characters slash and n, not newline characters; it runs even when
        // decoding failed, then on the original text.
        text = text.replace("/n", "");
        return text;
    }

    /**
     * Inserts one row into dic_en_fa with its explicit id. SQLiteDatabase.insert reports failure
     * by returning -1 rather than throwing, and that return is ignored, so a rejected row is
     * dropped without notice.
     */
    public void addTDIC_EnToFa(DicFAModels dicModel) {

        ContentValues values = new ContentValues();
        values.put(KEY_DIC_ID, dicModel.get_id());
        values.put(KEY_DIC_EDITED, dicModel.getEdited());
        values.put(KEY_DIC_FAVORITES, dicModel.getFavorites());
        values.put(KEY_DIC_HISTORY, dicModel.getHistory());
        values.put(KEY_DIC_WORD, (dicModel.getWord()));
        values.put(KEY_DIC_RESULT, dicModel.getResult());


        // Inserting Row
        database.insert(TB_DIC_EN_NAME, null, values);

        if (dicModel.get_id() == 38)
            UtilsApplication.logToast("R");
    }

    /**
     * Same insert as addTDIC_EnToFa, written into dic_fa_en.
     */
    public void addTDIC_FaToEn(DicFAModels dicModel) {

        ContentValues values = new ContentValues();
        values.put(KEY_DIC_ID, dicModel.get_id());
        values.put(KEY_DIC_EDITED, dicModel.getEdited());
        values.put(KEY_DIC_FAVORITES, dicModel.getFavorites());
        values.put(KEY_DIC_HISTORY, dicModel.getHistory());
        values.put(KEY_DIC_WORD, (dicModel.getWord()));
        values.put(KEY_DIC_RESULT, dicModel.getResult());


        // Inserting Row
        database.insert(TB_DIC_FA_NAME, null, values);

        if (dicModel.get_id() == 38)
            UtilsApplication.logToast("R");
    }

    /**
     * Adds a category row without an id, leaving the id column to the table's default. insert
     * returns the new row id or -1 on failure, so success > 0 tells the two apart; exceptions from
     * the getters or the insert are caught and shown through logToast.
     */
    public void addToCategory(DicCategoryModels category) {

        try {
            ContentValues values = new ContentValues();

            values.put(KEY_DIC_CAT_TITLE, (category.getTitle()));
            values.put(KEY_DIC_CAT_FAV, (category.getFav()));
            values.put(KEY_DIC_CAT_A, (category.getA()));
            values.put(KEY_DIC_CAT_B, (category.getB()));
            values.put(KEY_DIC_CAT_C, (category.getC()));
            values.put(KEY_DIC_CAT_D, (category.getD()));

            Long success = database.insert(TB_DIC_CATEGORY, null, values);


            if (success > 0)
                UtilsApplication.logToast("deleteFavCategoryById Is Success");
            else
                UtilsApplication.logToast("deleteFavCategoryById Is 0");

            UtilsApplication.logClick();

        } catch (Exception ex) {

            UtilsApplication.logToast("deleteFavCategoryById Is Error");
            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Marks every dic_en_fa row whose word equals the argument exactly as favorite "1", files it
     * under category id edited and stores date in history. A word with no row updates nothing and
     * raises no error.
     */
    public void addToFavEn(String word, int edited, String date) {

        try {
            ContentValues values = new ContentValues();

            values.put(KEY_DIC_EDITED, (edited));
            values.put(KEY_DIC_FAVORITES, ("1"));
            values.put(KEY_DIC_HISTORY, (date));


            database.update(TB_DIC_EN_NAME, values, "word = ?", new String[]{word});

        } catch (Exception ex) {

            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Same update as addToFavEn, applied to dic_fa_en.
     */
    public void addToFavFa(String word, int edited, String date) {

        try {
            ContentValues values = new ContentValues();

            values.put(KEY_DIC_EDITED, (edited));
            values.put(KEY_DIC_FAVORITES, ("1"));
            values.put(KEY_DIC_HISTORY, (date));


            database.update(TB_DIC_FA_NAME, values, "word = ?", new String[]{word});

        } catch (Exception ex) {

            UtilsApplication.logToast(ex.toString());

        }
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }

    /**
     * Copies the asset only when checkDataBase finds no openable file at DB_PATH2.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Opening through the helper creates the databases folder and a file at the path, so
            // the FileOutputStream in copyDataBase has somewhere to write; closing right after
            // releases that handle before the file is overwritten.
            getReadableDatabase();
            this.close();

            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, "Copying error");
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(Db_Dic.class.toString(), "Database already exists");
        }

    }

    /**
     * Empty because the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    /**
     * Empty; version changes are handled in the constructor by copying the file again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null where clause deletes every row of dic_en_fa.
     */
    public void deleteAllDICEN() {

        database.delete(TB_DIC_EN_NAME, null, null);
    }

    public void deleteAllDICFa() {

        database.delete(TB_DIC_FA_NAME, null, null);
    }

    /**
     * Removes the category with this id, then returns every entry filed under it in both word
     * tables to non-favorite. Worked trace for id 4: category row 4 goes, and each dic_en_fa or
     * dic_fa_en row whose edited is 4 gets favorites, history and edited set to "0". Both resets
     * run even when no category row matched.
     */
    public void deleteFavCategoryById(int id) {

        try {
            int success = database.delete(TB_DIC_CATEGORY, KEY_DIC_CAT_ID + " = ?", new String[]{String.valueOf(id)});

            if (success > 0)
                UtilsApplication.logToast("deleteFavCategoryById Is Success");
            else
                UtilsApplication.logToast("deleteFavCategoryById Is 0");


            // Each helper catches its own exceptions, so a failure in the first does not stop the
            // second.
            deleteFavEnByCatId(id);
            deleteFavFaByCatId(id);

        } catch (Exception ex) {
            UtilsApplication.logToast("deleteFavCategoryById Is Error");
            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Matches rows by the category id stored in edited and shows the count through logToast;
     * writing "0" into edited also detaches the row from any category.
     */
    public void deleteFavEnByCatId(int id) {

        try {
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, "0");
            values.put(KEY_DIC_HISTORY, "0");
            values.put(KEY_DIC_EDITED, "0");


            int success = database.update(TB_DIC_EN_NAME, values, KEY_DIC_EDITED + " = ?", new String[]{String.valueOf(id)});

            if (success > 0)
                UtilsApplication.logToast("deleteFavEnByCatId Is Success");
            else
                UtilsApplication.logToast("deleteFavEnByCatId Is 0");

        } catch (Exception ex) {
            UtilsApplication.logToast("deleteFavEnByCatId Is Error");
            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Mirror of deleteFavEnByCatId on dic_fa_en.
     */
    public void deleteFavFaByCatId(int id) {

        try {
            ContentValues values = new ContentValues();
            values.put(KEY_DIC_FAVORITES, "0");
            values.put(KEY_DIC_HISTORY, "0");
            values.put(KEY_DIC_EDITED, "0");


            int success = database.update(TB_DIC_FA_NAME, values, KEY_DIC_EDITED + " = ?", new String[]{String.valueOf(id)});

            if (success > 0)
                UtilsApplication.logToast("deleteFavFaByCatId Is Success");
            else
                UtilsApplication.logToast("deleteFavFaByCatId Is 0");
        } catch (Exception ex) {
            UtilsApplication.logToast("deleteFavFaByCatId Is Error");
            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Reads every category with SELECT *, so indexes 0 to 6 must follow the table's column order
     * id, title, fav, a, b, c, d. An exception is shown through logToast and the rows read so far
     * are returned.
     */
    public List<DicCategoryModels> getAllCategory() {
        List<DicCategoryModels> categoryModels = new ArrayList<>();

        try {
            // Select All Query
            String selectQuery = "SELECT * FROM category";

            Cursor cursor = database.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DicCategoryModels category = new DicCategoryModels();

                    category.setId(cursor.getInt(0));
                    category.setTitle((cursor.getString(1)));
                    category.setFav((cursor.getString(2)));
                    category.setA((cursor.getString(3)));
                    category.setB((cursor.getString(4)));
                    category.setC((cursor.getString(5)));
                    category.setD((cursor.getString(6)));

                    categoryModels.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception ex) {
            UtilsApplication.logToast(ex.toString());
        }

        return categoryModels;
    }

    /**
     * Loads the whole dic_en_fa table; indexes 0 to 5 assume the column order id, edited,
     * favorites, history, word, result. Unlike getAllCategory it has no try, so query errors reach
     * the caller.
     */
    public List<DicFAModels> getAllDicEnToFa() {
        List<DicFAModels> entries = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM dic_en_fa";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DicFAModels dicModel = new DicFAModels();

                dicModel.set_id(cursor.getInt(0));
                dicModel.setEdited(cursor.getString(1));
                dicModel.setFavorites((cursor.getString(2)));
                dicModel.setHistory((cursor.getString(3)));
                dicModel.setWord((cursor.getString(4)));
                dicModel.setResult((cursor.getString(5)));

                entries.add(dicModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return entries;
    }

    /**
     * Same column mapping as getAllDicEnToFa, over dic_fa_en.
     */
    public List<DicFAModels> getAllDicFa() {
        List<DicFAModels> entries = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM dic_fa_en";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DicFAModels dicModel = new DicFAModels();

                dicModel.set_id(cursor.getInt(0));
                dicModel.setEdited(cursor.getString(1));
                dicModel.setFavorites((cursor.getString(2)));
                dicModel.setHistory((cursor.getString(3)));
                dicModel.setWord((cursor.getString(4)));
                dicModel.setResult((cursor.getString(5)));

                entries.add(dicModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return entries;
    }

    /**
     * Returns favorites from dic_en_fa first, then from dic_fa_en, with no ordering applied, so
     * the list is two unsorted runs.
     */
    public List<DicFAModels> getAllFavDic() {
        List<DicFAModels> entries = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM dic_en_fa WHERE favorites = 1";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DicFAModels dicModel = new DicFAModels();

                dicModel.set_id(cursor.getInt(0));
                dicModel.setEdited(cursor.getString(1));
                dicModel.setFavorites((cursor.getString(2)));
                dicModel.setHistory((cursor.getString(3)));
                dicModel.setWord((cursor.getString(4)));
                dicModel.setResult((cursor.getString(5)));

                entries.add(dicModel);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        //============= FA======================
        selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = 1";

        // This second query runs on the helper's own writable handle, not on database, so the
        // first call opens that handle and triggers onOpen.
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DicFAModels dicModel = new DicFAModels();

                dicModel.set_id(cursor.getInt(0));
                dicModel.setEdited(cursor.getString(1));
                dicModel.setFavorites((cursor.getString(2)));
                dicModel.setHistory((cursor.getString(3)));
                dicModel.setWord((cursor.getString(4)));
                dicModel.setResult((cursor.getString(5)));

                entries.add(dicModel);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return entries;
    }

    /**
     * Collects favorites from dic_fa_en and then dic_en_fa, each sorted on its own, so the list is
     * two sorted runs rather than one. sort 0 orders by word and sort 1 by history as text; edit
     * above 0 keeps only rows filed under that category id. Example: edit 2, sort 0 gives the
     * dic_fa_en favorites of category 2 by word, followed by the dic_en_fa ones by word. Errors
     * are logged and the rows already read are returned.
     */
    public List<DictionaryListModels> getAllFavorites(int edit, int sort) {
        List<DictionaryListModels> entries = new ArrayList<>();

        try {

            // Select All Query
            String selectQuery = "";
            if (sort == 0) {
                if (edit > 0) {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' AND edited = '" + edit + "' ORDER BY word";
                } else {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' ORDER BY word";
                }

            } else if (sort == 1) {

                if (edit > 0) {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' AND edited = '" + edit + "' ORDER BY history";
                } else {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' ORDER BY history";
                }

            }

            Cursor cursor;
            cursor = database.rawQuery(selectQuery, null);

            //============= FA======================
            cursor.moveToFirst();
            // moveToFirst on an empty cursor leaves it after the last row, so this check skips the
            // loop when nothing matched.
            if (!cursor.isAfterLast()) {
                do {
                    DictionaryListModels dicModel = new DictionaryListModels();
                    dicModel.set_id(cursor.getInt(0));
                    dicModel.setEdited(cursor.getString(1));
                    dicModel.setFavorites((cursor.getString(2)));
                    dicModel.setHistory((cursor.getString(3)));
                    dicModel.setWord((cursor.getString(4)));
                    dicModel.setResult((cursor.getString(5)));
                    entries.add(dicModel);
                } while (cursor.moveToNext());
            }

            String selectQuery2 = "";
            if (sort == 0) {
                if (edit > 0)
                    selectQuery2 = "SELECT * FROM dic_en_fa WHERE favorites = '1' AND edited = '" + edit + "' ORDER BY word";
                else
                    selectQuery2 = "SELECT * FROM dic_en_fa WHERE favorites = '1' ORDER BY word";
            } else if (sort == 1) {
                if (edit > 0)
                    selectQuery2 = "SELECT * FROM dic_en_fa WHERE favorites = '1' AND edited = '" + edit + "' ORDER BY history";
                else
                    selectQuery2 = "SELECT * FROM dic_en_fa WHERE favorites = '1' ORDER BY history";
            }

            // The first cursor is closed before the variable is reused for the second query.
            cursor.close();
//=============EN======================
            cursor = database.rawQuery(selectQuery2, null);

            // looping through all rows and adding to list
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    DictionaryListModels dicModel = new DictionaryListModels();
                    dicModel.set_id(cursor.getInt(0));
                    dicModel.setEdited(cursor.getString(1));
                    dicModel.setFavorites((cursor.getString(2)));
                    dicModel.setHistory((cursor.getString(3)));
                    dicModel.setWord((cursor.getString(4)));
                    dicModel.setResult((cursor.getString(5)));

                    entries.add(dicModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                Log.e("DB ERROR", ex.toString());

            } catch (Exception ex2) {
                UtilsApplication.logToast(ex2.toString());
            }
        }

        return entries;
    }

    /**
     * Looks a word up in dic_en_fa only and returns its first matching row, or null when none
     * matches, closing the cursor on both paths. String.valueOf turns a null word into the text
     * "null", which is then searched for.
     */
    public DicFAModels getDicByWord(String word) {


        String selectQuery = "SELECT * FROM dic_en_fa WHERE word = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(word)});

        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }

        DicFAModels dicModel = new DicFAModels();

        dicModel.set_id(cursor.getInt(0));
        dicModel.setEdited(cursor.getString(1));
        dicModel.setFavorites((cursor.getString(2)));
        dicModel.setHistory((cursor.getString(3)));
        dicModel.setWord((cursor.getString(4)));
        dicModel.setResult((cursor.getString(5)));

        if (cursor != null)
            cursor.close();

        return dicModel;

    }

    /**
     * Reads id column 0 of the row the cursor ends on in lessons; an empty table leaves lastId at
     * 0.
     */
    public int getLastId() {

        int lastId = 0;
        String selectQuery = "SELECT * FROM lessons ORDER BY id DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToLast())
            lastId = cursor.getInt(0);

        cursor.close();
        return lastId;
    }

    /**
     * Prefix search: the trimmed word gets a trailing %, so " app " becomes "app%" and matches
     * "apple". wordIsEn true searches dic_fa_en and false searches dic_en_fa. SQLite's LIKE
     * ignores ASCII case by default, and % or _ typed in the word act as wildcards. A null word
     * throws inside the try, so an empty list is returned.
     */
    public List<DictionaryListModels> getResultByWord(String word, boolean wordIsEn) {
        List<DictionaryListModels> entries = new ArrayList<>();
        try {
            String selectQuery;
            if (wordIsEn)
                selectQuery = "SELECT * FROM dic_fa_en WHERE word LIKE ?";
            else
                selectQuery = "SELECT * FROM dic_en_fa WHERE word LIKE ?";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{word.trim() + "%"});

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                do {
                    DictionaryListModels dicModel = new DictionaryListModels();
                    dicModel.set_id(cursor.getInt(0));
                    dicModel.setEdited(cursor.getString(1));
                    dicModel.setFavorites((cursor.getString(2)));
                    dicModel.setHistory((cursor.getString(3)));
                    dicModel.setWord((cursor.getString(4)));
                    dicModel.setResult((cursor.getString(5)));

                    entries.add(dicModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DB ERROR", ex.toString());
        }


        return entries;
    }

    /**
     * Prefix search among favorites only; unlike getResultByWord the word is not trimmed. sort 0
     * returns rows in table order and sort 1 by history, with the same wordIsEn table mapping as
     * getResultByWord. Each query string is also shown through logToast.
     */
    public List<DictionaryListModels> getResultByWordInFav(String word, boolean wordIsEn, int sort) {

        List<DictionaryListModels> entries = new ArrayList<>();
        try {
            String selectQuery = "";

            if (sort == 0) {
                if (wordIsEn) {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' AND  word LIKE ?";
                    UtilsApplication.logToast(selectQuery);
                } else {
                    selectQuery = "SELECT * FROM dic_en_fa WHERE favorites = '1' AND  word LIKE ?";
                    UtilsApplication.logToast(selectQuery);
                }

            } else if (sort == 1) {

                if (wordIsEn) {
                    selectQuery = "SELECT * FROM dic_fa_en WHERE favorites = '1' AND  word LIKE ? ORDER BY history";
                    UtilsApplication.logToast(selectQuery);
                } else {
                    selectQuery = "SELECT * FROM dic_en_fa WHERE favorites = '1' AND  word LIKE ? ORDER BY history";
                    UtilsApplication.logToast(selectQuery);
                }

            }


            // Only the queries above carry a placeholder
            String[] selectionArgs = selectQuery.isEmpty() ? null : new String[]{word + "%"};
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                do {
                    DictionaryListModels dicModel = new DictionaryListModels();
                    dicModel.set_id(cursor.getInt(0));
                    dicModel.setEdited(cursor.getString(1));
                    dicModel.setFavorites((cursor.getString(2)));
                    dicModel.setHistory((cursor.getString(3)));
                    dicModel.setWord((cursor.getString(4)));
                    dicModel.setResult((cursor.getString(5)));

                    entries.add(dicModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DB ERROR", ex.toString());
        }


        return entries;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (sdkVersion >= Build.VERSION_CODES.P)
            db.disableWriteAheadLogging();
    }

    //Copies the database from the assets if needed and opens it.
    public SQLiteDatabase openDataBase() throws SQLException {
        // Opens database only once; later calls return the same handle even if it has since been
        // closed.
        String myPath = DB_PATH2;
        if (database == null) {
            // createDataBase makes sure the file exists first, because the flags passed to
            // openDatabase cannot create one.
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        return database;
    }


    /**
     * Writes all six editable fields of the category whose id matches and passes the count of
     * changed rows, 0 when no id matched, to after. A null after throws once the update is already
     * saved; that exception, like any other here, is only shown through logToast.
     */
    public void updateCategory(DicCategoryModels category, AfterUpdate after) {
        try {
            ContentValues values = new ContentValues();

            values.put(KEY_DIC_CAT_TITLE, (category.getTitle()));
            values.put(KEY_DIC_CAT_FAV, (category.getFav()));
            values.put(KEY_DIC_CAT_A, (category.getA()));
            values.put(KEY_DIC_CAT_B, (category.getB()));
            values.put(KEY_DIC_CAT_C, (category.getC()));
            values.put(KEY_DIC_CAT_D, (category.getD()));

            int success = database.update(TB_DIC_CATEGORY, values, KEY_DIC_CAT_ID + " = ?", new String[]{String.valueOf(category.getId())});
            after.WhenUpdateComplite(success);

        } catch (Exception ex) {
            UtilsApplication.logToast(ex.toString());

        }
    }

    /**
     * Sets history for the matching word in dic_en_fa only, leaving the favorite flag and category
     * untouched.
     */
    public void updateDateOfAddToDic(String word, String date) {
        ContentValues values = new ContentValues();
        values.put(KEY_DIC_HISTORY, date);
        database.update(TB_DIC_EN_NAME, values, "word = ?", new String[]{word});
    }

    /**
     * Sets the favorite flag to fav and the date on every dic_en_fa row with this word; unlike
     * addToFavEn it leaves the category id in edited as it was.
     */
    public void updateFavEn(String word, String fav, String date) {

        getDicByWord(word);

        ContentValues values = new ContentValues();
        values.put(KEY_DIC_FAVORITES, fav);
        values.put(KEY_DIC_HISTORY, date);
        database.update(TB_DIC_EN_NAME, values, "word = ?", new String[]{word});

    }

    /**
     * Same update as updateFavEn, applied to dic_fa_en.
     */
    public void updateFavFa(String word, String fav, String date) {

        getDicByWord(word);

        ContentValues values = new ContentValues();
        values.put(KEY_DIC_FAVORITES, fav);
        values.put(KEY_DIC_HISTORY, date);
        database.update(TB_DIC_FA_NAME, values, "word = ?", new String[]{word});

    }

    /**
     * Callback for updateCategory that receives the number of rows changed.
     */
    public interface AfterUpdate {
        void WhenUpdateComplite(int success);
    }

    /**
     * Single-word lookup with a table choice: enTofa true reads dic_fa_en and false reads
     * dic_en_fa, each returning the first exact match or null, with the same null-word behavior as
     * the one-argument version.
     */
    public DicFAModels getDicByWord(String word, boolean enTofa) {


        String selectQuery = "";
        if (enTofa)
            selectQuery = "SELECT * FROM dic_fa_en WHERE word = ?";
        else
            selectQuery = "SELECT * FROM dic_en_fa WHERE word = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(word)});

        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }

        DicFAModels dicModel = new DicFAModels();

        dicModel.set_id(cursor.getInt(0));
        dicModel.setEdited(cursor.getString(1));
        dicModel.setFavorites((cursor.getString(2)));
        dicModel.setHistory((cursor.getString(3)));
        dicModel.setWord((cursor.getString(4)));
        dicModel.setResult((cursor.getString(5)));

        if (cursor != null)
            cursor.close();

        return dicModel;

    }
}
