/*
 * Gives read access to a prebuilt SQLite file of lessons, media and quiz rows that ships in the
 * app's assets. The constructor finds the file's path and opens it, copying it from the assets
 * when it cannot be opened. It copies it again whenever the file's stored user version is below
 * DVVERSION. Every query runs on the shared `database` handle, so the constructor must have opened
 * it first. The queries walk a cursor, pass most text columns through codeToText, and merge
 * per-item progress values fetched from the Db_Advance instance in advanceDb. Each quiz row also
 * triggers a getFilename and a getMedia lookup on the same handle.
 */
package com.privivan.english1100.database;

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
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import static com.privivan.english1100.activity.Secretaeion.codeToText;
import static com.privivan.english1100.activity.Secretaeion.textToCode;

public class Db_Part extends SQLiteOpenHelper {
	//The Android's default system path
	public  static String DB_PATH ;
	public  static String DB_PATHFINAL ;

	/*******>*Data_Base_NAME*<********/
	public static final String DB_NAME = "new1100_part.db";

	/*******>*Table_Exams_NAME*<********/
	public static final String TB_EXAMS_NAME ="lessons";
	// Labels table Exams column names
	public static final String KEY_LESSONS_ID = "id";
	/**
	 * Column names are used only to build WHERE clauses and in getColumnIndex lookups; row values
	 * are read by the CUL_ positional indexes instead.
	 */
	public static final String KEY_LESSONS_WEEKID = "weekId";
	public static final String KEY_LESSONS_SUBJECT = "subject";
	public static final String KEY_LESSONS_TITLE = "title";
	public static final String KEY_LESSONS_FILENAME = "fileName";
	public static final String KEY_LESSONS_EXPLANATION1 = "explanation1";
	public static final String KEY_LESSONS_EXPLANATION2 = "explanation2";
	public static final String KEY_LESSONS_SOUNDREADING_BRITISH = "soundReadingBritish";
	public static final String KEY_LESSONS_SOUNDREADING_AMERICAN = "soundReadingAmerican";
	public static final String KEY_LESSONS_IMAGES = "images";
	public static final String KEY_LESSONS_VIDEOS = "videos";
	public static final String KEY_LESSONS_SUBTITLE = "subTitle";
	public static final String KEY_MEDIA_PARENTTITLE = "parentTitle";

	// Exams Table Columns names
	//VOCABULARY OF EACH LESSON
	public static final int CUL_LESSONS_ID = 0;
	/**
	 * The CUL_LESSONS_ indexes are positions in a `SELECT *` row of the lessons table, so they
	 * follow the physical column order of the asset file, and adding or reordering columns there
	 * shifts every read below.
	 */
	public static final int CUL_LESSONS_WEEK_ID = 1;
	public static final int CUL_LESSONS_SUBJECT = 2;
	public static final int CUL_LESSONS_TITLE = 3;
	public static final int CUL_LESSONS_FILENAME = 4;
	public static final int CUL_LESSONS_EXPLANATION1 = 5;
	public static final int CUL_LESSONS_EXPLANATION2 = 6;
	public static final int CUL_LESSONS_SOUNDREADING_BRITISH = 7;
	public static final int CUL_LESSONS_SOUNDREADING_AMERICAN = 8;
	public static final int CUL_LESSONS_IMAGES = 9;
	public static final int CUL_LESSONS_VIDEOS = 10;
	public static final int CUL_LESSONS_SUBTITLE = 11;
	public static final int CUL_LESSONS_PARENTTITLE = 12;

	/*******>*Table_MEDIA_NAME*<********/
	public static final String TB_MEDIA_NAME ="media";
	public static final String KEY_MEDIA_ID = "id";
	public static final String KEY_MEDIA_ITEM_ID = "item_id";
	public static final String KEY_MEDIA_LESSON_ID = "lesson_id";
	public static final String KEY_MEDIA_AUDIO_AMERICAN = "wordaudioAmerican";
	public static final String KEY_MEDIA_AUDIO_BRITISH = "wordaudioBritish";
	public static final String KEY_MEDIA_AUDIO_A_BRITISH = "audioslow_aBritish";
	public static final String KEY_MEDIA_AUDIO_B_BRITISH = "audioslow_bBritish";
	public static final String KEY_MEDIA_AUDIO_A_AMERICAN = "audiofast_aAmerican";
	public static final String KEY_MEDIA_AUDIO_B_AMERICAN = "audiofast_bAmerican";
	public static final String KEY_MEDIA_AUDIO_C_FAST = "audiofast_c";
	public static final String KEY_MEDIA_IMAGE = "image";
	public static final String KEY_MEDIA_VIDEO = "video";
	public static final String KEY_MEDIA_SUBTITLE = "subTitles";
	public static final String KEY_SIMAGE = "simage";

	/**
	 * Media positions: index 3 is read as the British word audio and 4 as the American, which is
	 * not the order the KEY_MEDIA_ names are declared in; the indexes follow the table layout, not
	 * the declarations.
	 */
	public static final int CUL_MEDIA_ID = 0;
	public static final int CUL_MEDIA_ITEM_ID = 1;
	public static final int CUL_MEDIA_LESSON_ID = 2;
	public static final int CUL_MEDIA_AUDIO_BRITISH = 3;
	public static final int CUL_MEDIA_AUDIO_AMERICAN = 4;
	public static final int CUL_MEDIA_AUDIO_A_BRITISH = 5;
	public static final int CUL_MEDIA_AUDIO_B_BRITISH = 6;
	public static final int CUL_MEDIA_AUDIO_A_AMERICAN = 7;
	public static final int CUL_MEDIA_AUDIO_B_AMERICAN = 8;
	public static final int CUL_MEDIA_AUDIO_C_FAST = 9;
	public static final int CUL_MEDIA_IMAGE = 10;
	public static final int CUL_MEDIA_VIDEO = 11;
	public static final int CUL_MEDIA_SUBTITLE = 12;

