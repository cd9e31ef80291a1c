/*
 * Checks the game and rating database files directly beside the running app. GameTest.stageAfter,
 * ResultTest.result and the Screens helpers put the app into a state, then queries read per-table
 * showCount columns, the rating table and the file version, closing each handle before the app
 * needs the file again.
 */
package com.garbevan.tenmillions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private static SQLiteDatabase database(String name) {
        return SQLiteDatabase.openDatabase(app().getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Binds the value as a string and reads the first column of the first row, so the query must
     * yield a row, as count(*) does.
     */
    private static int count(SQLiteDatabase db, String sql, Object value) {
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(value)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void aStageOffersTwoThemesOfItsTableAndTheChosenQuestionIsCounted() {
        // Opening the stage after category 4 draws its themes from table5, as the counts below
        // show: the table number is one above that category.
        GameActivity game = GameTest.stageAfter(4, 10);
        String theme1 = text(game, R.id.game_theme_1), theme2 = text(game, R.id.game_theme_2);
        assertTrue(theme1, theme1.matches("[А-ЯЁ][а-яё]+"));
        assertTrue(theme2, theme2.matches("[А-ЯЁ][а-яё]+"));
        assertNotEquals(theme1, theme2);
        chooseTheme(game, R.id.game_theme_2);
        String question = text(game, R.id.game_question);
        assertTrue(question, question.matches("[А-ЯЁ][^?]+\\?"));

        SQLiteDatabase db = database("common_1_1.jar");
        assertEquals(1, count(db, "SELECT count(*) FROM table5 WHERE showCount = ?", 1));
        for (int stage = 0; stage < 8; stage++)
            if (stage != 5)
                assertEquals(0, count(db, "SELECT count(*) FROM table" + stage + " WHERE showCount > ?", 0));
        try (Cursor c = db.rawQuery("SELECT question FROM table5 WHERE showCount = ?", new String[]{"1"})) {
            c.moveToFirst();
            // The shown question is not the stored string, but its length stays within 10
            // characters of the trimmed stored text.
            assertNotEquals("stored reordered", question, c.getString(0));
            assertEquals(question.length(), c.getString(0).trim().length(), 10);
        }
        db.close();
    }

    @Test
    public void theLeastShownQuestionIsOfferedFirst() {
        launch();
        SQLiteDatabase db = database("common_1_1.jar");
        // All rows but the highest _id get showCount 1, leaving one row at 0; once a new game
        // reaches staking no row may differ from 1, so the question shown was that least shown
        // row.
        db.execSQL("UPDATE table0 SET showCount = ? WHERE _id != (SELECT max(_id) FROM table0)", new Object[]{1});
        db.close();
        newGameStaking();
        db = database("common_1_1.jar");
        assertEquals("the chosen first theme was the least shown", 0,
                count(db, "SELECT count(*) FROM table0 WHERE showCount != ?", 1));
        db.close();
    }

    @Test
    public void theRatingKeepsTheBestThirty() {
        launch();
        DbAdapter adapter = new DbAdapter(app()).open(Constant.DbType.Rating);
        for (int win = 11; win <= 40; win++)
            assertNotEquals(-1, adapter.createRating(win));
        assertEquals("below the thirtieth: refused", -1, adapter.createRating(10));
        // The thirty wins 11 to 40 fill the rating; 10 is below the lowest and refused with -1, a
        // second 11 displaces one entry, and 50 then displaces the other 11, leaving 30 rows from
        // 50 down to 12.
        assertNotEquals("equal to the lowest: replaces it", -1, adapter.createRating(11));
        assertNotEquals(-1, adapter.createRating(50));
        try (Cursor c = adapter.fetchAllRatings()) {
            assertEquals(30, c.getCount());
            c.moveToFirst();
            assertEquals(50, c.getInt(1));
            c.moveToLast();
            assertEquals(12, c.getInt(1));
        }
        adapter.close(Constant.DbType.Rating);
    }

    @Test
    public void anotherStartKeepsSavedResultsAndRenewsQuestionsOfAnotherVersion() {
        ResultTest.result(7);
        SQLiteDatabase game = database("common_1_1.jar");
        // The game file is made to look like version 4 with table0 already shown; the next launch
        // must leave it at version 5 with every showCount 0, while the rating file keeps the win
        // of 7.
        game.execSQL("UPDATE table0 SET showCount = ?", new Object[]{3});
        game.setVersion(4);
        game.close();

        launch();
        SQLiteDatabase rating = database("common_1_2.jar");
        assertEquals(1, count(rating, "SELECT count(*) FROM rating WHERE Rating = ?", 7));
        rating.close();
        game = database("common_1_1.jar");
        assertEquals(5, game.getVersion());
        assertEquals(0, count(game, "SELECT count(*) FROM table0 WHERE showCount > ?", 0));
        game.close();
    }
}
