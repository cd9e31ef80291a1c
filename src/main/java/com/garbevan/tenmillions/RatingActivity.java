/*
 * Lists saved results from the rating database as a numbered table. onCreate reads every row
 * through DbAdapter into maps keyed by the three column constants, with a header row first. It
 * closes the cursor and the database before binding the list to a ListView. A tap on any row or on
 * the header returns to StartOrRatingActivity through LoadStartActivity, as does Back.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RatingActivity extends Activity {
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";

    private Cursor cursor;
    private DbAdapter dbHelper;
    /**
     * Sent as the fromGame extra; nothing in this class changes its initial false.
     */
    private Boolean fromGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_activity);

        dbHelper = new DbAdapter(this);
        dbHelper.open(Constant.DbType.Rating);

        cursor = dbHelper.fetchAllRatings();
        ArrayList<HashMap> list = new ArrayList();
        HashMap temp = new HashMap();
        temp.put(FIRST_COLUMN, "");
        temp.put(SECOND_COLUMN, "Выигрыш:");
        temp.put(THIRD_COLUMN, "Дата");
        // count numbers the data rows from 1; the header row carries no number.
        int count = 0;
        int step = Constant.getStepSize(this);

        list.add(temp);
        if (cursor.moveToFirst()) {
            do {
                count++;
                Integer win = cursor.getInt(1);
                String date = cursor.getString(2);
                // Stored wins are counted in steps: a stored 20 with a step size of 50000 shows as
                // 1000000 before formatting.
                win = win * step;

                String value = Constant.getCurrencyName(this);
                temp = new HashMap();
                temp.put(FIRST_COLUMN, String.valueOf(count));
                temp.put(SECOND_COLUMN, addPadding(" ", String.valueOf(win)) + value);
                temp.put(THIRD_COLUMN, date);
                list.add(temp);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database connection that produced it.
        cursor.close();
        // closing connection
        dbHelper.close(Constant.DbType.Rating);

        ListView lview = (ListView) findViewById(R.id.RatinglistView);
        lview.setSelector(R.color.trans);
        ListViewAdapter adapter = new ListViewAdapter(this,list);
        lview.setAdapter(adapter);

        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadStartActivity();
            }
        });

        View view = findViewById(R.id.linearHead);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadStartActivity();
            }
        });
    }

    /**
     * Groups digits in threes from the right by inserting t at every third position, going down to
     * position 1. For example, "1500000" becomes "1 500 000 " (inserts at 7, 4 and 1). A string of
     * three or fewer characters such as "150" comes back unchanged, without the trailing
     * separator. A null s throws IllegalArgumentException.
     */
    private String addPadding(String t, String s) {
        int num = 3;
        if (s == null || num <= 0) {
            throw new IllegalArgumentException("Don't be silly");
        }
        if (s.length() > num) {
            StringBuilder retVal = new StringBuilder(s);
            for (int i = retVal.length(); i > 0; i -= num) {
                retVal.insert(i, t);
            }
            s = retVal.toString();
        }

        return s;
    }

    private void playSound(Integer id) {
        if (Constant.GetSounded(this)) {
            MediaPlayer mp = Constant.getMp(this, id);
            if (mp != null) mp.start();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * There is no try block here, so an exception from Constant.onDestroy or unloadBackground
     * propagates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.onDestroy(this);
        App app = (App) getApplication();
        app.unloadBackground(findViewById(R.id.ratinghead));
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        LoadStartActivity();
    }

    /**
     * Plays the click, finishes this screen and starts the start screen with fromGame attached.
     * Row taps, header taps and Back all use it.
     */
    private void LoadStartActivity() {
        playSound(R.raw.button_click);
        finish();

        Intent intent = new Intent(this, StartOrRatingActivity.class);
        intent.putExtra("fromGame", fromGame);
        startActivity(intent);
    }
}
