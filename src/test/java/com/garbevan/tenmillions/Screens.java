package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a player would: from the launcher, screen to screen through the intents that
 * the screens start, with the main looper advanced through animations and timers.
 */
final class Screens {
    static final int[] PLUS = {R.id.game_plus1, R.id.game_plus2, R.id.game_plus3, R.id.game_plus4};
    static final int[] MINUS = {R.id.game_minus1, R.id.game_minus2, R.id.game_minus3, R.id.game_minus4};
    static final int[] POINT = {R.id.game_point1, R.id.game_point2, R.id.game_point3, R.id.game_point4};
    static final int[] ANSWER = {R.id.game_answer1, R.id.game_answer2, R.id.game_answer3, R.id.game_answer4};

    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher activity that the manifest names, started as Android starts it. */
    static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** The screen that {@code from} started last, now opened. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertEquals("visible " + view, View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    /** From the start screen: a new game, at its choice of themes. */
    static GameActivity newGame() {
        Activity start = launch();
        click(start, R.id.start_new_game);
        return (GameActivity) next(start);
    }

    /** A new game with its first theme chosen, played up to the staking timer. */
    static GameActivity newGameStaking() {
        GameActivity game = newGame();
        chooseTheme(game, R.id.game_theme_1);
        return game;
    }

    static void chooseTheme(GameActivity game, int themeId) {
        click(game, themeId);
        idle(12000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.timerBar).getVisibility());
    }

    /** Row number (1..4) of the answer at index k of the question: index 0 is the right one. */
    static int row(GameActivity game, int k) {
        int position = game.arrayAnswers.indexOf(k);
        int count = game.arrayAnswers.size();
        return count == 2 ? 3 - position : count - position;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int bundles(Activity game) {
        return ((LinearLayout) game.findViewById(R.id.game_bottom_linear)).getChildCount();
    }

    static void press(Activity game, int[] ids, int row, int times) {
        for (int i = 0; i < times; i++)
            game.findViewById(ids[row - 1]).performClick();
    }
}
