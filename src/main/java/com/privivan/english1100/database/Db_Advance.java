/*
 * Keeps a learner's review dates, steps and know flags for lessons and quiz items in a SQLite file
 * that ships as an app asset and is copied into the app's databases directory. The constructor
 * resolves the path, opens the file through openDataBase, which copies the asset in first when no
 * openable file exists, then compares the stored user version with DVVERSION and replaces the file
 * with the asset when it is lower. After that, every query and update uses the one `database`
 * handle: reads fill model objects, and writes set single columns by item_id or reset columns in
 * all rows. Most methods catch exceptions and return 0, null, or an empty or partial list instead
 * of throwing.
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

import com.privivan.english1100.models.AdvanceLessonModels;
import com.privivan.english1100.models.AdvanceWordsModels;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Db_Advance extends SQLiteOpenHelper {

	/**
	 * User version stamped into the file; the constructor copies the asset again whenever the
	 * stored version is lower, so raising this replaces every installed copy with the bundled file
	 * on the next construction.
	 */
	public static final int DVVERSION = 1;

	public static String TAG = "DataBases"; // Tag just for the LogCat window
	/**
	 * Static and set by each constructor to the full file path; isDatabaseExists,
	 * copyDatabaseFromAssets and openDataBase all read it, so it must be set before openDataBase
	 * runs.
	 */
	public static String DB_PATH;   //Destination
	public static String DB_PATHFINAL;
	public static final String DB_NAME = "new1100_Advance.db";// Database name

	/**
	 * Opened once by openDataBase and reused (opened again only after the constructor's upgrade
	 * copy). It is a separate connection from the ones
	 * SQLiteOpenHelper hands out.
	 */
	public SQLiteDatabase database;
	public final Context context;
	/**
	 * Captured once so onOpen can choose WAL handling by API level.
	 */
	private int sdkVersion;


	//Exam
	public static final String TB_EXAMS_NAME = "lessons";
	/**
	 * Column names of the lessons table; item_id is the key that every lesson lookup and
	 * single-row update matches on.
	 */
	public static final String KEY_LESSONS_ID = "item_id";
	public static final String KEY_LESSONS_DATE_REVIEW = "dateSmartReview";
	public static final String KEY_LESSONS_DATE_REVIEW_DICTATION = "dateDictationReview";
	public static final String KEY_LESSONS_REVIEW01 = "review01";
	public static final String KEY_LESSONS_REVIEW02 = "review02";
	public static final String KEY_LESSONS_REVIEW03 = "review03";
	public static final String KEY_LESSONS_REVIEW04 = "review04";
	public static final String KEY_LESSONS_REVIEW05 = "review05";
	public static final String KEY_LESSONS_STEP_SMART = "stepSmart";
	public static final String KEY_LESSONS_STEP_DICTATION = "stepDictation";

	/**
	 * Zero-based positions assumed for SELECT * on lessons; getAdvanceLessonByItemId reads by
	 * these, so they must follow the table's real column order, with dateDictationReview before
	 * review01.
	 */
	public static final int CUL_LESSONS_ID = 0;
	public static final int CUL_LESSONS_DATE_SMART_REVIEW = 1;
	public static final int CUL_LESSONS_DATE_DICTATION_REVIEW = 2;
	public static final int CUL_LESSONS_REVIEW01 = 3;
	public static final int CUL_LESSONS_REVIEW02 = 4;
	public static final int CUL_LESSONS_REVIEW03 = 5;
	public static final int CUL_LESSONS_REVIEW04 = 6;
	public static final int CUL_LESSONS_REVIEW05 = 7;
	public static final int CUL_LESSONS_STEP_SMART = 8;
	public static final int CUL_LESSONS_STEP_DICTATION = 9;



	//Quizzes

	public static final String TB_QUIZZ_NAME = "quizzes";

	/**
	 * Column names of the quizzes table; item_id is again the match key.
	 */
	public static final String KEY_QUIZZ_ID = "item_id";
	public static final String KEY_QUIZZ_KNOW_SMART = "knowSmart";
	public static final String KEY_QUIZZ_KNOW_DICTATION = "knowDictation";
	public static final String KEY_QUIZZ_DATE_SMART = "dateSmart";
	public static final String KEY_QUIZZ_DATE_DICTATION = "dateDictation";
	public static final String KEY_QUIZZ_STEP_SMART = "stepSmart";
	public static final String KEY_QUIZZ_STEP_DICTATION = "stepDictation";
	public static final String KEY_QUIZZ_VIEW = "_view";

	/**
	 * Positions assumed for SELECT * on quizzes, used by getAdvanceWordsByItemId.
	 */
	public static final int CUL_QUIZZ_ID = 0;
	public static final int CUL_QUIZZ_KNOW_SMART = 1;
	public static final int CUL_QUIZZ_KNOW_DICTATION = 2;
	public static final int CUL_QUIZZ_DATE_SMART = 3;
	public static final int CUL_QUIZZ_DATE_DICTATION = 4;
	public static final int CUL_QUIZZ_STEP_SMART = 5;
	public static final int CUL_QUIZZ_STEP_DICTATION = 6;
	public static final int CUL_QUIZZ_VIEW = 7;



	public Db_Advance(Context context) {
		super(context, DB_NAME, null, DVVERSION);
		this.context = context;
		sdkVersion = Build.VERSION.SDK_INT;
		context.getPackageName();
		File dbFile = context.getDatabasePath(DB_NAME);
		// Here the path includes the file name, unlike Db_Advance_Week, which keeps only the
		// directory.
		DB_PATH = dbFile.getPath();
		// Must come before getVersion, since it is what fills `database`.
		openDataBase();

		// Read once, before any setVersion, so a file reporting 0 enters both blocks below: it is
		// stamped, then still overwritten with the asset and stamped again.
		final int curVersion = database.getVersion();

		if (curVersion == 0) {
			// блять, это первый запуск!
			database.setVersion(DVVERSION);
		}
		// With DVVERSION at 1, only a stored version of 0 reaches this branch.
		if (curVersion < DVVERSION) {
			// Блядский бог, у нас обновление!
			try {
				// Overwrites the file with the bundled copy, so every stored review date and step
				// takes the asset's values. The handle is closed first and opened again on the
				// copied file, so the version below is written to it.
				database.close();
				copyDatabaseFromAssets();
				database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				Log.d(TAG, "Upgrade DB from v." + curVersion + " to v." + DVVERSION);
				// Ёпта, похоже обновление ушло на ура! Пора поменять
				// версию БД
				database.setVersion(DVVERSION);
			} catch (IOException e) {
				Log.d(TAG, "Upgrade error");
				// An Error rather than an Exception, so catch (Exception) handlers let it pass and
				// construction fails.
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
			// No create flag is passed, so a missing or unopenable file throws; SQLiteException
			// extends SQLException, so that case becomes false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException e) {
			Log.e(TAG, "Error while checking db");
			checkDB = null;
		}
		if (checkDB != null) {
			// The handle is only a probe and is closed at once.
			checkDB.close();
		}
		return checkDB != null;
	}

	// Копирование базы из папки assets вместо полученного файла
	private void copyDatabaseFromAssets() throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH;
		// FileOutputStream truncates an existing file, so the copy fully replaces whatever sits at
		// DB_PATH.
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read reports the end of the asset with -1.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.close();
		myInput.close();
	}

	/**
	 * Every "==" in the encoder's output is removed while a lone "=" stays; if the encoder throws,
	 * the input is returned unchanged.
	 */
	public String encodeBase64(String normal) {
		try {
			normal = UtilsApplication.enCodeBase64(normal);
			normal = normal.replace("==", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return normal;
	}

	/**
	 * Decoding runs only on API 19 and above; below that the input comes back undecoded, apart
	 * from the removal that follows.
	 */
	public String decodeBase64(String base64) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				base64 = UtilsApplication.deCodeBase64(base64);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Removes each two-character sequence of a slash followed by the letter n.
		base64 = base64.replace("/n", "");
		return base64;
	}

	@Override
	public synchronized void close() {
		// `database` is opened directly rather than through the helper, so super.close does not
		// reach it; it is closed first, then the helper's own connection.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	/**
	 * Schema and rows come from the asset copy; when createDataBase calls getReadableDatabase on a
	 * missing file, this runs on an empty file that the copy then overwrites.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Version changes are handled by the constructor's asset copy, not here.
	 */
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
			// Releases the helper connection before the file is overwritten; when called from
			// openDataBase, `database` is still null, so only the helper's connection closes.
			this.close();
			try {
				// Копирования базы из папки assets
				copyDatabaseFromAssets();
			} catch (IOException e) {
				Log.e(TAG, "Copying error");
				throw new Error("Error copying database!");
			}
		} else {
			Log.i(Db_Advance.class.toString(), "Database already exists");
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Applies from API 28 on, and only to connections from getReadableDatabase or
		// getWritableDatabase, such as the one createDataBase opens; the handle that openDataBase
		// opens directly does not pass through here.
		if (sdkVersion >= Build.VERSION_CODES.P) {
			db.disableWriteAheadLogging();
		}
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		String myPath = DB_PATH;
		// Opens lazily; the first call also makes sure the file exists by copying the asset if
		// needed.
		if (database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return database;
	}


	public void deleteAllHistoryOfExam() {
		try {
			ContentValues values = new ContentValues();
			// Applied to every lessons row, since no where clause is given; review04 and review05
			// are not in the set and keep their values.
			values.put(KEY_LESSONS_DATE_REVIEW, "0");
			values.put(KEY_LESSONS_REVIEW01, "0");
			values.put(KEY_LESSONS_REVIEW02, "0");
			values.put(KEY_LESSONS_REVIEW03, "0");
			values.put(KEY_LESSONS_DATE_REVIEW_DICTATION, "0");
			values.put(KEY_LESSONS_STEP_SMART, "0");
			values.put(KEY_LESSONS_STEP_DICTATION, "0");

			database.update(TB_EXAMS_NAME, values, null, null);
			// Inside the same try, so a failure of the lessons update skips the quiz reset.
			deleteAllHistoryOfQuizz();
		} catch (Exception e) {
		}
	}

	public void deleteAllHistoryOfQuizz() {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_QUIZZ_KNOW_SMART, "0");
			values.put(KEY_QUIZZ_DATE_SMART, "0");
			values.put(KEY_QUIZZ_KNOW_DICTATION, "0");
			values.put(KEY_QUIZZ_DATE_DICTATION, "0");
			values.put(KEY_QUIZZ_STEP_SMART, "0");
			values.put(KEY_QUIZZ_STEP_DICTATION, "0");
			values.put(KEY_QUIZZ_VIEW, "0");

			// Writes "0" to all seven progress columns of every quizzes row; item_id is left
			// untouched.
			database.update(TB_QUIZZ_NAME, values, null, null);
		} catch (Exception e) {

		}
	}


	//Quizzes Start
	public int getQuizz_StemSmart_ById(int quizId) {
		try {
			int stepSmart = 0;
			// The id is placed in the SQL as a quoted literal; only the first matching row is
			// read, and no match returns 0.
			String sql = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_ID + " = '" + quizId + "'";
			Cursor cur = database.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				// Parsed from text: a stored "3" gives 3, while null or non-numeric text throws
				// and the catch returns 0, so 0 means either no progress or no readable value.
				stepSmart = Integer.valueOf(cur.getString(cur.getColumnIndex(KEY_QUIZZ_STEP_SMART)));

			}
			cur.close();
			return stepSmart;
		} catch (Exception e) {
			return 0;
		}
	}

	public int getQuizz_StemDictation_ById(int quizId) {
		try {
			int stepDictation = 0;
			String sql = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_ID + " = '" + quizId + "'";
			Cursor cur = database.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				// Same rule as getQuizz_StemSmart_ById: no row, null or non-numeric text all give
				// 0.
				stepDictation = Integer.valueOf(cur.getString(cur.getColumnIndex(KEY_QUIZZ_STEP_DICTATION)));
			}
			cur.close();
			return stepDictation;
		} catch (Exception e) {
			return 0;
		}
	}





	public List<ExamsModels> getAllExams() {
		List<ExamsModels> listExam = new ArrayList<ExamsModels>();
		try {
			database.getVersion();
			String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME;
			// Columns are looked up by name here, so unlike getAdvanceLessonByItemId this read
			// does not depend on column order.
			Cursor cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ExamsModels examsModels = new ExamsModels();
					examsModels.setId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ID)));
					examsModels.setDateSmartReview(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_DATE_REVIEW)));
					examsModels.setReview01(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW01)));
					examsModels.setReview02(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW02)));
					examsModels.setReview03(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW03)));
					examsModels.setReview04(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW04)));
					examsModels.setReview05(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW05)));
					examsModels.setStepSmart(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_STEP_SMART)));
					examsModels.setDateReviewDictation(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_DATE_REVIEW_DICTATION)));
					examsModels.setStepDictation(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_STEP_DICTATION)));

					listExam.add(examsModels);
				} while (cursor.moveToNext());
			}
			// If anything throws mid-loop, control skips to the return and the rows gathered so
			// far come back as a partial list.
			cursor.close();
		} catch (Exception e) {
		}
		return listExam;
	}


	public void updateKnow(int idQuiz, int smartKnow) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_QUIZZ_KNOW_SMART, smartKnow);
			// Updates only the row whose item_id equals idQuiz; no match or an error changes
			// nothing and reports nothing.
			database.update(TB_QUIZZ_NAME, values, KEY_QUIZZ_ID + " = ?"
					, new String[]{String.valueOf(idQuiz)});

		} catch (Exception e) {
		}
	}

	public void updateKnowDictation(int idQuiz, int dictationKnow) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_QUIZZ_KNOW_DICTATION, dictationKnow);
			database.update(TB_QUIZZ_NAME, values, KEY_QUIZZ_ID + " = ?"
					, new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}

	/**
	 * idQuiz is matched against the lessons table's item_id, and the date string is stored exactly
	 * as given.
	 */
	public void updateDateReviewExam(int idQuiz, String notExamsUntil) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_LESSONS_DATE_REVIEW, notExamsUntil);
			database.update(TB_EXAMS_NAME, values, "item_id = ?"
					, new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}

	public void updateDateReviewDictation(int idQuiz, String notExamsUntil) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_LESSONS_DATE_REVIEW_DICTATION, notExamsUntil);
			// Same pattern as updateDateReviewExam, for the dictation review date.
			database.update(TB_EXAMS_NAME, values, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}

	public long updateKnowExamsA(int idQuizz, int progressView) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_QUIZZ_STEP_SMART, progressView + "");
			// Returns the number of rows changed, for example 1 when one quiz matches; 0 means
			// either no match or a caught error. The step is stored as text, so 4 becomes "4".
			return database.update(TB_QUIZZ_NAME, values, KEY_QUIZZ_ID + " = ? "
					, new String[]{String.valueOf(idQuizz)});
		} catch (Exception e) {
			return 0;
		}
	}

	public long updateKnowExamsB(int idQuizz, int dictationQuiz) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_QUIZZ_STEP_DICTATION, dictationQuiz + "");
			// Same contract as updateKnowExamsA, for the dictation step.
			return database.update(TB_QUIZZ_NAME, values, KEY_QUIZZ_ID + " = ? "
					, new String[]{String.valueOf(idQuizz)});
		} catch (Exception e) {
			return 0;
		}
	}


	public void updateStepExam(int idQuiz, int progressView) {
		try {
			ContentValues values = new ContentValues();
			// Unlike updateKnowExamsA, the step goes in as an integer value; getAllExams reads it
			// back through getString.
			values.put(KEY_LESSONS_STEP_SMART, progressView);
			database.update(TB_EXAMS_NAME, values, "item_id = ?", new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}

	public void updateStepDictation(int idQuiz, int progressView) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_LESSONS_STEP_DICTATION, progressView);
			database.update(TB_EXAMS_NAME, values, "item_id = ?", new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}

	public void updateView(int idQuiz, int progressView) {
		try {
			ContentValues values = new ContentValues();
			// Stores the view progress for one quiz row matched by item_id.
			values.put(KEY_QUIZZ_VIEW, progressView);
			database.update(TB_QUIZZ_NAME, values, "item_id = ?", new String[]{String.valueOf(idQuiz)});
		} catch (Exception e) {
		}
	}


	public AdvanceLessonModels getAdvanceLessonByItemId(int item_id){
		AdvanceLessonModels advanceLessonModels = null;
		try {
			// Returns null when no lessons row has this item_id, and also when any error is
			// caught.
			String sql = "SELECT * FROM " + TB_EXAMS_NAME + " WHERE "+KEY_LESSONS_ID+" = '" + item_id + "'";
			Cursor cur = database.rawQuery(sql, null);
			if (cur != null) {
				if (cur.moveToFirst()) {
					cur.moveToFirst();
					advanceLessonModels = new AdvanceLessonModels();
					// Reads by the fixed CUL_LESSONS_* positions, so each field depends on SELECT
					// * returning columns in that order; a reordered table would fill the wrong
					// fields.
					advanceLessonModels.setItem_id(cur.getInt(CUL_LESSONS_ID));
					advanceLessonModels.setDateSmartReview(cur.getString(CUL_LESSONS_DATE_SMART_REVIEW));
					advanceLessonModels.setDateReviewDictation(cur.getString(CUL_LESSONS_DATE_DICTATION_REVIEW));
					advanceLessonModels.setReview01(cur.getString(CUL_LESSONS_REVIEW01));
					advanceLessonModels.setReview02(cur.getString(CUL_LESSONS_REVIEW02));
					advanceLessonModels.setReview03(cur.getString(CUL_LESSONS_REVIEW03));
					advanceLessonModels.setReview04(cur.getString(CUL_LESSONS_REVIEW04));
					advanceLessonModels.setReview05(cur.getString(CUL_LESSONS_REVIEW05));
					advanceLessonModels.setStepSmart(cur.getString(CUL_LESSONS_STEP_SMART));
					advanceLessonModels.setStepDictation(cur.getString(CUL_LESSONS_STEP_DICTATION));
				}
				cur.close();
			}
		} catch (Exception e) {
			return null;
		}
		return advanceLessonModels;
	}
	public AdvanceWordsModels getAdvanceWordsByItemId(int item_id) {

		try {
			AdvanceWordsModels advanceWordsModels = null;
			// Reads quizzes by the CUL_QUIZZ_* positions under the same column-order rule; no
			// matching row, or any caught error, gives null.
			String sql = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE "+ KEY_QUIZZ_ID +" = '" + item_id + "'";
			Cursor cur = database.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				advanceWordsModels = new AdvanceWordsModels();
				advanceWordsModels.setItem_id(cur.getInt(CUL_QUIZZ_ID));
				advanceWordsModels.setKnowSmart(cur.getString(CUL_QUIZZ_KNOW_SMART));
				advanceWordsModels.setKnowDictation(cur.getString(CUL_QUIZZ_KNOW_DICTATION));
				advanceWordsModels.setDate_Smart(cur.getString(CUL_QUIZZ_DATE_SMART));
				advanceWordsModels.setDate_Dictation(cur.getString(CUL_QUIZZ_DATE_DICTATION));
				advanceWordsModels.setStepSmart(cur.getString(CUL_QUIZZ_STEP_SMART));
				advanceWordsModels.setStepDictation(cur.getString(CUL_QUIZZ_STEP_DICTATION));
				advanceWordsModels.setView(cur.getString(CUL_QUIZZ_VIEW));
			}
			cur.close();
			return advanceWordsModels;
		} catch (Exception e) {
			return null;
		}
	}

}