	/*******>*Table_QUIZZ_NAME*<********/
	public static final String TB_QUIZZ_NAME = "quizzes";

	// Labels table Quizz column names
	public static final String KEY_QUIZZ_ID = "id";
	public static final String KEY_QUIZZ_LESSON_ID = "lesson_id";
	public static final String KEY_QUIZZ_QUESTION = "question";
	public static final String KEY_QUIZZ_OPTION_A = "example_a";
	public static final String KEY_QUIZZ_OPTION_B = "example_b";
	public static final String KEY_QUIZZ_OPTION_C = "example_c";
	public static final String KEY_QUIZZ_OPTION_D = "example_d";
	public static final String KEY_QUIZZ_ANSWER = "answer";
	public static final String KEY_QUIZZ_CATEGORY_ID = "category_id";
	public static final String KEY_QUIZZ_USER_ID = "user_id";
	public static final String KEY_QUIZZ_HASOPTIONS = "has_options";
	public static final String KEY_QUIZZ_EXPLANATION1 = "explanation1";
	public static final String KEY_QUIZZ_EXPLANATION2 = "explanation2";
	public static final String KEY_QUIZZ_EXPLANATION3 = "explanation3";
	public static final String KEY_PARTOFSPEACH = "partOfSpeech";
	public static final String KEY_QUIZZ_TYPE = "type";
	public static final String KEY_QUIZZ_ISIDIOMS = "isIdioms";
	public static final String KEY_QUIZZ_VERB = "verb";
	public static final String KEY_QUIZZ_ADJECTIVE = "adjective";
	public static final String KEY_QUIZZ_NOUN = "noun";
	public static final String KEY_QUIZZ_PHONETIC = "phonetic";

	/**
	 * Quiz positions again follow the physical table: phonetic, noun, adjective and verb sit at 14
	 * to 17 and type, isIdioms and partOfSpeech after them, unlike the order of the KEY_QUIZZ_
	 * names. CUL_SIMAGE (21) is read from quiz rows.
	 */
	public static final int CUL_QUIZZ_ID = 0;
	public static final int CUL_QUIZZ_LESSON_ID = 1;
	public static final int CUL_QUIZZ_QUESTION = 2;
	public static final int CUL_QUIZZ_OPTION_A = 3;
	public static final int CUL_QUIZZ_OPTION_B = 4;
	public static final int CUL_QUIZZ_OPTION_C = 5;
	public static final int CUL_QUIZZ_OPTION_D = 6;
	public static final int CUL_QUIZZ_ANSWER = 7;
	public static final int CUL_QUIZZ_CATEGORY_ID = 8;
	public static final int CUL_QUIZZ_USER_ID = 9;
	public static final int CUL_QUIZZ_HASOPTIONS = 10;
	public static final int CUL_QUIZZ_EXPLANATION1 = 11;
	public static final int CUL_QUIZZ_EXPLANATION2 = 12;
	public static final int CUL_QUIZZ_EXPLANATION3 = 13;
	public static final int CUL_QUIZZ_PHONETIC = 14;
	public static final int CUL_QUIZZ_NOUN = 15;
	public static final int CUL_QUIZZ_ADJECTIVE = 16;
	public static final int CUL_QUIZZ_VERB = 17;
	public static final int CUL_QUIZZ_TYPE = 18;
	public static final int CUL_QUIZZ_ISIDIOMS = 19;
	public static final int CUL_PARTOFSPEACH = 20;
	public static final int CUL_SIMAGE = 21;

	/**
	 * Passed to SQLiteOpenHelper and compared by the constructor with the version stored in the
	 * opened file; raising it makes the next construction overwrite the device copy with the asset
	 * file.
	 */
	public static final int DVVERSION =20;
	public static String TAG = "DataBases";
	/**
	 * Captured once in the constructor and checked in onOpen to decide whether to turn off
	 * write-ahead logging.
	 */
	private int sdkVersion;
	/**
	 * The single handle every query method uses; it is opened directly with
	 * SQLiteDatabase.openDatabase, not through getReadableDatabase, and stays null until
	 * openDataBase runs.
	 */
	public SQLiteDatabase database;
	public final Context context;
	/**
	 * Supplies the progress fields (know flags, review dates, steps, views) that are merged into
	 * every lesson and quiz model built here.
	 */
	Db_Advance advanceDb;

