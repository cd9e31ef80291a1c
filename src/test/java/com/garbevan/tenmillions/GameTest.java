/*
 * Drives GameActivity through whole stages under Robolectric, clicking, touching and idling so
 * that animations and the staking timer run. Screens supplies the launch, staking and lookup
 * helpers; stageAfter opens a later stage as the game itself would, and revealAndContinue ends
 * one. Each bundle is worth 250 000, which is why 25 staked bundles read 6 250 000.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void players() {
        // Every media source reports a 100 000 ms length and no preparation delay, so the music
        // and click players can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
    }

    /** The stage after {@code category}, as GameActivity.LoadNextGame opens it, after the start. */
    static GameActivity stageAfter(int category, int money) {
        launch();
        Intent intent = new Intent(app(), GameActivity.class);
        // category is the stage just played, -1 ids mean no saved question to resume, and money is
        // the number of bundles carried in.
        intent.putExtra("category", category);
        intent.putExtra("id1", -1);
        intent.putExtra("id2", -1);
        intent.putExtra("saved_category", -1);
        intent.putExtra("saved_money", 0);
        intent.putExtra("money", money);
        return (GameActivity) open(intent);
    }

    static void revealAndContinue(GameActivity game) {
        // The first click ends staking and starts the reveal; 10 s later the same button reads the
        // continue label and a second click moves on.
        click(game, R.id.readyBtn);
        idle(10000);
        assertEquals("Продолжить", text(game, R.id.readyBtn));
        click(game, R.id.readyBtn);
    }

    @Test
    public void roundMovesBundlesAndCarriesTheStakeOnTheRightAnswer() {
        GameActivity game = newGameStaking();
        String question = text(game, R.id.game_question);
        assertTrue(question, question.endsWith("?"));
        for (int id : ANSWER)
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        // The test treats display row 0 as the right answer and row 1 as a wrong one, which the
        // reveal below confirms.
        int right = row(game, 0), wrong = row(game, 1), third = row(game, 2), last = row(game, 3);

        press(game, PLUS, right, 25);
        press(game, PLUS, wrong, 10);
        press(game, PLUS, third, 5);
        assertEquals(0, bundles(game));
        assertEquals("6 250 000 ", text(game, POINT[right - 1]));
        press(game, MINUS, third, 2);
        // Taking 2 back from the third answer leaves 40 − 25 − 10 − 3 = 2 unstaked, and readyBtn
        // stays hidden while any bundle is unstaked.
        assertEquals(2, bundles(game));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.readyBtn).getVisibility());
        press(game, PLUS, last, 1);
        // With three answers staked, a press on the fourth adds nothing: that answer must stay
        // empty.
        assertEquals("the last empty answer takes none", 2, bundles(game));
        assertEquals("0", text(game, POINT[last - 1]));
        press(game, PLUS, right, 2);
        assertEquals(0, bundles(game));

        click(game, R.id.readyBtn);
        idle(10000);
        TextView lost = game.findViewById(POINT[wrong - 1]);
        // The reveal shows the wrong answer's loss, 10 × 250 000, in red and the right answer's 27
        // × 250 000.
        assertEquals("-2 500 000 ", lost.getText().toString());
        assertEquals(Color.RED, lost.getCurrentTextColor());
        assertEquals("6 750 000 ", text(game, POINT[right - 1]));
        assertNotEquals(question, text(game, R.id.game_question));
        assertEquals("Продолжить", text(game, R.id.readyBtn));

        click(game, R.id.readyBtn);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_head_linear).getVisibility());
        assertEquals("7 вопросов осталось", text(game, R.id.game_quest_count));
        assertEquals("6 750 000  руб", text(game, R.id.game_text));
        idle(3000);
        View square = ((LinearLayout) game.findViewById(R.id.game_linear_questions)).getChildAt(0);
        assertTrue(square.getWidth() > 0);
        assertEquals(square.getHeight(), square.getWidth());

        GameActivity second = (GameActivity) next(game);
        // The next stage starts with the 27 bundles that stood on the right answer and offers its
        // themes first.
        assertEquals(27, bundles(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.game_theme_1).getVisibility());
    }

    @Test
    public void holdingPlusStakesBundleAfterBundleAndATapStakesOne() {
        GameActivity game = newGameStaking();
        View plus = game.findViewById(PLUS[row(game, 0) - 1]);
        touch(plus, MotionEvent.ACTION_DOWN);
        touch(plus, MotionEvent.ACTION_UP);
        assertEquals(39, bundles(game));

        touch(plus, MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(plus, MotionEvent.ACTION_UP);
        int held = 39 - bundles(game);
        // Holding for a second gives several clicks, at least 5 are asked for, and the second idle
        // shows that no click arrives after release.
        assertTrue("held for a second: " + held, held >= 5);
        idle(1000);
        assertEquals("released", 39 - held, bundles(game));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the point (5, 5) lies inside the view, so the
        // view handles it as a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void laterStagesShowFewerAnswersAndTheLastEndsOnTheResult() {
        GameActivity stage4 = stageAfter(3, 10);
        chooseTheme(stage4, R.id.game_theme_2);
        // The stage after category 3 hides the fourth answer and its plus button.
        assertEquals(View.INVISIBLE, stage4.findViewById(R.id.game_answer4).getVisibility());
        assertEquals(View.INVISIBLE, stage4.findViewById(R.id.game_plus4).getVisibility());
        assertEquals(View.VISIBLE, stage4.findViewById(R.id.game_answer3).getVisibility());
        press(stage4, PLUS, row(stage4, 0), 6);
        press(stage4, PLUS, row(stage4, 2), 4);
        revealAndContinue(stage4);
        idle(3000);
        // 6 bundles on the right answer and 4 on another: only the 6 carry into the next stage.
        assertEquals("the stake on the right answer goes on", 6, bundles(next(stage4)));

        GameActivity stage7 = stageAfter(6, 10);
        chooseTheme(stage7, R.id.game_theme_1);
        // The stage after category 6 offers two answers, shown in the middle rows.
        assertEquals(2, stage7.arrayAnswers.size());
        for (int hidden : new int[]{R.id.game_answer1, R.id.game_answer4, R.id.game_plus1, R.id.game_plus4})
            assertEquals(View.INVISIBLE, stage7.findViewById(hidden).getVisibility());
        press(stage7, PLUS, row(stage7, 0), 10);
        revealAndContinue(stage7);
        Intent result = shadowOf(stage7).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // That stage is the last, so continuing opens the result with the 10 bundles kept.
        assertEquals(10, result.getIntExtra("money", -1));
    }

    @Test
    public void aLostStakeEndsTheGame() {
        GameActivity game = newGameStaking();
        press(game, PLUS, row(game, 1), 40);
        revealAndContinue(game);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // All 40 bundles on a wrong answer end the game with a result of 0.
        assertEquals(0, result.getIntExtra("money", -1));
    }

    @Test
    public void theTimerRunningOutEndsStakingLikeReady() {
        GameActivity game = newGameStaking();
        press(game, PLUS, row(game, 0), 3);
        idle(61000);
        // After 61 s the timer bar hides and the staking buttons are disabled, as after readyBtn,
        // and the reveal follows; only the 3 staked bundles carry on.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.timerBar).getVisibility());
        assertFalse(game.findViewById(PLUS[0]).isEnabled());
        idle(10000);
        assertEquals("Продолжить", text(game, R.id.readyBtn));
        click(game, R.id.readyBtn);
        idle(3000);
        GameActivity next = (GameActivity) next(game);
        assertEquals(3, bundles(next));
    }

    @Test
    public void stakesStayBetweenNothingAndTheBundlesLeft() {
        GameActivity game = newGameStaking();
        press(game, MINUS, 1, 1);
        assertEquals("0", text(game, POINT[0]));
        assertEquals(40, bundles(game));
        // Staking all 40 on one answer shows readyBtn; a plus elsewhere then adds nothing, and
        // taking one back leaves 1 unstaked and hides it again.
        press(game, PLUS, row(game, 0), 40);
        assertEquals(View.VISIBLE, game.findViewById(R.id.readyBtn).getVisibility());
        press(game, PLUS, row(game, 1), 1);
        assertEquals("0", text(game, POINT[row(game, 1) - 1]));
        press(game, MINUS, row(game, 0), 1);
        assertEquals(1, bundles(game));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.readyBtn).getVisibility());
    }

    @Test
    public void backWaitsForTheAnimationsAndActsAsContinueAfterTheReveal() {
        GameActivity game = newGame();
        click(game, R.id.game_theme_1);
        game.onBackPressed();
        // Back during the theme animation neither finishes the screen nor saves the game.
        assertFalse(game.isFinishing());
        assertEquals(-1, Constant.GetSavedGame(game).id1);

        idle(12000);
        press(game, PLUS, row(game, 0), 8);
        press(game, PLUS, row(game, 1), 32);
        click(game, R.id.readyBtn);
        idle(10000);
        // After the reveal back acts like the continue click: the head shows, no game is saved,
        // and the next stage gets the 8 bundles from the right answer.
        game.onBackPressed();
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_head_linear).getVisibility());
        assertEquals("a finished question is not offered again", -1, Constant.GetSavedGame(game).id1);
        idle(3000);
        assertEquals(8, bundles(next(game)));
    }

    @Test
    public void backSavesTheGameAndReturnsToTheStartScreen() {
        GameActivity game = newGameStaking();
        game.onBackPressed();
        Constant.SavedGame saved = Constant.GetSavedGame(game);
        assertNotEquals(-1, saved.id1);
        assertEquals(-1, saved.id2);
        assertEquals(0, saved.saved_category);
        // Back during staking saves the question with no second id, category 0 for the first stage
        // and the 40 bundles, then opens the start screen.
        assertEquals(40, saved.saved_money);
        assertTrue(game.isFinishing());
        Activity start = next(game);
        assertEquals(StartOrRatingActivity.class, start.getClass());
    }

    @Test
    public void theSoundButtonTurnsMusicAndClicksOffAndOn() {
        GameActivity game = newGameStaking();
        assertTrue(game.handling.mp.isPlaying());
        click(game, R.id.game_sound);
        assertFalse(Constant.GetSounded(game));
        // Sound off stops the music and drops the player, and a press then creates no click
        // player.
        assertNull(game.handling.mp);
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        press(game, PLUS, 1, 1);
        assertEquals("no click sound", 0, players[0]);

        click(game, R.id.game_sound);
        assertTrue(Constant.GetSounded(game));
        assertTrue(game.handling.mp.isPlaying());
        players[0] = 0;
        press(game, PLUS, 1, 1);
        // Sound on restarts the music, and a single press creates one click player.
        assertEquals(1, players[0]);
    }

    @Test
    public void aShortFocusLossPausesOrDucksTheMusicAndTheGainRestoresIt() {
        GameActivity game = newGameStaking();
        AudioManager.OnAudioFocusChangeListener listener =
                shadowOf(game.audioManager).getLastAudioFocusRequest().listener;
        // A transient loss pauses the music and the gain resumes it; after a duckable loss, the
        // gain must bring the left volume back to 1.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(game.handling.mp.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(game.handling.mp.isPlaying());

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("ducked music is loud again", 1f, shadowOf(game.handling.mp).getLeftVolume(), 0f);
    }
}
