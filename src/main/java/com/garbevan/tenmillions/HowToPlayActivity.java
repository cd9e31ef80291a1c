/*
 * Shows a four-page swipeable guide to the game's rules. onCreate inflates the same page layout
 * four times. Each copy gets its own image, its own caption and a different checked radio button,
 * so page N marks button N as its position. The pages go in order to a SamplePagerAdapter inside a
 * ViewPager, which becomes the whole content view. Back goes through GoToStart, which plays a
 * click when sound is on, finishes this activity and opens StartOrRatingActivity.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HowToPlayActivity extends Activity {

    /**
     * Read once in onCreate from Constant.GetSounded. playSound asks Constant again on each call,
     * so this value only reflects the setting at creation.
     */
    Boolean isSounded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSounded = Constant.GetSounded(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        List<View> pages = new ArrayList<View>();
        View page;
        TextView txvPageTxt;
        ImageView imvPageImg;
        RadioButton pageCheck;

        // Each page is a fresh inflation with no parent, so the pager can attach it. The same ids
        // are looked up on every copy, and only the radio button matching the page's position is
        // checked.
        page = inflater.inflate(R.layout.page, null);
        txvPageTxt = (TextView) page.findViewById(R.id.page_text);
        imvPageImg = (ImageView) page.findViewById(R.id.page_image);
        pageCheck = (RadioButton) page.findViewById(R.id.pageRadio1);
        pageCheck.setChecked(true);
        imvPageImg.setImageResource(R.drawable.img1);
        txvPageTxt.setText("Выберите одну из предложенных тем");
        pages.add(page);

        page = inflater.inflate(R.layout.page, null);
        txvPageTxt = (TextView) page.findViewById(R.id.page_text);
        imvPageImg = (ImageView) page.findViewById(R.id.page_image);
        imvPageImg.setImageResource(R.drawable.img2);
        pageCheck = (RadioButton) page.findViewById(R.id.pageRadio2);
        pageCheck.setChecked(true);
        txvPageTxt.setText("Вы можете поставить все деньги на один вариант ответа. Если вы сомневаетесь в правильности, то можно разделить сумму между несколькими вариантами, при этом один люк всегда должен оставаться пустым.");
        pages.add(page);

        page = inflater.inflate(R.layout.page, null);
        txvPageTxt = (TextView) page.findViewById(R.id.page_text);
        imvPageImg = (ImageView) page.findViewById(R.id.page_image);
        imvPageImg.setImageResource(R.drawable.img3);
        pageCheck = (RadioButton) page.findViewById(R.id.pageRadio3);
        pageCheck.setChecked(true);
        txvPageTxt.setText("Выигранная сумма переходит в следующий этап. Всего в игре 8 вопросов с нарастающей сложностью.");
        pages.add(page);

        page = inflater.inflate(R.layout.page, null);
        txvPageTxt = (TextView) page.findViewById(R.id.page_text);
        imvPageImg = (ImageView) page.findViewById(R.id.page_image);
        imvPageImg.setImageResource(R.drawable.img4);
        pageCheck = (RadioButton) page.findViewById(R.id.pageRadio4);
        pageCheck.setChecked(true);
        txvPageTxt.setText("Если вы ответите на все 8 вопросов, то на выигранную сумму получите сертификат!");
        pages.add(page);

        // List order fixes page order: index 0 shows img1 and index 3 shows img4.
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Set the ViewPager as the contentView
        setContentView(viewPager);
    }

    /**
     * finish runs before the next activity starts. overridePendingTransition must come right after
     * startActivity for the enter and exit animations to replace the default transition.
     */
    public void GoToStart() {
        playSound(R.raw.button_click);
        finish();

        Intent intent = new Intent(this, StartOrRatingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    /**
     * Plays nothing when sound is off or when Constant.getMp returns null.
     */
    private void playSound(Integer id) {
        if (Constant.GetSounded(this)) {
            MediaPlayer mp = Constant.getMp(this, id);
            if (mp != null) mp.start();
        }
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then yields null.
     * A network that is still connecting counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from releasing the background or from Constant.onDestroy is swallowed, so
        // destruction still completes.
        try {
            App app = (App) getApplication();
            app.unloadBackground(findViewById(R.id.start_head));
            Constant.onDestroy(this);
        } catch (Exception ex){}
    }

    /**
     * Back goes through GoToStart instead of the default, so it plays the click sound and opens
     * the start screen rather than simply closing this activity.
     */
    @Override
    public void onBackPressed() {
        GoToStart();
    }
}
