/*
 * Wraps two SQLite databases opened through SQLhelper. The rating database keeps a top-scores
 * table capped at ratingCount rows. The game database holds question tables named "table" plus the
 * category number and a "mydata" table. open(type) must be called before any method that uses that
 * database, and close(type) after it. Questions are picked from those with the lowest showCount,
 * and updateQuestCount raises a question's count once it has been shown, so questions rotate.
 */
package com.garbevan.tenmillions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.util.Date;

public class DbAdapter {
	public static final String KEY_RATING_ROWID = "_id";
	public static final String KEY_RATING_RATING = "Rating";
	public static final String KEY_RATING_TIME = "Time";
	public static final String KEY_QUEST_ROWID = "_id";
	public static final String KEY_QUEST_QUESTION = "question";
	public static final String KEY_QUEST_ANS1 = "ans1";
	public static final String KEY_QUEST_ANS2 = "ans2";
	public static final String KEY_QUEST_ANS3 = "ans3";
	public static final String KEY_QUEST_ANS4 = "ans4";
	public static final String KEY_QUEST_COMMENT = "comment";
	public static final String KEY_QUEST_THEME = "theme";
	public static final String KEY_QUEST_SHOWCOUNT = "showCount";
	public static final String KEY_DATA_DATA = "saveddata";
	public static final String KEY_DATA_ROWID = "_id";
	private Context context = null;

	private static final String DATABASE_TABLE_RATING = "rating";
	private SQLiteDatabase databaseRating;
	private SQLhelper dbHelperRating;
	private SQLiteDatabase databaseGame;
	private SQLhelper dbHelperGame;

	/**
	 * Maximum number of rows kept in the rating table.
	 */
	private Integer ratingCount = 30;

