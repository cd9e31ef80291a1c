/*
 * Robolectric tests that drive the app as a player would, through the Screens helpers. One test
 * launches the app and checks the start screen. One starts a new game and picks a theme. Two leave
 * a game with back and continue it from the start screen. One picks a currency before the game.
 * Each leaving test relies on back opening the start screen, which the next helper fetches, so the
 * order launch, click, next must hold.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheStartScreenWithBothDatabasesInPlace() {
        Activity start = launch();
        assertEquals(StartOrRatingActivity.class, start.getClass());
        // Launching alone must leave both database files in the app's database folder; no game
        // screen has been opened yet.
        assertTrue(app().getDatabasePath("common_1_1.jar").isFile());
        assertTrue(app().getDatabasePath("common_1_2.jar").isFile());
        // With no saved game, the continue button must be gone rather than merely invisible.
        assertEquals(View.GONE, start.findViewById(R.id.start_continue).getVisibility());
        Typeface font = ((TextView) start.findViewById(R.id.start_new_game)).getTypeface();
        assertSame("text draws in the serif family", Typeface.SERIF, font);
        assertNotSame("which holds the font from assets", Typeface.create("serif", Typeface.NORMAL), font);
    }

    @Test
    public void newGameOpensStageZeroWithFortyBundles() {
        GameActivity game = newGame();
        // The forty bundles are counted before any theme is chosen, so they are the whole starting
        // money.
        assertEquals(40, bundles(game));
        chooseTheme(game, R.id.game_theme_1);
        assertEquals("four answers", 4, game.arrayAnswers.size());
    }

    @Test
    public void aGameLeftWithBackAtTheQuestionIsResumedThere() {
        GameActivity game = newGameStaking();
        String question = text(game, R.id.game_question);
        // Five presses of the first row's plus button stake five bundles before back saves the
        // game.
        press(game, PLUS, 1, 5);
        game.onBackPressed();

        Activity start = next(game);
        click(start, R.id.start_continue);
        GameActivity resumed = (GameActivity) next(start);
        // On resume the theme buttons stay invisible, because the game returns to the question and
        // not to the themes.
        assertEquals(View.INVISIBLE, resumed.findViewById(R.id.game_theme_1).getVisibility());
        // This waits as long as chooseTheme does, so that the question and the timer are up.
        idle(12000);
        assertEquals(question, text(resumed, R.id.game_question));
        // The five bundles staked before leaving are back in the bottom row rather than lost.
        assertEquals("the stakes start again from the saved money", 40, bundles(resumed));
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.timerBar).getVisibility());
    }

    @Test
    public void aGameLeftWithBackAtTheThemesOffersTheSameThemes() {
        GameActivity game = newGame();
        String theme1 = text(game, R.id.game_theme_1), theme2 = text(game, R.id.game_theme_2);
        game.onBackPressed();

        Activity start = next(game);
        click(start, R.id.start_continue);
        GameActivity resumed = (GameActivity) next(start);
        assertEquals(theme1, text(resumed, R.id.game_theme_1));
        assertEquals(theme2, text(resumed, R.id.game_theme_2));
        assertEquals(40, bundles(resumed));
    }

    @Test
    public void aCurrencyChoiceChangesTheAmountsThatTheGameShows() {
        Activity start = launch();
        assertTrue(((RadioButton) start.findViewById(R.id.start_currency_rub)).isChecked());
        click(start, R.id.start_currency_kz);
        // The currency choice is saved at once, since Constant.GetCurrency reads it from the start
        // screen.
        assertEquals(Constant.MoneyType.Kz, Constant.GetCurrency(start));

        click(start, R.id.start_new_game);
        GameActivity game = (GameActivity) next(start);
        chooseTheme(game, R.id.game_theme_1);
        // Two bundles are staked on the first row, so its amount text shows two bundles in the
        // chosen currency.
        press(game, PLUS, 1, 2);
        assertEquals("2 000 000 ", text(game, R.id.game_point1));
    }
}
