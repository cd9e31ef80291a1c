package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The start screen: a new game, the continuation of a game left with back, how to play, the rating
 * and the currency. Every other screen returns here.
 */
public class StartOrRatingActivity extends Activity {

    /**
     * The ad networks that Constant loads and shows.
     */
    public enum adverts {
        StartApp, AdMob
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prebuilt databases are copied before any screen opens them.
        SQLhelper.Initialize(Constant.DbType.Game);
        SQLhelper.Initialize(Constant.DbType.Rating);
        setContentView(R.layout.start_activity);

        RadioGroup currency = (RadioGroup) findViewById(R.id.start_currency);
        ((RadioButton) currency.findViewWithTag(Constant.GetCurrency(this).toString())).setChecked(true);
        currency.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                playSound(R.raw.button_click);
                String tag = (String) group.findViewById(checkedId).getTag();
                Constant.SetCurrency(StartOrRatingActivity.this, Constant.MoneyType.toMoneyType(tag));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GameActivity.onBackPressed saves the question; a finished or lost game clears it.
        boolean saved = Constant.GetSavedGame(this).id1 != -1;
        findViewById(R.id.start_continue).setVisibility(saved ? View.VISIBLE : View.GONE);
    }

    public void NewGame(View view) {
        startGame(-1, -1, -1, 0);
    }

    /**
     * GameActivity takes the saved category and money when id1 is set, and offers the theme
     * choice again when id2 is set too.
     */
    public void ContinueGame(View view) {
        Constant.SavedGame game = Constant.GetSavedGame(this);
        startGame(game.id1, game.id2, game.saved_category, game.saved_money);
    }

    private void startGame(int id1, int id2, int savedCategory, int savedMoney) {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("category", -1);
        intent.putExtra("id1", id1);
        intent.putExtra("id2", id2);
        intent.putExtra("saved_category", savedCategory);
        intent.putExtra("saved_money", savedMoney);
        intent.putExtra("money", 40);
        open(intent);
    }

    public void HowToPlay(View view) {
        open(new Intent(this, HowToPlayActivity.class));
    }

    public void Rating(View view) {
        open(new Intent(this, RatingActivity.class));
    }

    /**
     * The other screens start a new start screen when they close, so this one leaves the back
     * stack.
     */
    private void open(Intent intent) {
        playSound(R.raw.button_click);
        finish();
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    private void playSound(Integer id) {
        if (Constant.GetSounded(this)) {
            MediaPlayer mp = Constant.getMp(this, id);
            if (mp != null) mp.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            App app = (App) getApplication();
            app.unloadBackground(findViewById(R.id.start_head));
            Constant.onDestroy(this);
        } catch (Exception ex) {
        }
    }
}
