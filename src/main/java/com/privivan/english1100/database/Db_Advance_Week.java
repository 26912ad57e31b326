/*
 * Keeps per-day review dates and smart-step progress for weekly lessons in a SQLite file copied
 * from an app asset. Opening follows the same path as Db_Advance: the constructor derives the
 * location, openDataBase copies the asset in when the file cannot be opened, and a stored user
 * version below DVVERSION triggers a fresh copy. Here DB_PATH holds only the directory, and every
 * use appends DB_NAME. The two update methods write through the helper's getWritableDatabase
 * connection and close it, apart from the `database` field the constructor keeps open, and pick
 * the target column from a "Day 1" to "Day 4" label.
 */
package com.privivan.english1100.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Db_Advance_Week extends SQLiteOpenHelper {

	/**
	 * A stored user version below this makes the constructor replace the file with the asset copy.
	 */
	public static final int DVVERSION = 1;

	public static String TAG = "DataBases"; // Tag just for the LogCat window
	/**
	 * Directory only, with its trailing separator; each read of it appends DB_NAME.
	 */
	public static String DB_PATH;   //Destination
	public static String DB_PATHFINAL;
	public static final String DB_NAME = "new1100_Advance_Week.db";// Database name

	/**
	 * Opened read-write by openDataBase and kept by the constructor; the update methods do not use
	 * it.
	 */
	public SQLiteDatabase database;
	public final Context context;
	private int sdkVersion;


	public static final String TB_EXAMS_WEEK_NAME = "lessons_week";

	/**
	 * Only the review-date and smart-step columns have names here, for days 1 to 4.
	 */
	public static final String KEY_LESSONS_WEEK_DATE_ID = "item_id";
	public static final String KEY_LESSONS_WEEK_DATE_REVIEW1 = "dateSmartReview1";
	public static final String KEY_LESSONS_WEEK_DATE_REVIEW2 = "dateSmartReview2";
	public static final String KEY_LESSONS_WEEK_DATE_REVIEW3 = "dateSmartReview3";
	public static final String KEY_LESSONS_WEEK_DATE_REVIEW4 = "dateSmartReview4";
	public static final String KEY_LESSONS_WEEK_STEP_SMART1 = "stepSmart1";
	public static final String KEY_LESSONS_WEEK_STEP_SMART2 = "stepSmart2";
	public static final String KEY_LESSONS_WEEK_STEP_SMART3 = "stepSmart3";
	public static final String KEY_LESSONS_WEEK_STEP_SMART4 = "stepSmart4";

	/**
	 * Seventeen assumed column positions, including four dictation dates and four dictation steps
	 * that have no column-name constants.
	 */
	public static final int CUL_LESSONS_WEEK_ID = 0;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW1 = 1;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW2 = 2;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW3 = 3;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW4 = 4;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW_DICTATION1 = 5;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW_DICTATION2 = 6;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW_DICTATION3 = 7;
	public static final int CUL_LESSONS_WEEK_DATE_REVIEW_DICTATION4 = 8;
	public static final int CUL_LESSONS_WEEK_STEP_SMART1 = 9;
	public static final int CUL_LESSONS_WEEK_STEP_SMART2 = 10;
	public static final int CUL_LESSONS_WEEK_STEP_SMART3 = 11;
	public static final int CUL_LESSONS_WEEK_STEP_SMART4 = 12;
	public static final int CUL_LESSONS_WEEK_STEP_DICTATION1 = 13;
	public static final int CUL_LESSONS_WEEK_STEP_DICTATION2 = 14;
	public static final int CUL_LESSONS_WEEK_STEP_DICTATION3 = 15;
	public static final int CUL_LESSONS_WEEK_STEP_DICTATION4 = 16;




	public Db_Advance_Week(Context context) {
		super(context, DB_NAME, null, DVVERSION);
		this.context = context;
		sdkVersion = Build.VERSION.SDK_INT;
		context.getPackageName();
		File dbFile = context.getDatabasePath(DB_NAME);
		// Removing the file name from the full path leaves the directory with its trailing
		// separator.
		DB_PATH = dbFile.toString().replace(DB_NAME, "");
		openDataBase();
		// Read before any setVersion, so a version of 0 runs both blocks below, which ends in a
		// fresh asset copy.
		final int curVersion = database.getVersion();

		if (curVersion == 0) {
			// блять, это первый запуск!
			database.setVersion(DVVERSION);
		}
		if (curVersion < DVVERSION) {
			// Блядский бог, у нас обновление!
			try {
				// The handle is closed before the copy and opened again on the copied file, so the
				// version below is written to it.
				database.close();
				copyDatabaseFromAssets();
				database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				Log.d(TAG, "Upgrade DB from v." + curVersion + " to v." + DVVERSION);
				// Ёпта, похоже обновление ушло на ура! Пора поменять
				// версию БД
				database.setVersion(DVVERSION);
			} catch (IOException e) {
				Log.d(TAG, "Upgrade error");
				// An Error, so catch (Exception) handlers let it pass and construction fails.
				throw new Error("Error upgrade database!");
			}
		}
	}

	/**
	 * Check if the database exist
	 *
	 * @return true if exists, false if not
	 */
	private boolean isDatabaseExists() {
		SQLiteDatabase checkDB;
		try {
			// A read-only probe: a missing or unopenable file throws SQLException, which becomes
			// false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {
			Log.e(TAG, "Error while checking db");
			checkDB = null;
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	// Копирование базы из папки assets вместо полученного файла
	private void copyDatabaseFromAssets() throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		// FileOutputStream truncates any existing file, so the asset fully replaces it.
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Logged only when the whole asset has been copied without an exception.
		UtilsApplication.logMessage("DbVersion", "Copy DB 1");
		myOutput.close();
		myInput.close();
	}

	public String encodeBase64(String normal) {
		try {
			normal = UtilsApplication.enCodeBase64(normal);
			normal = normal.replace("==", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return normal;
	}

	public String decodeBase64(String base64) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				base64 = UtilsApplication.deCodeBase64(base64);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Removes each slash followed by the letter n; decoding itself runs only on API 19 and
		// above.
		base64 = base64.replace("/n", "");
		return base64;
	}

	@Override
	public synchronized void close() {
		// Closes the directly opened handle first, then the helper's own connection.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void createDataBase() {
		boolean dbExist = isDatabaseExists();
		if (!dbExist) {
			//По умолчанию база, создается пустой
			//Вызывая метод getReadableDatabase() мы тем самым создадим базу
			// в приложении
			this.getReadableDatabase();
			this.close();
			try {
				// Копирования базы из папки assets
				copyDatabaseFromAssets();
			} catch (IOException e) {
				Log.e(TAG, "Copying error");
				throw new Error("Error copying database!");
			}
		} else {
			Log.i(Db_Advance_Week.class.toString(), "Database already exists");
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Here the cutoff is API 26; because the update methods use getWritableDatabase, their
		// connections pass through this hook.
		if (sdkVersion >= Build.VERSION_CODES.O) {
			db.disableWriteAheadLogging();
		}
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		if (database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	public void updateDateReviewExamWeek(int idQuiz, String notExamsUntil, String day) {

		try {
			// A helper connection, separate from `database`; it passes through onOpen before use.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Labels must match exactly, for example "Day 2"; any other label leaves values empty,
			// update then throws IllegalArgumentException, the catch swallows it, and nothing is
			// written.
			if (day.equals("Day 1")) {
				values.put(KEY_LESSONS_WEEK_DATE_REVIEW1, notExamsUntil);
			}
			if (day.equals("Day 2")) {
				values.put(KEY_LESSONS_WEEK_DATE_REVIEW2, notExamsUntil);
			}
			if (day.equals("Day 3")) {
				values.put(KEY_LESSONS_WEEK_DATE_REVIEW3, notExamsUntil);
			}
			if (day.equals("Day 4")) {
				values.put(KEY_LESSONS_WEEK_DATE_REVIEW4, notExamsUntil);
			}
			db.update(TB_EXAMS_WEEK_NAME, values, "item_id = ?", new String[]{String.valueOf(idQuiz)});
			// Closes the helper's connection; the next getWritableDatabase call opens a new one.
			db.close();
		} catch (Exception e) {
		}
	}


	public void updateStepExamWeek(int idQuiz, int progressView, String day) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Same label rule as updateDateReviewExamWeek: an unknown day means nothing is
			// written, and the step is stored as an integer.
			if (day.equals("Day 1")) {
				values.put(KEY_LESSONS_WEEK_STEP_SMART1, progressView);
			}
			if (day.equals("Day 2")) {
				values.put(KEY_LESSONS_WEEK_STEP_SMART2, progressView);
			}
			if (day.equals("Day 3")) {
				values.put(KEY_LESSONS_WEEK_STEP_SMART3, progressView);
			}
			if (day.equals("Day 4")) {
				values.put(KEY_LESSONS_WEEK_STEP_SMART4, progressView);
			}
			db.update(TB_EXAMS_WEEK_NAME, values, "item_id = ?", new String[]{String.valueOf(idQuiz)});
			db.close();
		} catch (Exception e) {
		}
	}

}
