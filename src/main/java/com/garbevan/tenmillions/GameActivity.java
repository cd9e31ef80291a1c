/*
 * Runs one round of a money-staking quiz: the player picks one of two themes, then spreads
 * banknotes over shuffled answers before a 60-second timer ends. onCreate loads two candidate
 * questions (or a saved one) through DbAdapter and unscrambles them with UpdateString. ThemeClick,
 * or the resume path, then chains AnimateAnswers, QuestionAnimation and startTimer through
 * animation-end listeners. Plus and minus clicks move notes between the bottom row (moneyArray)
 * and the per-answer stakes (money_list). stopTimer drops every answer but answers[0] and keeps
 * its stake as money. After the comment it relaunches this activity for the next category or opens
 * the results.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity{

    private Boolean fromGame = false;
    private QuestClass quest1 = new QuestClass();
    private QuestClass quest2;
    private int category = -1;
    Boolean isSounded = true;
    private Button theme_btn;
    /**
     * Theme buttons move for this many milliseconds. Half of it (750 ms) is used for their scale
     * or fade, and AnimateAnswers starts its first answer 300 ms after it.
     */
    private long theme_duration = 1500l;
    /**
     * One slot per banknote still unplaced in the bottom row. setMoneyArray marks the first count
     * slots and getMoneyCount counts them, so at most 40 notes can be shown.
     */
    private boolean[] moneyArray = new boolean[40];
    /**
     * Number of notes the player holds; it is multiplied by Constant.getStepSize only for display.
     * At round end it is replaced by the note count that sat on answers[0].
     */
    private int money = 0;
    /**
     * id1 and id2 come from a saved game, and -1 means none. id1 set with id2 at -1 means a theme
     * was already picked; both set means the player left before choosing.
     */
    private int id1=-1;
    private int id2=-1;
    private int saved_category=-1;
    private int saved_money=0;
    private QuestClass questCurrent;
    private DbAdapter gameAdapterGame;
    public AudioManager audioManager = null;
    /**
     * Stake labels in reversed layout order (point4 first for four answers), so index k lines up
     * with answerTextViews index k. money_list index i pairs with points index size-1-i.
     */
    private ArrayList<TextView> points = new ArrayList<TextView>();
    private ArrayList<TextView> answerTextViews = new ArrayList<TextView>();
    /**
     * Notes staked per visible answer (4, 3 or 2 entries by category). Entry 0 belongs to the
     * lowest-numbered visible point view.
     */
    private ArrayList<Integer> money_list = new ArrayList<Integer>();
    /**
     * Random permutation of answer indices. answerTextViews k shows
     * questCurrent.answers[arrayAnswers.get(k)], so arrayAnswers.indexOf(0) gives the display
     * position holding answers[0].
     */
    ArrayList<Integer> arrayAnswers = new ArrayList<Integer>();
    static final Integer[] data4 = new Integer[]{0,1,2,3};
    static final Integer[] data3 = new Integer[]{0,1,2};
    static final Integer[] data2 = new Integer[]{0,1};
    private CountDownTimer ShakeTimer;
    private CountDownTimer countDownTimer;
    /**
     * Vertical shift in pixels given to the chosen theme button by AnimateBtn. QuestionAnimation
     * starts from it so the button does not jump back to its layout position.
     */
    private long theme_curPosition;
    /**
     * True while a scripted animation or the reveal runs, and onBackPressed does nothing then.
     * startTimer and ShowComment clear it.
     */
    private Boolean isAnimationUsed = false;
    /**
     * Walks up from v through each parent, turning off child clipping on every ViewGroup it meets
     * so an animated child can draw outside its parent's bounds. It stops at a view whose parent
     * is null or not a View, and v itself is changed only if it has a parent.
     */
    public void disableClipOnParents(View v) {
        if (v.getParent() == null) {
            return;
        }

        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setClipChildren(false);
        }

        if (v.getParent() instanceof View) {
            disableClipOnParents((View) v.getParent());
        }
    }

    AudioHandling handling;
    OnAudioFocus onAudioFocus;
    /**
     * Does nothing when the sound preference is off. OnAudioFocus wraps the new AudioHandling to
     * receive focus changes, so audioManager must already be set by onCreate before this runs.
     */
    public void getMpBackground(){
        if(Constant.GetSounded(this)) {
            handling = new AudioHandling();
            // request focus for the app. If there is a media player ahead of you,
            // ask it to pause itself before
            onAudioFocus = new OnAudioFocus(handling,this);
            audioManager.requestAudioFocus(onAudioFocus,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Let's start a song
            handling.playSong(this);
        }
    }

    /**
     * Each part is null-checked, so it can run before getMpBackground has started any music or
     * while sound is off.
     */
    private void StopBack()
    {
        if (handling != null) {
            handling.stopSong();
        }
        // Let go of audio focus, ask your old friends in the background
        // if they want to start the song again
        if (onAudioFocus != null) {
            audioManager.abandonAudioFocus(onAudioFocus);
        }
    }

    private CountDownTimer timer;

    /**
     * The incoming category is the previous round, so it is incremented (0 becomes 1). Without
     * extras category stays -1, which falls into the four-answer branches below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromGame = extras.getBoolean("fromGame");
            int last_category = extras.getInt("category");
            category = last_category+1;
            money = extras.getInt("money");
            id1 = extras.getInt("id1");
            id2 = extras.getInt("id2");
            saved_category = extras.getInt("saved_category");
            saved_money = extras.getInt("saved_money");
        }
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        questCurrent = new QuestClass();questCurrent._id = -1;

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(mAdView!=null && adRequest!=null) {
            mAdView.loadAd(adRequest);
        }
        // A saved game overrides the passed money and category.
        if(id1!=-1){
            money = saved_money;
            category = saved_category;
        }
        gameAdapterGame = new DbAdapter(GameActivity.this);
        gameAdapterGame.open(Constant.DbType.Game);

        // With both ids saved, both questions are restored by id. Otherwise quest1 is drawn for
        // the category and quest2 is drawn given quest1's id and theme; in the resume case with
        // only id1, questCurrent below is what gets used.
        quest1 = id2!= -1 ? gameAdapterGame.GetQuestById(saved_category,id1) : gameAdapterGame.getFirstQuestion(category);
        quest2 = id2!= -1 ? gameAdapterGame.GetQuestById(saved_category,id2) : gameAdapterGame.getSecondQuestion(category, quest1._id, quest1.theme);
        gameAdapterGame.close(Constant.DbType.Game);
        // The stored texts are scrambled. UpdateString must run once on each QuestClass read from
        // the database before its fields or answers array are used.
        UpdateString(quest1);
        UpdateString(quest2);

        // Resume after a theme was already picked: the question is loaded directly and the theme
        // choice is skipped.
        if(id1!=-1 && id2==-1){

            gameAdapterGame = new DbAdapter(GameActivity.this);
            gameAdapterGame.open(Constant.DbType.Game);
            questCurrent = gameAdapterGame.GetQuestById(saved_category, id1);
            gameAdapterGame.close(Constant.DbType.Game);
            UpdateString(questCurrent);
        }
        else {
            Button theme1 = (Button) findViewById(R.id.game_theme_1);
            Button theme2 = (Button) findViewById(R.id.game_theme_2);
            theme1.setText(quest1.theme);
            theme2.setText(quest2.theme);
        }

        isSounded = Constant.GetSounded(this);
        AutoRepeatButton btnMinus1 = (AutoRepeatButton)findViewById(R.id.game_minus1);
        AutoRepeatButton btnMinus4 = (AutoRepeatButton)findViewById(R.id.game_minus4);
        AutoRepeatButton btnPlus1 = (AutoRepeatButton)findViewById(R.id.game_plus1);
        AutoRepeatButton btnPlus4 = (AutoRepeatButton)findViewById(R.id.game_plus4);
        TextView point1 = (TextView)findViewById(R.id.game_point1);
        TextView point2 = (TextView)findViewById(R.id.game_point2);
        TextView point3 = (TextView)findViewById(R.id.game_point3);
        TextView point4 = (TextView)findViewById(R.id.game_point4);


        TextView answer1 = (TextView)findViewById(R.id.game_answer1);
        TextView answer2 = (TextView)findViewById(R.id.game_answer2);
        TextView answer3 = (TextView)findViewById(R.id.game_answer3);
        TextView answer4 = (TextView)findViewById(R.id.game_answer4);

        // Stake buttons stay disabled until startTimer opens the betting phase.
        SetButtonState(isSounded);
        EnablePlusMinus(false);
        // Category picks the answer count: 0–3 (and -1) use four, 4–6 use three, 7 uses two.
        // Unused plus/minus buttons are hidden, and unused point and answer views are never added
        // to the lists.
        if(category<4){
            money_list.add(0);
            money_list.add(0);
            money_list.add(0);
            money_list.add(0);
            points.add(point4);
            points.add(point3);
            points.add(point2);
            points.add(point1);
            answerTextViews.add(answer4);
            answerTextViews.add(answer3);
            answerTextViews.add(answer2);
            answerTextViews.add(answer1);
        }
        if(category>3 && category<7){
            btnMinus4.setVisibility(View.INVISIBLE);
            btnPlus4.setVisibility(View.INVISIBLE);
            money_list.add(0);
            money_list.add(0);
            money_list.add(0);
            points.add(point3);
            points.add(point2);
            points.add(point1);
            answerTextViews.add(answer3);
            answerTextViews.add(answer2);
            answerTextViews.add(answer1);
        }
        if(category==7){
            btnMinus1.setVisibility(View.INVISIBLE);
            btnPlus1.setVisibility(View.INVISIBLE);
            btnMinus4.setVisibility(View.INVISIBLE);
            btnPlus4.setVisibility(View.INVISIBLE);
            money_list.add(0);
            money_list.add(0);
            points.add(point3);
            points.add(point2);
            answerTextViews.add(answer3);
            answerTextViews.add(answer2);
        }
        // Shows all held notes in the bottom row, capped at 40 by moneyArray.
        setMoneyArray(money);
        // Same setup as ThemeClick but without theme animation. theme_btn stays null, so
        // QuestionAnimation only fades the question in.
        if(id1!=-1 && id2==-1){
            isAnimationUsed = true;
            Button theme1 = (Button) findViewById(R.id.game_theme_1);
            Button theme2 = (Button) findViewById(R.id.game_theme_2);
            theme1.clearAnimation();
            theme1.setEnabled(false);
            theme1.setVisibility(View.INVISIBLE);
            theme2.clearAnimation();
            theme2.setEnabled(false);
            theme2.setVisibility(View.INVISIBLE);

            Integer[] data = new Integer[]{};
            if(category<4){
                data = data4;
            }
            if(category>3 && category<7){
                data = data3;
            }
            if(category==7){
                data = data2;
            }
            // Draws indices until each value in 0..n-1 is present once, giving a random order; for
            // n = 3 the result could be [2,0,1].
            Random r = new Random();
            while (arrayAnswers.size() < data.length) {
                int idx = r.nextInt(data.length);
                if (!arrayAnswers.contains(idx))
                {
                    arrayAnswers.add(idx);
                }
            }

            final TextView quest = (TextView) findViewById(R.id.game_question);
            quest.setMovementMethod(new ScrollingMovementMethod());
            if(category<4){
                answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
                answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
                answerTextViews.get(2).setText(questCurrent.answers[arrayAnswers.get(2)]);
                answerTextViews.get(3).setText(questCurrent.answers[arrayAnswers.get(3)]);
            }
            if(category > 3 && category < 7){
                answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
                answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
                answerTextViews.get(2).setText(questCurrent.answers[arrayAnswers.get(2)]);
            }
            if(category == 7){
                answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
                answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
            }
            quest.setText(questCurrent.question);
            AnimateAnswers();
        }
        playSound(R.raw.start);
    }

    /**
     * Unscrambles each text field in place with GetString and trims it, then rebuilds
     * answers[0..3] from ans1..ans4. Running it twice on one object would permute the text again.
     */
    private void UpdateString(QuestClass quest) {
        int[] positions = {4, 2, 1, 8, 6, 10, 3, 7, 9, 5};
        quest.question = GetString(quest.question, positions).trim();
        quest.ans1 = GetString(quest.ans1, positions).trim();
        quest.ans2 = GetString(quest.ans2, positions).trim();
        quest.ans3 = GetString(quest.ans3, positions).trim();
        quest.ans4 = GetString(quest.ans4, positions).trim();
        quest.comment = GetString(quest.comment, positions).trim();
        quest.theme = GetString(quest.theme, positions).trim();
        quest.answers = new String[4];
        quest.answers[0] = quest.ans1;
        quest.answers[1] = quest.ans2;
        quest.answers[2] = quest.ans3;
        quest.answers[3] = quest.ans4;
    }

    /**
     * Maps the button tag to a point view and its money_list index. In category 7 only point2 and
     * point3 are shown, so they map to indices 0 and 1. If checkPlusAvailable allows it, one note
     * moves from the bottom row onto that answer.
     */
    public void PlusClick(View view){
        playSound(R.raw.button_click);
        TextView point = null;
        int moneyindex = 0;
        String tag = (String)view.getTag();
        switch (tag)
        {
            case "point1":
                point = (TextView) findViewById(R.id.game_point1);
                moneyindex = 0;
                break;
            case "point2":
                point = (TextView) findViewById(R.id.game_point2);
                if(category==7){moneyindex=0;}
                else{
                    moneyindex=1;
                }
                break;
            case "point3":
                point = (TextView) findViewById(R.id.game_point3);
                if(category==7){moneyindex=1;}
                else {
                    moneyindex=2;}
                break;
            case "point4":
                point = (TextView) findViewById(R.id.game_point4);
                moneyindex=3;
                break;
        }
        if(point!=null)
        {
            // The label reads exactly "0" when the stake is zero, since addPadding leaves short
            // strings unchanged.
            if(checkPlusAvailable(point.getText().toString()))
            {
                money_list.set(moneyindex, money_list.get(moneyindex) + 1);
                UpdatePointsText();
                setMoneyArray(getMoneyCount() - 1);
            }
        }
    }
    /**
     * Any minus tap hides the ready button and cancels its shake timer, even when the stake is
     * already zero and nothing else changes. Otherwise one note returns to the bottom row.
     */
    public void MinusClick(View view){
        playSound(R.raw.button_click);
        StopShakeTimer();
        Button btnReady = (Button) findViewById(R.id.readyBtn);
        if(btnReady!=null){
            btnReady.setVisibility(View.INVISIBLE);
        }
        TextView point = null;
        int moneyindex = 0;
        String tag = (String)view.getTag();
        switch (tag)
        {
            case "point1":
                point = (TextView) findViewById(R.id.game_point1);
                moneyindex = 0;
                break;
            case "point2":
                point = (TextView) findViewById(R.id.game_point2);
                if(category==7){moneyindex=0;}
                else{
                    moneyindex=1;
                }
                break;
            case "point3":
                point = (TextView) findViewById(R.id.game_point3);
                if(category==7){moneyindex=1;}
                else {
                    moneyindex=2;}
                break;
            case "point4":
                point = (TextView) findViewById(R.id.game_point4);
                moneyindex=3;
                break;
        }
        if(point!=null)
        {
            if(checkMinusAvailable(point.getText().toString()))
            {
                money_list.set(moneyindex, money_list.get(moneyindex) - 1);
                UpdatePointsText();
                setMoneyArray(getMoneyCount() + 1);
            }
        }
    }

    /**
     * Writes each stake times the step size into its paired label. For example, money_list
     * [3,0,0,0] with a step of 500 gives the last label addPadding("1500").
     */
    private void UpdatePointsText() {
        int steps = Constant.getStepSize(this);
        for (int i = 0; i < points.size(); i++){
            points.get(points.size() - 1 - i).setText(addPadding(" ",String.valueOf(money_list.get(i) * steps)));
        }
    }
    /**
     * Inserts t every three characters counting back from the end, starting at the very end, but
     * only for strings longer than three. "1500" becomes "1500 " after the insert at 4, then "1
     * 500 " after the insert at 1. num is fixed at 3, so only a null s throws.
     */
    private String addPadding(String t, String s) {
        int i;
        int num = 3;
        if ((s == null) || (num <= 0)) {
            throw new IllegalArgumentException("Don't be silly");
        }
        if (s.length() > num) {
            StringBuilder retVal = new StringBuilder(s);
            for (i = retVal.length(); i > 0; i -= num) {
                retVal.insert(i, t);
            }
            s = retVal.toString();
        }
        return s;
    }

    /**
     * Refuses when no notes remain, or when this answer is the only one with zero stake, so one
     * answer stays empty. For example, with stakes [2,0,1,5] a plus on the second answer is
     * refused. When exactly one note is left, this tap places it, so the ready button appears and
     * the shake countdown starts.
     */
    private boolean checkPlusAvailable(String summ) {
        if(getMoneyCount()==0){return false;}
        int zeroCount = 0;
        for(int moneyItem : money_list){
            if(moneyItem==0) {zeroCount++;}
        }
        if(zeroCount==1 && summ.equals("0")){return false;}
        Button btnReady = (Button) findViewById(R.id.readyBtn);
        if(getMoneyCount()==1) {
            btnReady.setVisibility(View.VISIBLE);
            startShakeTimer(); }
        return true;
    }

    private boolean checkMinusAvailable(String summ) {
        if(summ.equals("0")){return false;}
        return true;
    }

    /**
     * Rebuilds the bottom row from scratch. Slots below count become true, and each gets an
     * equal-weight button with the currency's note image; any other currency falls back to the
     * ruble image. A count above 40 shows 40, and a count of zero or less empties the row.
     */
    private void setMoneyArray(int count) {
        LinearLayout bottomLinear = (LinearLayout)findViewById(R.id.game_bottom_linear);
        bottomLinear.removeAllViews();
        for(int i = 0;i<moneyArray.length;i++)
        {
            moneyArray[i] = i < count;
            if(moneyArray[i])
            {
                Button btn=new Button(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
                param.setMargins(1, 1, 1, 1);
                btn.setLayoutParams(param);
                Constant.MoneyType currency = Constant.GetCurrency(this);
                switch (currency)
                {
                    case Rub:
                        Constant.setBack(this,btn,R.drawable.money_ru);
                        break;
                    case Kz:
                        Constant.setBack(this,btn,R.drawable.money_kaz);
                        break;
                    case BRub:
                        Constant.setBack(this,btn,R.drawable.money_bel);
                        break;
                    case Ua:
                        Constant.setBack(this,btn,R.drawable.money_ua);
                        break;
                    default:
                        Constant.setBack(this,btn,R.drawable.money_ru);
                        break;
                }
                bottomLinear.addView(btn);
            }
        }
    }

    /**
     * Counts the notes shown, not the money held. With more than 40 notes held it reads at most
     * 40.
     */
    private int getMoneyCount() {
        int count = 0;
        for(int i = 0;i<moneyArray.length;i++)
        {
            if(moneyArray[i]){count++;}
        }
        return count;
    }

    /**
     * Tag "1" picks quest1 and any other tag picks quest2. Both theme buttons are disabled first
     * so a second tap cannot run the setup again. The chosen question is copied into a fresh
     * questCurrent, its showCount is stored, and AnimateAnswers continues the chain.
     */
    public void ThemeClick(View v){
        playSound(R.raw.theme_click);
        isAnimationUsed = true;
        String theme = (String)v.getTag();
        Button theme1 = (Button) findViewById(R.id.game_theme_1);
        Button theme2 = (Button) findViewById(R.id.game_theme_2);
        theme1.setEnabled(false);
        theme2.setEnabled(false);
        Integer[] data = new Integer[]{};
        if(category<4){
            data = data4;
        }
        if(category>3 && category<7){
            data = data3;
        }
        if(category==7){
            data = data2;
        }
        Random r = new Random();
        while (arrayAnswers.size() < data.length) {
            int idx = r.nextInt(data.length);
            if (!arrayAnswers.contains(idx))
            {
                arrayAnswers.add(idx);
            }
        }
        // The ans fields were already unscrambled by UpdateString in onCreate.
        questCurrent = new QuestClass();questCurrent.answers = new String[4];
        if(theme.equals("1")){
            questCurrent.question = quest1.question;
            questCurrent.showCount = quest1.showCount;questCurrent._id = quest1._id;questCurrent.theme = quest1.theme; questCurrent.comment = quest1.comment;
            questCurrent.answers[0] = quest1.ans1;
            questCurrent.answers[1] = quest1.ans2;
            questCurrent.answers[2] = quest1.ans3;
            questCurrent.answers[3] = quest1.ans4;
            theme_btn = theme1;
            AnimateBtn(theme1, true);
            AnimateBtn(theme2, false);
        }
        else{
            questCurrent.question = quest2.question;
            questCurrent.showCount = quest2.showCount;questCurrent._id = quest2._id;questCurrent.theme = quest2.theme; questCurrent.comment = quest2.comment;
            questCurrent.answers[0] = quest2.ans1;
            questCurrent.answers[1] = quest2.ans2;
            questCurrent.answers[2] = quest2.ans3;
            questCurrent.answers[3] = quest2.ans4;
            theme_btn = theme2;
            AnimateBtn(theme1, false);
            AnimateBtn(theme2, true);
        }
        final TextView quest = (TextView) findViewById(R.id.game_question);
        quest.setMovementMethod(new ScrollingMovementMethod());
        if(category<4){
            answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
            answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
            answerTextViews.get(2).setText(questCurrent.answers[arrayAnswers.get(2)]);
            answerTextViews.get(3).setText(questCurrent.answers[arrayAnswers.get(3)]);
        }
        if(category > 3 && category < 7){
            answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
            answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
            answerTextViews.get(2).setText(questCurrent.answers[arrayAnswers.get(2)]);
        }
        if(category == 7){
            answerTextViews.get(0).setText(questCurrent.answers[arrayAnswers.get(0)]);
            answerTextViews.get(1).setText(questCurrent.answers[arrayAnswers.get(1)]);
        }
        quest.setText(questCurrent.question);
        updateShowCount();
        AnimateAnswers();


    }

    /**
     * Reopens gameAdapterGame, which onCreate closed after loading, to store questCurrent's
     * showCount for this category.
     */
    private void updateShowCount() {
        gameAdapterGame.open(Constant.DbType.Game);
        gameAdapterGame.updateQuestCount(questCurrent._id,questCurrent.showCount,category);
        gameAdapterGame.close(Constant.DbType.Game);
    }

    /**
     * Turning sound on restarts music only while the timer bar is visible, that is, during
     * betting. Turning it off stops music and releases focus at once.
     */
    public void SoundClick(View v){
        playSound(R.raw.button_click);
        if(isSounded){
            isSounded = false;
            Constant.SetSoundPreference(this, false);
            StopBack();
        }
        else{
            isSounded = true;
            ProgressBar timerBar = (ProgressBar)findViewById(R.id.timerBar);
            Constant.SetSoundPreference(this, true);
            if(timerBar.getVisibility() == View.VISIBLE){
                getMpBackground();
            }
        }
        SetButtonState(isSounded);

    }

    private void SetButtonState(Boolean state)
    {
        ImageButton btn = (ImageButton)findViewById(R.id.game_sound);
        if(state)
            btn.setImageResource(R.drawable.neon_sound);
        else
            btn.setImageResource(R.drawable.neon_sound_off);
    }

    /**
     * Slides the view in from two of its own widths to the left. Without fill-after it ends at its
     * layout position.
     */
    private void TranslateAnimateFromLeft(View view, int duration, int startOffset) {
        TranslateAnimation animTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,  -2.0f, TranslateAnimation.RELATIVE_TO_SELF,  0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,  0.0f
        );
        animTranslate.setDuration(duration);
        animTranslate.setStartOffset(startOffset);
        animTranslate.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animTranslate);
    }
    /**
     * Slides the view two widths to the right and keeps it there through fill-after.
     */
    private void TranslateAnimateToRight(View view, int duration, int startOffset) {
        TranslateAnimation animTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,  0f, TranslateAnimation.RELATIVE_TO_SELF,  2.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,  0.0f
        );
        animTranslate.setDuration(duration);
        animTranslate.setFillAfter(true);
        animTranslate.setStartOffset(startOffset);
        animTranslate.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animTranslate);
    }
    /**
     * Moves the button vertically so it sits centred in linear_theme. With the layout at y=200 and
     * height 300, and a 100-px button at y=250, the target is 200+150−50 = 300, a shift of 50. The
     * chosen button also scales and its shift is saved; the other fades out and is hidden when its
     * animation ends.
     */
    private void AnimateBtn(View button, boolean isActiveTheme){
        LinearLayout linear_theme = (LinearLayout)findViewById(R.id.game_linear_theme);

        if(button!=null && linear_theme!=null) {
            int[] locationButton = new int[2];
            button.getLocationInWindow(locationButton);

            int[] locationLinear = new int[2];
            linear_theme.getLocationInWindow(locationLinear);
            // Turns the layout's top into the top a centred button would have.
            locationLinear[1]+=linear_theme.getHeight()/2-button.getHeight()/2;

            AnimationSet animSet = new AnimationSet(false);
            TranslateAnimation animTranslate = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, locationLinear[1]-locationButton[1]
            );
            if (isActiveTheme)
            {
                theme_curPosition = locationLinear[1]-locationButton[1];
            }
            animTranslate.setDuration(theme_duration);
            animTranslate.setFillAfter(true);
            animSet.addAnimation(animTranslate);
            animSet.setFillAfter(true);
            animSet.setFillEnabled(true);

            if(isActiveTheme){
                Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scalebtn);
                scaleAnim.setDuration(theme_duration/2);
                animSet.addAnimation(scaleAnim);
            }
            else{
                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(theme_duration/2);
                animSet.addAnimation(alpha);
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {}
                    public void onAnimationEnd(Animation animation) {
                        button.clearAnimation();
                        button.setVisibility(View.INVISIBLE);
                    }
                    public void onAnimationRepeat(Animation animation) {}
                });
            }

            button.startAnimation(animSet);
        }
    }
    /**
     * Reveals answers in the same order as points. Offsets start 300 ms after theme_duration and
     * grow by 1200 ms (700 ms scale plus a 500 ms gap), so four answers start at 1800, 3000, 4200
     * and 5400 ms. Each end shows the matching stake label, and the last one calls
     * QuestionAnimation.
     */
    private void AnimateAnswers() {
        ArrayList<TextView> answers = new ArrayList<>();
        TextView answer1 = (TextView) findViewById(R.id.game_answer1);
        TextView answer2 = (TextView) findViewById(R.id.game_answer2);
        TextView answer3 = (TextView) findViewById(R.id.game_answer3);
        TextView answer4 = (TextView) findViewById(R.id.game_answer4);
        if(category<4){
            answers.add(answer4);
            answers.add(answer3);
            answers.add(answer2);
            answers.add(answer1);
        }
        if(category>3 && category<7){
            answers.add(answer3);
            answers.add(answer2);
            answers.add(answer1);
        }
        if(category==7){
            answers.add(answer3);
            answers.add(answer2);
        }
        long offset = theme_duration+300l;
        long durationScale = 700l;
        for(int i = 0;i<answers.size();i++) {

            Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_answers);
            final int finalI = i;
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationEnd(Animation animation) {
                    playSound(R.raw.open_answer);
                    points.get(finalI).setVisibility(View.VISIBLE);
                    if (finalI == answers.size() - 1) {
                        QuestionAnimation();
                    }
                }
                public void onAnimationRepeat(Animation animation) {}
            });
            scaleAnim.setStartOffset(offset);
            scaleAnim.setDuration(durationScale);
            offset+=500l+durationScale;
            answers.get(i).startAnimation(scaleAnim);
            answers.get(i).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Carries the chosen theme button from its saved offset down by the layout height while it
     * fades out over 750 ms, then hides it. The question fades in from 1500 ms for 1500 ms, and
     * only when that ends are the advert loaded and the timer started.
     */
    private void QuestionAnimation() {

        final long quest_duration = 1500l;
        LinearLayout linear_theme = (LinearLayout)findViewById(R.id.game_linear_theme);
        AnimationSet animSet = new AnimationSet(false);
        TranslateAnimation animTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, theme_curPosition, TranslateAnimation.ABSOLUTE, linear_theme.getHeight()
        );
        animTranslate.setDuration(quest_duration);
        animTranslate.setFillAfter(true);
        animSet.setFillBefore(true);
        animSet.addAnimation(animTranslate);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(quest_duration/2);
        animSet.addAnimation(fadeOut);
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                theme_btn.clearAnimation();
                theme_btn.setVisibility(View.INVISIBLE);
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        if(theme_btn!=null){
            theme_btn.startAnimation(animSet);
        }

        final TextView question = (TextView) findViewById(R.id.game_question);
        AlphaAnimation fadeIn = new AlphaAnimation(0,1);
        fadeIn.setDuration(quest_duration);
        fadeIn.setStartOffset(quest_duration);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                Constant.LoadAdvert(GameActivity.this);
                startTimer();
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        question.startAnimation(fadeIn);
    }
    /**
     * No active network gives false; a connected or connecting one gives true.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) GameActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * The lifeline sound plays at the call, even when startOffset delays the shake itself.
     */
    private void StartShake(View v, long startOffset ) {
        playSound(R.raw.use_lifeline);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        shake.setStartOffset(startOffset);
        v.startAnimation(shake);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    /**
     * Music resumes only in the betting phase, detected by the visible timer bar, because onStop
     * stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProgressBar timer = (ProgressBar) findViewById(R.id.timerBar);
        if (timer != null && timer.getVisibility() == View.VISIBLE) {
            getMpBackground();
        }
    }
    @Override
    public void onStop(){
        super.onStop();
        StopBack();
    }
    /**
     * Failures while releasing the header background or in Constant.onDestroy are swallowed, so
     * audio and both timers are still stopped.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        try{

            App app = ((App)getApplication());
            app.unloadBackground(findViewById(R.id.game_head));
            Constant.onDestroy(this);
        }
        catch (Exception e){}
        StopBack();
        StopTime();
        StopShakeTimer();
    }
    /**
     * Ignored while an animation runs. Otherwise the round is saved: one id once a theme is
     * chosen, or both candidate ids before that. If the ready button visibly carries the caption
     * set by ShowComment, back acts like pressing it; otherwise the player leaves to the
     * start/rating screen.
     */
    @Override
    public void onBackPressed(){
        if(!isAnimationUsed){
            playSound(R.raw.button_click);
            StopTime();
            if(questCurrent._id!=-1){
                Constant.SaveGame(this,questCurrent._id,-1,category,money);
            }
            else{
                Constant.SaveGame(this,quest1._id,quest2._id,category,money);
            }
            Button readyBtn = (Button)findViewById(R.id.readyBtn);
            if(readyBtn.getText().equals("\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c") && readyBtn.getVisibility()==View.VISIBLE){
                stopTimer(null);
                StopShakeTimer();
            }
            else{
                LoadStartOrRatingActivity();
            }
        }
    }
    private void LoadStartOrRatingActivity() {
        finish();
        Intent intent = new Intent(this, StartOrRatingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }
    /**
     * Hands the final category and money to the result screen. The advert is shown only when
     * online.
     */
    private void LoadResultActivity() {
        finish();
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("money", money);
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
        if(isOnline())
        {
            Constant.ShowAdvert(this);
        }
    }

    /**
     * Passes the current category, which the new instance increments, and clears the saved ids so
     * fresh questions are drawn. money carries the kept stake.
     */
    public void LoadNextGame() {
        finish();
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("id1", -1);
        intent.putExtra("id2", -1);
        intent.putExtra("saved_category", -1);
        intent.putExtra("saved_money", 0);
        intent.putExtra("money", money);
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    /**
     * Plays nothing when sound is off or no player comes back for the resource.
     */
    private void playSound(Integer id) {
        if(Constant.GetSounded(this))
        {
            MediaPlayer mp = Constant.getMp(this,id);
            if(mp!=null){
                mp.start();
            }
        }
    }

    /**
     * Toggles all eight stake buttons, including those hidden for the category.
     */
    private void EnablePlusMinus(Boolean enable) {
        AutoRepeatButton btnPlus1 = (AutoRepeatButton)findViewById(R.id.game_plus1);
        AutoRepeatButton btnPlus2 = (AutoRepeatButton)findViewById(R.id.game_plus2);
        AutoRepeatButton btnPlus3 = (AutoRepeatButton)findViewById(R.id.game_plus3);
        AutoRepeatButton btnPlus4 = (AutoRepeatButton)findViewById(R.id.game_plus4);
        AutoRepeatButton btnMinus1 = (AutoRepeatButton)findViewById(R.id.game_minus1);
        AutoRepeatButton btnMinus2 = (AutoRepeatButton)findViewById(R.id.game_minus2);
        AutoRepeatButton btnMinus3 = (AutoRepeatButton)findViewById(R.id.game_minus3);
        AutoRepeatButton btnMinus4 = (AutoRepeatButton)findViewById(R.id.game_minus4);
        btnPlus1.setEnabled(enable);
        btnPlus2.setEnabled(enable);
        btnPlus3.setEnabled(enable);
        btnPlus4.setEnabled(enable);
        btnMinus1.setEnabled(enable);
        btnMinus2.setEnabled(enable);
        btnMinus3.setEnabled(enable);
        btnMinus4.setEnabled(enable);
    }
    /**
     * Opens the betting phase: it enables stakes and back, and starts music. The timer counts 61 s
     * in 1 s ticks, with seconds = remaining/1000, so 59 400 ms reads 59 and the first tick shows
     * about 60. At 1 s the end sound plays, and at the end stopTimer(null) starts the reveal.
     */
    private void startTimer() {
        EnablePlusMinus(true);
        isAnimationUsed = false;
        getMpBackground();
        final TextView timerText = (TextView)findViewById(R.id.timerText);
        timerText.setText("60");
        timerText.setVisibility(View.VISIBLE);
        final ProgressBar timerBar = (ProgressBar) findViewById(R.id.timerBar);
        timerBar.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(61000, 1000) {
            public void onTick(long leftTimeInMilliseconds) {
                long seconds = leftTimeInMilliseconds / 1000;
                if(seconds ==1){playSound(R.raw.end_timer);}
                timerBar.setProgress((int)seconds);
                timerText.setText(String.valueOf(seconds));
            }
            public void onFinish() {
                stopTimer(null);
            }
        }.start();
    }
    /**
     * After 5 s with no minus tap, shakes the ready button once and then clears its own field.
     */
    private void startShakeTimer(){
        ShakeTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long leftTimeInMilliseconds) {
            }
            public void onFinish() {
                Button btn = (Button)findViewById(R.id.readyBtn);
                if(btn!=null){
                    StartShake(btn,0l);
                }

                StopShakeTimer();
            }
        }.start();
    }

    private void StopShakeTimer() {
        if(ShakeTimer !=null){
            ShakeTimer.cancel();
            ShakeTimer = null;

        }
    }

    /**
     * Runs between rounds: it hides the question, clears the saved game and shows 7 − category
     * questions left (category 2 gives 5). Of eight frames, 0..category are white and the rest
     * red. The money shown is money × step plus the currency name. A 1-ms animation delayed 2500
     * ms then acts as a timer for LoadNextGame.
     */
    private void BuildHeadLinear() {
        final LinearLayout linear = (LinearLayout)findViewById(R.id.game_head_linear);
        TextView textQuest = (TextView) findViewById(R.id.game_quest_count);
        final TextView quest = (TextView) findViewById(R.id.game_question);
        quest.clearAnimation();
        quest.setVisibility(View.INVISIBLE);
        Constant.SaveGame(this,-1,-1,-1,0);
        int questcount = 7-category;
        String text = "";
        // Only counts 1 to 7 have texts, and any other count leaves the label empty.
        switch (questcount)
        {
            case 1:
                text = "1 \u0432\u043e\u043f\u0440\u043e\u0441 \u043e\u0441\u0442\u0430\u043b\u0441\u044f";
                break;
            case 2:
                text = "2 \u0432\u043e\u043f\u0440\u043e\u0441\u0430 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
            case 3:
                text = "3 \u0432\u043e\u043f\u0440\u043e\u0441\u0430 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
            case 4:
                text = "4 \u0432\u043e\u043f\u0440\u043e\u0441\u0430 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
            case 5:
                text = "5 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
            case 6:
                text = "6 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
            case 7:
                text = "7 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c";
                break;
        }
        textQuest.setText(text);

        LinearLayout game_linear_questions = (LinearLayout)findViewById(R.id.game_linear_questions);

        for(int i = 0;i<8;i++)
        {
            SquareLayoutHorisontal frame = new SquareLayoutHorisontal(this);LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            param.setMargins(3, 5, 3, 5);
            frame.setLayoutParams(param);
            if(i<=category)
            {
                Constant.setBack(this,frame,R.drawable.glass_white);
            }
            else
            {
                Constant.setBack(this,frame,R.drawable.glass_red);
            }
            game_linear_questions.addView(frame);
        }
        TextView text_money = (TextView)findViewById(R.id.game_text);
        int step = Constant.getStepSize(this);
        String value = Constant.getCurrencyName(this);
        text_money.setText(addPadding(" ",String.valueOf(money * step)) + value);

        linear.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1,1);
        animation.setDuration(1);
        animation.setStartOffset(2500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                LoadNextGame();
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        linear.startAnimation(animation);
    }
    // Reorders each block of positions.length characters by the given 1-based positions
    private String GetString(String text, int[] positions) {
        String new_text = "";
        // Only whole blocks are read: a 25-character text gives count 2, so 20 characters come out
        // and the last 5 are dropped.
        int count = text.length()/positions.length;
        for(int j = 0;j<count;j++){
            for(int i = 0;i<positions.length;i++)
            {
                // Within a block, output takes characters at positions 4,2,1,8,6,10,3,7,9,5, so
                // "abcdefghij" becomes "dbahfjcgie".
                new_text+=text.charAt(positions[i]-1+positions.length*j);
            }
        }

        return new_text;
    }
    private void StopTime() {
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * The ready button's click, the timer's end and back press all come here. It stops music and
     * both timers, then branches on the ready button's caption. With ShowComment's caption, the
     * game ends on zero money or category 7, or else the between-rounds header is shown. Otherwise
     * the stakes are locked, the timer is hidden and the reveal starts.
     */
    public void stopTimer(View view){
        isAnimationUsed = true;
        StopBack();
        StopTime();
        StopShakeTimer();
        Button readyBtn = (Button)findViewById(R.id.readyBtn);
        if(readyBtn !=null)
        {
            readyBtn.clearAnimation();
            readyBtn.setVisibility(View.INVISIBLE);
            if(readyBtn.getText().equals("\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c"))
            {
                isAnimationUsed = true;
                if(money==0 || category==7){
                    LoadResultActivity();
                }
                else{
                    BuildHeadLinear();
                }
            }
            else{
                EnablePlusMinus(false);
                TextView timerText = (TextView)findViewById(R.id.timerText);
                timerText.setVisibility(View.INVISIBLE);
                ProgressBar timerBar = (ProgressBar) findViewById(R.id.timerBar);
                timerBar.setVisibility(View.INVISIBLE);
                StartFinalAnimation();
            }
        }
    }
    /**
     * Drops every answer except answers[0], found through arrayAnswers.indexOf. Earlier ones open
     * at 4000 ms and the last at 8000 ms, flagged isLast so it settles money. For example, with
     * arrayAnswers [2,0,3,1], points 3 and 0 open at 4 s and point 2 at 8 s.
     */
    private void StartFinalAnimation() {
        long openOffset = 4000l;
        if(category<4){
            AnimateResult(points.get(arrayAnswers.indexOf(1)),openOffset,false);
            AnimateResult(points.get(arrayAnswers.indexOf(2)),openOffset,false);
            AnimateResult(points.get(arrayAnswers.indexOf(3)), openOffset * 2, true);
        }
        if(category>3 && category<7){
            AnimateResult(points.get(arrayAnswers.indexOf(1)),openOffset,false);
            AnimateResult(points.get(arrayAnswers.indexOf(2)), openOffset * 2, true);
        }
        if(category==7){
            AnimateResult(points.get(arrayAnswers.indexOf(1)), openOffset * 2, true);
        }
    }

    /**
     * Shows the comment in the question's place and fades it and the ready button in. It sets the
     * caption that stopTimer and onBackPressed test, and clearing isAnimationUsed re-enables back.
     */
    private void ShowComment(){
        final TextView quest = (TextView) findViewById(R.id.game_question);
        quest.setText(questCurrent.comment);
        quest.bringToFront();
        AlphaAnimation animation = new AlphaAnimation(0,1);
        animation.setDuration(500);
        animation.setFillAfter(true);
        quest.startAnimation(animation);
        Button ready_btn = (Button)findViewById(R.id.readyBtn);
        ready_btn.setText("\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c");
        ready_btn.setVisibility(View.VISIBLE);
        ready_btn.startAnimation(animation);
        isAnimationUsed = false;

    }

    /**
     * After offset the label scales out, turns red on a white note background, gets a minus sign
     * unless it reads "0", and scales back in. For the last label the sound depends on whether the
     * answers[0] stake reads "0". After that label scales back in, money takes that stake's note
     * count.
     */
    private void AnimateResult(final TextView view, long offset, final boolean isLast) {
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_answers_out);
        scaleAnim.setDuration(500l);
        scaleAnim.setStartOffset(offset);
        scaleAnim.setFillBefore(true);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                if(isLast)
                {
                    if(points.get(arrayAnswers.indexOf(0)).getText().equals("0")){
                        playSound(R.raw.endofgame);
                    }
                    else {
                        playSound(R.raw.true_sound);
                    }
                }
                else
                {
                    playSound(R.raw.open_down);
                }
                String text = view.getText().toString();
                view.setTextColor(Color.RED);
                Constant.setBack(GameActivity.this, view, R.drawable.money_white);
                if(!text.equals("0"))
                    view.setText("-" + text);
                else
                    view.setText(text);
                Animation scaleAnim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.scale_answers);
                scaleAnim.setDuration(500l);
                if(isLast)
                {
                    scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {}
                        public void onAnimationEnd(Animation animation) {
                        final int index = arrayAnswers.indexOf(0);
                        // Converts the display position of answers[0] to its money_list index.
                        // With four answers and position 1, the index is 4−1−1 = 2.
                        money = money_list.get(arrayAnswers.size()-1-index);
                            ShowComment();
                        }
                        public void onAnimationRepeat(Animation animation) {}
                    });
                }
                view.startAnimation(scaleAnim);
            }
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(scaleAnim);
    }
}