	/*Constructor*/
	public Db_Part(Context context) {
		// The helper is given DVVERSION, but its onCreate and onUpgrade are empty, so the schema
		// and contents come only from the copied asset file.
		super(context, DB_NAME, null, DVVERSION);
		this.context = context;
		sdkVersion = Build.VERSION.SDK_INT;
		// Created before the database is opened so the query methods can look up progress data as
		// soon as the constructor returns.
		advanceDb = new Db_Advance(context);
		context.getPackageName();
		File databasePath = context.getDatabasePath(DB_NAME);
		// Resolves the app-private path such as .../databases/new1100_part.db; nothing is written
		// there until createDataBase copies the asset.
		DB_PATH = databasePath.getPath();// you can use direct string path if you have
		//Open database
		openDataBase();
		// The version is read once into a local, so the two checks below both see the value the
		// file had when opened. Example: a freshly copied file reporting 0 is first stamped 20,
		// but since the local is still 0 the upgrade branch also runs, recopies the asset and
		// stamps 20 again; a file reporting 19 is recopied and stamped 20.
		int databaseVersion = database.getVersion();
		if (databaseVersion == 0) // Just created
		{
			// setVersion writes SQLite's user_version header into the file, which is what the next
			// construction reads back.
			database.setVersion(DVVERSION);
		}
		// Any stored version below DVVERSION replaces the whole file with the asset copy, so data
		// written into this file on the device does not survive the upgrade.
		if (databaseVersion < DVVERSION) {
			try {
				// The handle is closed before the copy and opened again on the copied file, so the
				// version below is written to it.
				database.close();
				copyDataBase();
				// Reopened with the same flags as openDataBase so the handle points at the freshly
				// copied bytes rather than the closed old connection.
				database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				Log.d(TAG, "Upgrade DB from v." + databaseVersion + " to v." + DVVERSION);
				database.setVersion(DVVERSION);
			} catch (IOException e) {
				Log.d(TAG, "Upgrade error");
				// Error is unchecked, so a failed copy propagates out of the constructor and
				// leaves no usable instance.
				throw new Error("Error upgrade database!");
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (sdkVersion >= Build.VERSION_CODES.P) {
			// With write-ahead logging, changes can sit in -wal and -shm files beside the main
			// file, which the byte copy in copyDataBase neither reads nor replaces; on API 28 and
			// above the helper's connection is switched back to a single-file journal.
			db.disableWriteAheadLogging();
		}
	}

	/**
	 * Returns true if database file already exists.
	 * This method only checks database file for existence by creating and
	 * immediately closing database connection.
	 * */
	private boolean checkDataBase() {
		// The open uses no CREATE_IF_NECESSARY flag, so a missing or unreadable file raises an
		// SQLiteException, a subclass of the caught SQLException, instead of creating an empty
		// database.
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException e) {
			Log.e(TAG, "Error while checking db");
		}
		//Android doesn't like resource leaks, everything should be closed
		if (db != null) {
			db.close();
		}

		// The local reference stays non-null after close(), so the result reports whether the open
		// succeeded, not whether a connection is still open.
		return db != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {
		//Open your local db as the input stream
		InputStream inDB = context.getAssets().open(DB_NAME);
		//Open the empty db as the output stream
		OutputStream outDB = new FileOutputStream(DB_PATH);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// The asset is streamed in 1024-byte chunks; FileOutputStream truncates DB_PATH first, so
		// the result is an exact byte copy whatever was there before. The loop stops when read
		// returns -1 at end of stream.
		int len;
		while ((len = inDB.read(buffer)) > 0) {
			outDB.write(buffer, 0, len);
		}
		//Close the streams
		outDB.close();
		// An IOException from open, read or write is passed to the caller, where the constructor
		// and createDataBase both turn it into an Error.
		inDB .close();
	}

 /**
  * The result of UtilsApplication.enCodeBase64 has every "==" pair removed, wherever it occurs; if
  * that call throws UnsupportedEncodingException, the input string is returned unchanged.
  */
 public String encodeToBase64(String str) {
		try {
			str = UtilsApplication.enCodeBase64(str).replace("==", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

 /**
  * Returns the decoded text, or the input itself if decoding throws UnsupportedEncodingException.
  */
 public String decodeFromBase64(String str) {
		try {
			str = UtilsApplication.deCodeBase64(str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// This removes the two-character sequence slash and n, not newline characters; for example
		// "a/nb" becomes "ab".
		return str.replace("/n", "");

	}

	@Override
	public synchronized void close() {

		// The directly opened handle is closed first, then the helper closes any connection it
		// opened itself through getReadableDatabase.
		if (database != null)
			database.close();

		super.close();

	}

	/**
	 * Left empty because the tables come from copying the asset file rather than from CREATE
	 * statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Left empty; version changes are handled in the constructor by recopying the asset, not by
	 * migration steps here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() {
		// Decides between keeping the existing device file and copying the asset over it; the
		// device file is never merged with the asset.
		boolean dbExist = checkDataBase();

		if(!dbExist) {
			//By calling this method and empty database will be created into the default system folder
			//of the application. So we are gonna be able to overwrite that database with our database.
			getReadableDatabase();
			// Releases the helper's connection before the file is overwritten; this also closes
			// `database` if it was already open.
			close();

			try {
				copyDataBase();
			} catch(IOException e) {
				Log.e(TAG, "Copying error");
				// Turned into an unchecked Error so startup fails at once instead of continuing
				// with an empty database.
				throw new Error("Error copying database!");
			}
		} else {
			Log.i(Db_Part.class.toString(), "Database already exists");
		}
	}

	/*Open Data_Bases*/
	public SQLiteDatabase openDataBase() throws SQLException
	{
		String myPath = DB_PATH;
		// Only the first call creates or copies the file and opens the handle; later calls return
		// the existing handle without checking it.
		if(database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		}
		return database;
	}

/************************************************************************/
/*Return All Exams*/
public List<ExamsModels> getAllExams(int weekId) {
	  // Returns every lesson whose weekId matches, in cursor order, or an empty list when none do.
	  List<ExamsModels> exams = new ArrayList<>();
		// Select All Query
		try{
		 // weekId is placed into the SQL as a quoted literal, for example weekId 3 gives `...
		 // WHERE weekId = '3'`.
		 String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME+ " WHERE "+KEY_LESSONS_WEEKID+" = '"+weekId+"'";
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ExamsModels exam = new ExamsModels();
				// Progress is looked up by the value in column 0; CUL_QUIZZ_ID and CUL_LESSONS_ID
				// are both 0, so this is the lesson id.
				AdvanceLessonModels lessonAdvance = advanceDb.getAdvanceLessonByItemId(cursor.getInt(CUL_QUIZZ_ID));
				exam.setId(cursor.getInt(CUL_LESSONS_ID));
				exam.setWeekId(cursor.getInt(CUL_LESSONS_WEEK_ID));
				exam.setSubject(codeToText(cursor.getString(CUL_LESSONS_SUBJECT)));
				exam.setTitle(codeToText(cursor.getString(CUL_LESSONS_TITLE)));
				exam.setFileName(codeToText(cursor.getString(CUL_LESSONS_FILENAME)));
				exam.setExplanation1(codeToText(cursor.getString(CUL_LESSONS_EXPLANATION1)));
				exam.setExplanation2(codeToText(cursor.getString(CUL_LESSONS_EXPLANATION2)));

				// If the advance lookup returns null, the getter calls here throw; the catch below
				// then stops the loop, and the lessons already added are still returned.
				exam.setDateSmartReview(lessonAdvance.getDateSmartReview());
				exam.setDateReviewDictation(lessonAdvance.getDateReviewDictation());
				exam.setReview01(lessonAdvance.getReview01());
				exam.setReview02(lessonAdvance.getReview02());
				exam.setReview03(lessonAdvance.getReview03());
				exam.setReview04(lessonAdvance.getReview04());
				exam.setReview05(lessonAdvance.getReview05());
				exam.setReview05(lessonAdvance.getReview05());
				exam.setStepSmart(lessonAdvance.getStepSmart());
				exam.setStepDictation(lessonAdvance.getStepDictation());

				// Media paths and titles go through codeToText like the text fields above, so
				// callers receive converted values rather than the stored column text.
				exam.setSoundReadingBritish(codeToText(cursor.getString(CUL_LESSONS_SOUNDREADING_BRITISH)));
				exam.setSoundReadingAmerican(codeToText(cursor.getString(CUL_LESSONS_SOUNDREADING_AMERICAN)));
				exam.setImages(codeToText(cursor.getString(CUL_LESSONS_IMAGES)));
				exam.setVideos(codeToText(cursor.getString(CUL_LESSONS_VIDEOS)));
				exam.setSubTitle(codeToText(cursor.getString(CUL_LESSONS_SUBTITLE)));
				exam.setParentTitle(codeToText(cursor.getString(CUL_LESSONS_PARENTTITLE)));


				// Adding exam to list
				exams.add(exam);

			} while (cursor.moveToNext());
		}
		cursor.close();
		}catch (Exception e)
		{
			// On any exception the error is shown through logToast and the list built so far is
			// returned; unlike the quiz queries, this method never returns null.
			UtilsApplication.logToast(e.toString());
		}
		return exams;
	}

	/*Return All Idoms By Id And Type
	* @Id = Week Id
	* @ TYPE = LESSON TYPE number*/
	public List<QuizzesModels> getAllIdiomsByExamIdAndType(int id,int type) {
		// The id is a week id: the lessons of that week are loaded first, and quizzes are then
		// gathered lesson by lesson, so results are grouped by lesson in the order getAllExams
		// returns them.
		try {
		List<ExamsModels> lessons = getAllExams(id);

		List<QuizzesModels> listIdioms = new ArrayList<>();
		// One quiz query per lesson, plus a getFilename and a getMedia query for every matching
		// row, all on the shared handle.
		for (int i = 0; i < lessons.size(); i++)
		{
			// Select All Query
			String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE "
					+ KEY_QUIZZ_LESSON_ID + " = '" + lessons.get(i).getId() +"'"+ " AND " + KEY_QUIZZ_TYPE + " = '" + textToCode(String.valueOf(type)) + "' AND " + KEY_QUIZZ_ISIDIOMS + " = '" + textToCode(String.valueOf(1)) + "'";
			// type and the isIdioms value 1 are converted with textToCode before matching, because
			// those columns are compared in their stored coded form; the same columns are read
			// back through codeToText below.
			Cursor cursor = database.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// The value is read and discarded; the id is read again where it is used.
					cursor.getInt(CUL_QUIZZ_ID);
					QuizzesModels model = new QuizzesModels();
					// Progress is looked up by the quiz id; a null result makes the following
					// getter calls throw, and the whole method then returns null.
					AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
					model.setId(cursor.getInt(CUL_QUIZZ_ID));
					model.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
					model.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
					model.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
					model.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
					model.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
					model.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
					model.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
					model.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
					model.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
					model.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
					model.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
					model.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
					model.setKnowSmart(modelAdvance.getKnowSmart());
					model.setKnowDictation(modelAdvance.getKnowDictation());
					model.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
					model.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
					model.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
					model.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
					model.setDate_Smart(modelAdvance.getDate_Smart());
					model.setStepSmart(modelAdvance.getStepSmart());
					model.setView(modelAdvance.getView());
					model.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
					model.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
					model.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
					model.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
					// The lesson id is read as a string and used to fetch that lesson's fileName
					// with a separate query.
					model.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
					// Media rows are matched on item_id equal to this quiz's id, and only the
					// first match is attached.
					model.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
					model.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

					// Adding idiom to list
					listIdioms.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		 // An empty list here means no lesson in the week had matching rows.
		 return listIdioms;
		} catch (Exception e) {
			UtilsApplication.logToast(e.toString());
		}

		// null is returned only after an exception, so callers must handle both an empty list and
		// null.
		return null;
	}


	/*Return All Media_Bases_ById_Id_Lesson*/
	public List<MediaModels> getAllMediaByLssonId(int id) {
		// Returns the media rows whose lesson_id equals id, in cursor order.
		List<MediaModels> listMedia = new ArrayList<>();
		// Exceptions are swallowed without logging, so a failed query looks the same as a lesson
		// with no media or as a list that stopped early.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TB_MEDIA_NAME+ " WHERE "+KEY_MEDIA_LESSON_ID+" = '"+id+"'";
			Cursor cursor = database.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					MediaModels model = new MediaModels();
					model.setId(cursor.getInt(CUL_MEDIA_ID));
					model.setItemid(cursor.getInt(CUL_MEDIA_ITEM_ID));
					model.setWordaudioBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_BRITISH)));
					model.setWordaudioAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_AMERICAN)));
					model.setAudioslow_aBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_A_BRITISH)));
					model.setAudioslow_bBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_B_BRITISH)));
					model.setAudiofast_aAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_A_AMERICAN)));
					model.setAudiofast_bAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_B_AMERICAN)));
					model.setAudio_c_Fast(codeToText(cursor.getString(CUL_MEDIA_AUDIO_C_FAST)));
					model.setImage(codeToText(cursor.getString(CUL_MEDIA_IMAGE)));
					model.setVideo(codeToText(cursor.getString(CUL_MEDIA_VIDEO)));
					model.setSubTitle(codeToText(cursor.getString(CUL_MEDIA_SUBTITLE)));

					// Adding media to list
					listMedia.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {

		}
		return listMedia;
	}
	/*Return All LESSONS_BY ID AND KNOW SMART*/
	public List<QuizzesModels> getAllQuizzByExamIdAndKnow(int id, int knowSmart) {
		// Loads every quiz of one lesson and keeps only those whose stored knowSmart equals the
		// argument; here the lesson id is placed into the SQL without quotes.
		try{
		List<QuizzesModels> quizzes = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT * FROM "+TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID
				+ " = "+id;
		// The query text is sent to logToast once before and once after rawQuery.
		UtilsApplication.logToast(selectQuery);
		Cursor cursor = database.rawQuery(selectQuery, null);
		UtilsApplication.logToast(selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				QuizzesModels quizz = new QuizzesModels();
				// Every row is fully built, including its filename and media lookups, before the
				// knowSmart filter decides whether it is kept.
				AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
				quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
				quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
				quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
				quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
				quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
				quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
				quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
				quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
				quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
				quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
				quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
				quizz.setKnowSmart(modelAdvance.getKnowSmart());
				quizz.setKnowDictation(modelAdvance.getKnowDictation());
				quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
				quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
				quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
				quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
				quizz.setDate_Smart(modelAdvance.getDate_Smart());
				quizz.setStepSmart(modelAdvance.getStepSmart());
				quizz.setView(modelAdvance.getView());
				quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
				quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
				quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
				quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
				quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
				quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
				quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

				// The check compares strings: knowSmart 1 keeps only rows whose progress value is
				// exactly "1", so a value such as "01" is skipped. If the progress value is null,
				// equals throws and the whole method returns null.
				String knowSmartInString = modelAdvance.getKnowSmart();
				if (knowSmartInString.equals(String.valueOf(knowSmart)))
				{
					// Adding quiz to list
					quizzes.add(quizz);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();

		return quizzes;
	} catch (Exception e) {
		UtilsApplication.logToast(e.toString());
	}
		// Reached only after an exception; an empty list means no quiz matched.
		return null;
}

	/*Return All LESSONS_BY ID AND KNOW DICTATION*/
	public List<QuizzesModels> getAllQuizzByExamIdAndKnowDictation(int id, int knowDictation) {
		// Same lesson scan as getAllQuizzByExamIdAndKnow, but rows are kept by their knowDictation
		// value instead of knowSmart.
		try{
			List<QuizzesModels> quizzes = new ArrayList<>();
			// Select All Query
			String selectQuery = "SELECT * FROM "+TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID
					+ " = "+id;
			UtilsApplication.logToast(selectQuery);
			Cursor cursor = database.rawQuery(selectQuery, null);
			UtilsApplication.logToast(selectQuery);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					QuizzesModels quizz = new QuizzesModels();
					// The progress record is fetched per row because both the copied fields and
					// the filter below depend on it.
					AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
					quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
					quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
					quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
					quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
					quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
					quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
					quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
					quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
					quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
					quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
					quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
					quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
					quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
					quizz.setKnowSmart(modelAdvance.getKnowSmart());
					quizz.setKnowDictation(modelAdvance.getKnowDictation());
					quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
					quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
					quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
					quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
					quizz.setDate_Smart(modelAdvance.getDate_Smart());
					quizz.setStepSmart(modelAdvance.getStepSmart());
					quizz.setView(modelAdvance.getView());
					quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
					quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
					quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
					quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
					quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
					quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
					quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

					// The argument is compared as its decimal string, so knowDictation 0 keeps
					// rows whose progress value is exactly "0"; a null progress value throws and
					// leads to a null result.
					String knowdictation = modelAdvance.getKnowDictation();
					if (knowdictation.equals(String.valueOf(knowDictation)))
					{
						// Adding quiz to list
						quizzes.add(quizz);
					}

				} while (cursor.moveToNext());
			}
			cursor.close();

			return quizzes;
		} catch (Exception e) {
			UtilsApplication.logToast(e.toString());
		}
		return null;
	}