	public DbAdapter(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Each call creates a new helper and database handle for the given type; returning this allows
	 * chaining, e.g. new DbAdapter(ctx).open(type).
	 */
	public DbAdapter open(Constant.DbType type) throws SQLException {
		switch (type) {
		case Rating:
			dbHelperRating = new SQLhelper(context, type);
			databaseRating = dbHelperRating.getWritableDatabase();
			break;

		case Game:
			dbHelperGame = new SQLhelper(context, type);
			databaseGame = dbHelperGame.getWritableDatabase();
			break;
		default:
			break;
		}
		return this;
	}

	/**
	 * Requires an earlier open of the same type, since the helper field is otherwise null.
	 */
	public void close(Constant.DbType type) {
		switch (type) {
		case Rating:
			dbHelperRating.close();
			break;
		case Game:
			dbHelperGame.close();
			break;
		default:
			break;
		}

	}

	/**
	 * Rows are fetched best first. Below 30 rows the score is simply inserted. Otherwise the last
	 * row, the lowest score, is compared. For example, if the lowest is 500, a new 500 or higher
	 * replaces it and 499 returns -1. On success the result is the new row id.
	 */
	public long createRating(Integer Rating) {
		Cursor cursor = databaseRating.query(DATABASE_TABLE_RATING,
				new String[] { KEY_RATING_ROWID, KEY_RATING_RATING,
						KEY_RATING_TIME }, null, null, null, null, "Rating DESC");
		long res;
		// The time is stored as text formatted for the device's default locale.
		String Time = DateFormat.getDateTimeInstance().format(new Date());
		ContentValues initialValues = createContentValues(Rating, Time);
		if (cursor.getCount() < ratingCount)
			res = databaseRating.insert(DATABASE_TABLE_RATING, null,
					initialValues);
		else {
			cursor.moveToLast();
			Integer rating = cursor.getInt(1);
			Integer id = cursor.getInt(0);
			cursor.close();
			if (Rating > rating || Rating.equals(rating)) {
				databaseRating.delete(DATABASE_TABLE_RATING, "_id=" + id, null);
				res = databaseRating.insert(DATABASE_TABLE_RATING, null,
						initialValues);
			} else {
				res = -1;
			}
		}
		cursor.close();
		return res;
	}
	
	/**
	 * The caller passes the current count; the stored value becomes that count plus one. Returns
	 * true if at least one row matched the id.
	 */
	public boolean updateQuestCount(long id, Integer ShowCount, Integer category) {
		ContentValues updateValues = createContentValuesForQuests(ShowCount);
		return databaseGame.update("table" + category, updateValues,
				KEY_QUEST_ROWID + "=" + id, null) > 0;
	}



	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor fetchAllRatings() {

		return databaseRating.query(DATABASE_TABLE_RATING, new String[] {
				KEY_RATING_ROWID, KEY_RATING_RATING, KEY_RATING_TIME }, null,
				null, null, null, KEY_RATING_RATING + " DESC ");
	}
	
	/**
	 * The row must exist, because the fields are read right after moveToFirst. Besides the four
	 * answer fields, this also fills the answers array.
	 */
	public QuestClass GetQuestById(Integer category, int rowId) {
		QuestClass q = new QuestClass();
		Cursor c2 = databaseGame.query("table" + category, new String[] {
				KEY_QUEST_ROWID, KEY_QUEST_QUESTION, KEY_QUEST_ANS1,
				KEY_QUEST_ANS2, KEY_QUEST_ANS3, KEY_QUEST_ANS4, KEY_QUEST_COMMENT,
				KEY_QUEST_THEME, KEY_QUEST_SHOWCOUNT }, KEY_QUEST_ROWID + "="
				+ rowId, null, null, null, null);
		c2.moveToFirst();
		q._id = c2.getInt(0);
		q.question = c2.getString(1);
		q.ans1 = c2.getString(2);
		q.ans2 = c2.getString(3);
		q.ans3 = c2.getString(4);
		q.ans4 = c2.getString(5);
		q.comment = c2.getString(6);
		q.theme = c2.getString(7);
		q.showCount = c2.getInt(8);
		q.answers = new String[4];
		q.answers[0] = q.ans1;
		q.answers[1] = q.ans2;
		q.answers[2] = q.ans3;
		q.answers[3] = q.ans4;
		c2.close();
		return q;
	}

	/**
	 * First finds the lowest showCount in the category, then chooses at random among the rows with
	 * that count. pos is in 0..count-1, e.g. with 3 rows it is 0, 1 or 2, and the cursor is
	 * stepped forward that many times.
	 */
	public QuestClass getFirstQuestion(Integer category) {
		QuestClass q = new QuestClass();
		Cursor c = databaseGame.query("table" + category, new String[] {
				"min(showCount)"}, null, null, null,
				null, null);
		c.moveToFirst();
		int showsCountMin = c.getInt(0);
		c.close();
		Cursor c2 = databaseGame.query("table" + category, new String[] {
				KEY_QUEST_ROWID, KEY_QUEST_QUESTION, KEY_QUEST_ANS1,
				KEY_QUEST_ANS2, KEY_QUEST_ANS3, KEY_QUEST_ANS4, KEY_QUEST_COMMENT,
				KEY_QUEST_THEME, KEY_QUEST_SHOWCOUNT }, KEY_QUEST_SHOWCOUNT + "="
				+ showsCountMin, null, null, null, null);
		int pos = (int) (Math.random() * c2.getCount());
		c2.moveToFirst();
		for (int i = 0; i < pos; i++)
			c2.moveToNext();
		q._id = c2.getInt(0);
		q.question = c2.getString(1);
		q.ans1 = c2.getString(2);
		q.ans2 = c2.getString(3);
		q.ans3 = c2.getString(4);
		q.ans4 = c2.getString(5);
		q.comment = c2.getString(6);
		q.theme = c2.getString(7);
		q.showCount = c2.getInt(8);
		c2.close();
		return q;
	}

	/**
	 * The lowest showCount is computed without the first question, and candidates must have a
	 * different theme. That theme filter also excludes the first question itself.
	 */
	public QuestClass getSecondQuestion(Integer category, int rowIdFirstQuestion,
			String themeFirstQuestion) {
		QuestClass q = new QuestClass();
		Cursor c = databaseGame.query("table" + category, new String[] {
				"min(showCount)"}, KEY_QUEST_ROWID + "!=" + rowIdFirstQuestion, null, null,
				null, null);
		c.moveToFirst();
		int showsCountMin = c.getInt(0);
		c.close();
		Cursor c2 = databaseGame.query("table" + category, new String[] {
				KEY_QUEST_ROWID, KEY_QUEST_QUESTION, KEY_QUEST_ANS1,
				KEY_QUEST_ANS2, KEY_QUEST_ANS3, KEY_QUEST_ANS4, KEY_QUEST_COMMENT,
				KEY_QUEST_THEME, KEY_QUEST_SHOWCOUNT }, KEY_QUEST_SHOWCOUNT + "="
				+ showsCountMin + " AND " + KEY_QUEST_THEME + "!= ?",
				new String[] { themeFirstQuestion }, null, null, null);
		// If every row at the lowest count shares the first question's theme, the search moves to
		// the next higher showCount level and tries once more. For example, it goes from level 2
		// to the lowest count above 2.
		if (!c2.moveToFirst()) {
			c2.close();
			c = databaseGame.query("table" + category, new String[] {
					"min(showCount)"}, KEY_QUEST_ROWID + "!=" + rowIdFirstQuestion + " AND "
					+ KEY_QUEST_SHOWCOUNT + ">" + showsCountMin, null, null, null, null);
			c.moveToFirst();
			showsCountMin = c.getInt(0);
			c.close();
			c2 = databaseGame.query("table" + category, new String[] {
					KEY_QUEST_ROWID, KEY_QUEST_QUESTION, KEY_QUEST_ANS1,
					KEY_QUEST_ANS2, KEY_QUEST_ANS3, KEY_QUEST_ANS4, KEY_QUEST_COMMENT,
					KEY_QUEST_THEME, KEY_QUEST_SHOWCOUNT }, KEY_QUEST_SHOWCOUNT
					+ "=" + showsCountMin + " AND " + KEY_QUEST_THEME
					+ "!= ?", new String[] { themeFirstQuestion }, null, null,
					null);
			c2.moveToFirst();
		}
		// Random choice among the candidates, the same way as in getFirstQuestion.
		int pos = (int) (Math.random() * c2.getCount());
		if (pos == c2.getCount() && pos != 0)
			pos--;
		for (int i = 0; i < pos; i++)
			c2.moveToNext();
		q._id = c2.getInt(0);
		q.question = c2.getString(1);
		q.ans1 = c2.getString(2);
		q.ans2 = c2.getString(3);
		q.ans3 = c2.getString(4);
		q.ans4 = c2.getString(5);
		q.comment = c2.getString(6);
		q.theme = c2.getString(7);
		q.showCount = c2.getInt(8);
		c2.close();
		return q;
	}

	/**
	 * Returns the second column of the first row of "mydata". If the table is empty or the read
	 * fails, it returns an empty string; the cursor is closed on both paths.
	 */
	public String getData() {
		Cursor c = databaseGame.query("mydata", new String[] { KEY_DATA_ROWID,
				KEY_DATA_DATA }, null, null, null, null, null);
		String res = "";
		try {
			c.moveToFirst();
			res = c.getString(1);
			c.close();
		} catch (Exception ex) {
			c.close();
		}
		return res;
	}

	private ContentValues createContentValues(Integer rating, String time) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_RATING_RATING, rating);
		initialValues.put(KEY_RATING_TIME, time);
		return initialValues;
	}

	/**
	 * Stores the given show count plus one, e.g. 4 becomes 5.
	 */
	private ContentValues createContentValuesForQuests(Integer ShowCount) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_QUEST_SHOWCOUNT, ShowCount + 1);
		return cv;
	}
}