/*************************************************************************/
	/*Return All Quizz_ById_ID_AND_TYPE*/
	public List<QuizzesModels> getAllQuizzByExamIdAndType(int id,int type) {
	// Returns all quizzes of one lesson with the given type, whether idioms or not.
	try {
		List<QuizzesModels> quizzesList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID + " = '" + id + "'" + " AND " + KEY_QUIZZ_TYPE + " = ?";
		// The coded type is passed as a bound argument for the ?, so it is matched exactly as
		// textToCode returns it, while the lesson id is placed into the SQL as a quoted literal.
		Cursor cursor = database.rawQuery(selectQuery, new String[]{textToCode(String.valueOf(type))});
		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// The value read here is discarded.
				cursor.getInt(CUL_QUIZZ_ID);
				QuizzesModels quizz = new QuizzesModels();
				AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
				quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
				quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
				quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
				quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
				quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
				quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
				quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
				quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
				quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
				quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
				quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
				quizz.setKnowSmart(modelAdvance.getKnowSmart());
				quizz.setKnowDictation(modelAdvance.getKnowDictation());
				quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
				quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
				quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
				quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
				quizz.setDate_Smart(modelAdvance.getDate_Smart());
				quizz.setStepSmart(modelAdvance.getStepSmart());
				quizz.setView(modelAdvance.getView());
				quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
				quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
				quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
				quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
				quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
				quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
				quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

				// Adding quiz to list
				quizzesList.add(quizz);
				} while (cursor.moveToNext());
			}
			cursor.close();

			return quizzesList;
		}catch (Exception e) {
		UtilsApplication.logToast(e.toString());
	}
       // null signals an exception; an empty list means the lesson has no quiz of that type.
       return null;
}

   /*Return All Quizz_ById_ID_AND_TYPE_02*/
	public List<QuizzesModels> getAllQuizzByExamIdAndType02(int id,int type) {
			// Per-lesson counterpart of getAllIdiomsByExamIdAndType: id is a lesson id here, and
			// rows are kept only when isIdioms matches textToCode of "0", so idioms are left out.
			try {
			List<QuizzesModels> quizzesList = new ArrayList<>();
			// Select All Query
			String selectQuery = "SELECT * FROM "+TB_QUIZZ_NAME + " WHERE "+KEY_QUIZZ_LESSON_ID+" = '"+id +"'"+ " AND "+KEY_QUIZZ_TYPE+" = '"+textToCode(String.valueOf(type))+"' AND "+KEY_QUIZZ_ISIDIOMS+" = '"+textToCode(String.valueOf(0))+"'";
			// Type and isIdioms are both converted with textToCode before matching, so they are
			// compared in their stored coded form.
			Cursor cursor = database.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// The value read here is discarded.
					cursor.getInt(CUL_QUIZZ_ID);
					QuizzesModels quizz = new QuizzesModels();
					AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
					quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
					quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
					quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
					quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
					quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
					quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
					quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
					quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
					quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
					quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
					quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
					quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
					quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
					quizz.setKnowSmart(modelAdvance.getKnowSmart());
					quizz.setKnowDictation(modelAdvance.getKnowDictation());
					quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
					quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
					quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
					quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
					quizz.setDate_Smart(modelAdvance.getDate_Smart());
					quizz.setStepSmart(modelAdvance.getStepSmart());
					quizz.setView(modelAdvance.getView());
					quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
					quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
					quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
					quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
					quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
					quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
					quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

					// Adding quiz to list
					quizzesList.add(quizz);
				} while (cursor.moveToNext());
			}
			cursor.close();

				return quizzesList;
			}catch (Exception e) {
				UtilsApplication.logToast(e.toString());
			}
			return null;
		}
   /*Return All Quizz_ById_LessonId_AND_TYPE_And_KNOW*/
	public List<QuizzesModels> getAllQuizzByExamIdAndTypeAndKnow(int lessonId,int type,int knowSmart) {

		// Combines the type filter, done in SQL, with the knowSmart filter, done in Java; the
		// result is a subset of what getAllQuizzByExamIdAndType returns for the same lesson and
		// type.
		try{
		List<QuizzesModels> quizzes = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT * FROM "+TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID
				+ " = "+lessonId+" AND " + KEY_QUIZZ_TYPE + " = '" + textToCode(String.valueOf(type)) + "'";
		UtilsApplication.logToast(selectQuery);
		// type is filtered in SQL through textToCode, while knowSmart is checked in Java below.
		Cursor cursor = database.rawQuery(selectQuery, null);
		UtilsApplication.logToast(selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				QuizzesModels quizz = new QuizzesModels();
				// Filename and media lookups run for every row of that type, including rows the
				// knowSmart check then drops.
				AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
				quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
				quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
				quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
				quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
				quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
				quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
				quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
				quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
				quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
				quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
				quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
				quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
				quizz.setKnowSmart(modelAdvance.getKnowSmart());
				quizz.setKnowDictation(modelAdvance.getKnowDictation());
				quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
				quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
				quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
				quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
				quizz.setDate_Smart(modelAdvance.getDate_Smart());
				quizz.setStepSmart(modelAdvance.getStepSmart());
				quizz.setView(modelAdvance.getView());
				quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
				quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
				quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
				quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
				quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
				quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
				quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));

				// A null progress value makes equals throw, which sends control to the catch and
				// makes the method return null.
				String knowSmartInString = modelAdvance.getKnowSmart();
				// knowSmart is compared with the stored knowSmart only, never with knowDictation.
				if (knowSmartInString.equals(String.valueOf(knowSmart)))
				{
					// Adding quiz to list
					quizzes.add(quizz);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		return quizzes;
	} catch (Exception e) {
		UtilsApplication.logToast(e.toString());
	}
		return null;
}
   /*Return Entry By Id_Lesson */
	public ExamsModels getExamsById(String id) {
		// Returns the lesson whose id equals the string given, or null when no row matches or an
		// exception occurs.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME+ " WHERE " + KEY_LESSONS_ID
					+ " = '"+id+"'";

			Cursor cursor = database.rawQuery(selectQuery, null);
			// rawQuery returns a cursor for a valid query, so the empty case is handled by the
			// moveToFirst check below.
			if (cursor != null) {
				ExamsModels exam = new ExamsModels();
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					// As in getAllExams, progress is looked up by the value in column 0, which is
					// the lesson id.
					AdvanceLessonModels lessonAdvance = advanceDb.getAdvanceLessonByItemId(cursor.getInt(CUL_QUIZZ_ID));
					exam.setId(cursor.getInt(CUL_LESSONS_ID));
					exam.setWeekId(cursor.getInt(CUL_LESSONS_WEEK_ID));
					exam.setSubject(codeToText(cursor.getString(CUL_LESSONS_SUBJECT)));
					exam.setTitle(codeToText(cursor.getString(CUL_LESSONS_TITLE)));
					exam.setFileName(codeToText(cursor.getString(CUL_LESSONS_FILENAME)));
					exam.setExplanation1(codeToText(cursor.getString(CUL_LESSONS_EXPLANATION1)));
					exam.setExplanation2(codeToText(cursor.getString(CUL_LESSONS_EXPLANATION2)));

					exam.setDateSmartReview(lessonAdvance.getDateSmartReview());
					exam.setDateReviewDictation(lessonAdvance.getDateReviewDictation());
					exam.setReview01(lessonAdvance.getReview01());
					exam.setReview02(lessonAdvance.getReview02());
					exam.setReview03(lessonAdvance.getReview03());
					exam.setReview04(lessonAdvance.getReview04());
					exam.setReview05(lessonAdvance.getReview05());
					exam.setStepSmart(lessonAdvance.getStepSmart());
					exam.setStepDictation(lessonAdvance.getStepDictation());

					exam.setSoundReadingBritish(codeToText(cursor.getString(CUL_LESSONS_SOUNDREADING_BRITISH)));
					exam.setSoundReadingAmerican(codeToText(cursor.getString(CUL_LESSONS_SOUNDREADING_AMERICAN)));
					exam.setImages(codeToText(cursor.getString(CUL_LESSONS_IMAGES)));
					exam.setVideos(codeToText(cursor.getString(CUL_LESSONS_VIDEOS)));
					// Column 12 (parentTitle) is not read here, unlike getAllExams, so a model
					// from this method does not have parentTitle set.
					exam.setSubTitle(codeToText(cursor.getString(CUL_LESSONS_SUBTITLE)));
					cursor.close();
					return exam;
					} else {
					cursor.close();
					// null means no lesson has that id.
					return null;
				}
			} else {
				cursor.close();
				return null;
			}
  } catch (Exception e) {
	UtilsApplication.logToast(e.toString());
 }
		return null;
    }

	/*Return Filename_By_Id_Lesson */
	public String getFilename(String id) {
		// Used by every quiz builder to attach its lesson's fileName; it returns null for an
		// unknown lesson id or on an exception.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME + " WHERE " + KEY_LESSONS_ID
					+ " = '" + id + "'";

			Cursor cursor = database.rawQuery(selectQuery, null);
			if (cursor != null) {
				String filename;
				if (cursor.moveToFirst()) {
					// Only the fileName column is used from the matched row, converted with
					// codeToText.
					filename = codeToText(cursor.getString(CUL_LESSONS_FILENAME));
					cursor.close();
					return filename;
				} else {
					cursor.close();
					return null;
				}
			} else {
				cursor.close();
				return null;
			}
		} catch (Exception e) {
			UtilsApplication.logToast(e.toString());
		}
		return null;
	}
	/* Return All Media_Bases_ById_ITemId */
	public MediaModels getMedia(int itemid) {
		// Returns the first media row whose item_id matches; any further matching rows are
		// ignored.
		try {
			// Select All Query
			String selectQuery = "SELECT * FROM "+TB_MEDIA_NAME + " WHERE "+KEY_MEDIA_ITEM_ID+" = '"+itemid+"'";

			Cursor cursor = database.rawQuery(selectQuery, null);
			// Created before the check so that a quiz without media gets an empty MediaModels
			// rather than null.
			MediaModels model = new MediaModels();
			if (cursor.moveToFirst()) {
				model.setId(cursor.getInt(CUL_MEDIA_ID));
				model.setItemid(cursor.getInt(CUL_MEDIA_ITEM_ID));
				model.setWordaudioBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_BRITISH)));
				model.setWordaudioAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_AMERICAN)));
				model.setAudioslow_aBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_A_BRITISH)));
				model.setAudioslow_bBritish(codeToText(cursor.getString(CUL_MEDIA_AUDIO_B_BRITISH)));
				model.setAudiofast_aAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_A_AMERICAN)));
				model.setAudiofast_bAmerican(codeToText(cursor.getString(CUL_MEDIA_AUDIO_B_AMERICAN)));
				model.setAudio_c_Fast(codeToText(cursor.getString(CUL_MEDIA_AUDIO_C_FAST)));
				model.setImage(codeToText(cursor.getString(CUL_MEDIA_IMAGE)));
				model.setVideo(codeToText(cursor.getString(CUL_MEDIA_VIDEO)));
				model.setSubTitle(codeToText(cursor.getString(CUL_MEDIA_SUBTITLE)));
				cursor.close();
				return model;
			} else {
				cursor.close();
				// An empty model, not null, for no match; null is returned only after an
				// exception.
				return model;
			}
		} catch (Exception e) {
			UtilsApplication.logToast(e.toString());
		}
		return null;
	}

	/*Return Entry By Id_Quizz */
	public QuizzesModels getQuizzById(int id) {
		// Select All Query
		String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_ID
				+ " = '" + id + "'";

		// There is no try/catch here, so query and conversion exceptions reach the caller; a
		// missing id returns null.
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			QuizzesModels quizz = new QuizzesModels();
			// Built exactly like the rows in the list queries, including the progress merge and
			// the filename and media lookups.
			AdvanceWordsModels modelAdvance = advanceDb.getAdvanceWordsByItemId(cursor.getInt(CUL_QUIZZ_ID));
			quizz.setId(cursor.getInt(CUL_QUIZZ_ID));
			quizz.setLesson_id(cursor.getString(CUL_QUIZZ_LESSON_ID));
			quizz.setQuestion(codeToText(cursor.getString(CUL_QUIZZ_QUESTION)));
			quizz.setOption_a(codeToText(cursor.getString(CUL_QUIZZ_OPTION_A)));
			quizz.setOption_b(codeToText(cursor.getString(CUL_QUIZZ_OPTION_B)));
			quizz.setOption_c(codeToText(cursor.getString(CUL_QUIZZ_OPTION_C)));
			quizz.setOption_d(codeToText(cursor.getString(CUL_QUIZZ_OPTION_D)));
			quizz.setAnswer(codeToText(cursor.getString(CUL_QUIZZ_ANSWER)));
			quizz.setCategory_id(codeToText(cursor.getString(CUL_QUIZZ_CATEGORY_ID)));
			quizz.setUser_id(codeToText(cursor.getString(CUL_QUIZZ_USER_ID)));
			quizz.setHas_options(codeToText(cursor.getString(CUL_QUIZZ_HASOPTIONS)));
			quizz.setExplanation1(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION1)));
			quizz.setExplanation2(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION2)));
			quizz.setKnowSmart(modelAdvance.getKnowSmart());
			quizz.setKnowDictation(modelAdvance.getKnowDictation());
			quizz.setPhonetic(codeToText(cursor.getString(CUL_QUIZZ_PHONETIC)));
			quizz.setNoun(codeToText(cursor.getString(CUL_QUIZZ_NOUN)));
			quizz.setAdjective(codeToText(cursor.getString(CUL_QUIZZ_ADJECTIVE)));
			quizz.setVerb(codeToText(cursor.getString(CUL_QUIZZ_VERB)));
			quizz.setDate_Smart(modelAdvance.getDate_Smart());
			quizz.setStepSmart(modelAdvance.getStepSmart());
			quizz.setView(modelAdvance.getView());
			quizz.setType(codeToText(cursor.getString(CUL_QUIZZ_TYPE)));
			quizz.setIsIdioms(codeToText(cursor.getString(CUL_QUIZZ_ISIDIOMS)));
			quizz.setPartOfSpeech(codeToText(cursor.getString(CUL_PARTOFSPEACH)));
			quizz.setExplanation3(codeToText(cursor.getString(CUL_QUIZZ_EXPLANATION3)));
			quizz.setFileNam(getFilename(cursor.getString(CUL_QUIZZ_LESSON_ID)));
			quizz.setMedias(getMedia(cursor.getInt(CUL_QUIZZ_ID)));
			quizz.setSimage(codeToText(cursor.getString(CUL_SIMAGE)));
			cursor.close();
			return quizz;
		} else {
			cursor.close();
			return null;
		}
	}

/*Return All Quizz_ById_CountQuizz*/
  public int getQuizz_KnowExams_ById(int lesson_id){
      // Counts known states across one lesson's quizzes: a quiz adds 1 when its smart state is 1
      // and another 1 when its dictation state is 1. Example: three quizzes with states (1,1),
      // (1,0) and (0,0) give 3.
      try {
		List<Integer> knowAllList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID
				+ " = '" + lesson_id + "'";
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// The id is found by column name and parsed from its string form; a non-numeric
				// value throws, and the method then returns 0.
				int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ID)));

				// The same id can be added twice, once per state, so the size counts states rather
				// than distinct quizzes.
				int stateSmart = advanceDb.getQuizz_StemSmart_ById(id);
				if (stateSmart == 1)
				{
					knowAllList.add(id);
				}

				int stateDictation = advanceDb.getQuizz_StemDictation_ById(id);
				if (stateDictation == 1)
				{
					knowAllList.add(id);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		return knowAllList.size();
	} catch (Exception e) {
		  UtilsApplication.logToast(e.toString());
	  }
	// 0 is returned after an exception, which looks the same as a lesson where nothing is known.
	return 0;
   }

	//FIND WEEK ID BY LESSON ID
	public int getWeekIdById(int id){
		// Returns the weekId of the lesson with this id; both an unknown id and a failed query
		// give 0.
		try {
			Cursor cursor = database.rawQuery("SELECT * FROM "+
					TB_EXAMS_NAME+" WHERE "+KEY_LESSONS_ID+" = '"+id+"'",
					null);
			// When no row matches, moveToFirst returns false and the getInt below throws, which
			// sends control to the catch and to the return of 0.
			cursor.moveToFirst();
			// The column is found by name, so this read does not depend on the CUL_ positions.
			int week_id = cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_WEEKID));
			cursor.close();
			return week_id;
		} catch (Exception e) {
             UtilsApplication.logToast(e.toString());
		}
	return 0;
	}
}
