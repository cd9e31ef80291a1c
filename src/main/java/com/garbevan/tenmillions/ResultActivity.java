/*
 * Shows the end-of-game result screen and offers sharing and a rating prompt. onCreate records a
 * nonzero prize through DbAdapter and Constant, then builds one share button per supported network
 * found among the installed text-sharing apps. It may show the rating dialog, and it shows either
 * the formatted prize with a certificate option or a loss message. VK posts upload an image and
 * then post to the wall. Any failure in those requests starts a VK login, and onActivityResult
 * then retries the link post or the certificate post depending on the shared isCertificate flag.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends Activity {
    /**
     * Permissions requested whenever a failed VK upload or wall post falls back to VKSdk.login.
     */
    private static String[] sMyScope = new String[]{
            "wall",
            "photos"
    };
    private DbAdapter RatingHelper;
    private Integer category=0;
    /**
     * Prize as an integer count read from the launching intent; it stays 0 when no extras arrive,
     * which selects the loss layout. It is multiplied by Constant.getStepSize wherever it is
     * shown.
     */
    private Integer money = 0;
    /**
     * Created at field initialisation with this activity; onResume and onPause forward to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set before each VK post so that the login callback in onActivityResult knows whether to
     * retry SendCertificateVK or SendLinkVK.
     */
    private boolean isCertificate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs on every creation, before the intent extras are read and whatever the outcome.
        Constant.SaveGame(this, -1, -1, -1, 0);
        setContentView(R.layout.activity_result);
        if (getIntent().getExtras()!=null)
        {
            category = getIntent().getExtras().getInt("category");
            money = getIntent().getExtras().getInt("money");
            // A zero prize writes nothing; any other value is stored once as a rating row and
            // passed to SetMaxWin and SetWin. The database is opened and closed around the single
            // insert.
            if (money!=0){
                RatingHelper = new DbAdapter(this);
                RatingHelper.open(Constant.DbType.Rating);
                RatingHelper.createRating(money);
                RatingHelper.close(Constant.DbType.Rating);
                Constant.SetMaxWin(this,money);
                Constant.SetWin(this, money);
            }
        }
        // Short-circuit order matters here: checkPrefer has a side effect (it stores the current
        // version code), so it runs only when the device is online and the prize is nonzero.
        if (isOnline() && money!=0&&checkPrefer())
            AskRate();
        // Buttons are built before the result views are filled; CreateShareButtons reads money to
        // decide whether a VK button appears.
        CreateShareButtons();
        Constant.AddGameCount(this, 1);

        TextView youwinlose = (TextView) findViewById(R.id.result_youwinlose);
        TextView result_summa = (TextView) findViewById(R.id.result_summa);
        RelativeLayout result_certificatLinear = (RelativeLayout) findViewById(R.id.result_certificatLinear);
        TextView result_sharefriend = (TextView) findViewById(R.id.result_sharefriend);
        // Only a positive prize counts as a win; zero or negative values take the loss branch,
        // which hides the amount and the certificate block and shows the invite-a-friend text
        // instead.
        if (money>0){
            youwinlose.setText("Ваш выигрыш");
            result_summa.setVisibility(View.VISIBLE);
            int step = Constant.getStepSize(this);
            String value =  Constant.getCurrencyNameFull(this) + "!";
            // The displayed amount is money times the step size, grouped by addPadding. For
            // example, a value of 1000000 becomes "1 000 000 " followed by the full currency name
            // and "!".
            result_summa.setText(addPadding(" ", String.valueOf(money * step)) + value);
            result_certificatLinear.setVisibility(View.VISIBLE);
            result_sharefriend.setVisibility(View.INVISIBLE);


        }else{
            youwinlose.setText("К сожалению, вы проиграли!");
            result_summa.setVisibility(View.INVISIBLE);
            result_certificatLinear.setVisibility(View.INVISIBLE);
            result_sharefriend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the rating dialog has never been marked as asked, or when the installed
     * versionCode differs from the one stored under "codeVersion". A changed version is written
     * back immediately, so the next call sees no new version. If the package lookup fails, the
     * method returns false and writes nothing.
     */
    private Boolean checkPrefer(){
        Boolean resp=false;
        int versionNumber = 0;
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {}
        if (pinfo==null)
            return false;
        versionNumber = pinfo.versionCode;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ResultActivity.this );
        Boolean isAsked = sharedPreferences.getBoolean("isAsked", false);
        Boolean isNewVersion = false;
        int codeVers = sharedPreferences.getInt("codeVersion", 0);
        if (codeVers != versionNumber)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("codeVersion", versionNumber);
            editor.commit();
            isNewVersion = true;
        }
        if (isAsked==false||isNewVersion==true)
            resp = true;
        return resp;
    };

    /**
     * Inserts t every three characters counting from the end, including once at the very end;
     * strings of three characters or fewer are returned unchanged. Trace for "1000000": insertions
     * at indices 7, 4 and 1 give "1 000 000 ". For "1000" the result is "1 000 ", and "500" stays
     * "500". A null s throws IllegalArgumentException.
     */
    private String addPadding(String t, String s){
        Integer num = 3;
        if (s == null || num <= 0) {throw new IllegalArgumentException("Don't be silly");}
        if(s.length()>num) {
            StringBuilder retVal = new StringBuilder(s);
            for (int i = retVal.length(); i > 0; i -= num) {retVal.insert(i, t);}
            s = retVal.toString();
        }
        return s;
    }

    /**
     * Asks the package manager for every activity that handles a plain-text ACTION_SEND. Each
     * result's package name is matched by substring, and the socials list keeps at most one button
     * per network even when an app exposes several share activities. Every button goes into a
     * SquareLayoutHorisontal with weight 1 and zero width, so the buttons split the row equally,
     * in the order the resolver returns them.
     */
    public void CreateShareButtons() {
        final PackageManager pm = getPackageManager();
        final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        ArrayList<Constant.Socials> socials = new ArrayList<Constant.Socials>();
        LinearLayout layout = (LinearLayout)findViewById(R.id.result_socials_linear);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        for (int i = 0; i < resInfo.size(); i++) {
        ResolveInfo ri = resInfo.get(i);
        String packageName = ri.activityInfo.packageName;
        if(packageName.contains("twitter")&&!socials.contains(Constant.Socials.Twitter))
        {
            ImageButton btn = GenerateBtn(Constant.Socials.Twitter, packageName);
            SquareLayoutHorisontal square = new SquareLayoutHorisontal(this);


            square.setLayoutParams(param);
            square.addView(btn);
            socials.add(Constant.Socials.Twitter);
            layout.addView(square);
        }
        // The VK button is added only on the loss screen; a winner posts to VK through the
        // certificate button instead.
        if(packageName.contains("vkontakte")&&money==0&&!socials.contains(Constant.Socials.VK))
        {
            ImageButton btn = GenerateBtn(Constant.Socials.VK, packageName);
            SquareLayoutHorisontal square = new SquareLayoutHorisontal(this);
            square.setLayoutParams(param);
            square.addView(btn);
            socials.add(Constant.Socials.VK);
            layout.addView(square);
        }
        if(packageName.contains("com.google.android.apps.plus")&&!socials.contains(Constant.Socials.Google_Plus))
        {
            ImageButton btn = GenerateBtn(Constant.Socials.Google_Plus, packageName);
            SquareLayoutHorisontal square = new SquareLayoutHorisontal(this);
            square.setLayoutParams(param);
            square.addView(btn);
            socials.add(Constant.Socials.Google_Plus);
            layout.addView(square);
        }
            if(packageName.contains("facebook")&&!socials.contains(Constant.Socials.Facebook))
            {
                ImageButton btn = GenerateBtn(Constant.Socials.Facebook, packageName);
                SquareLayoutHorisontal square = new SquareLayoutHorisontal(this);
                square.setLayoutParams(param);
                square.addView(btn);
                socials.add(Constant.Socials.Facebook);
                layout.addView(square);
            }
        }
    }

    /**
     * packageName is the handler's package name, used as the explicit target for networks without a
     * dedicated flow.
     */
    private ImageButton GenerateBtn(final Constant.Socials social, final String packageName){
        // Builds a transparent-background image button that fills its square with 5-pixel margins
        // and draws the icon matching the network.
        ImageButton btn = new ImageButton(this);
        Constant.setBack(this, btn, R.color.trans);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1f);
        param.setMargins(5, 5, 5, 5);
        btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        btn.setLayoutParams(param);
        switch (social){
            case Google_Plus:
                btn.setImageResource(R.drawable.states_google);
                break;
            case VK:
                btn.setImageResource(R.drawable.states_vk);
                break;
            case Twitter:
                btn.setImageResource(R.drawable.states_twitter);
                break;
            case Facebook:
                btn.setImageResource(R.drawable.states_facebook);
                break;
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_click);
                // Nothing is sent when offline; checkOnInet has already shown a toast.
                if (checkOnInet())
                {
                    // Facebook and VK use their own flows. Every other network gets an ACTION_SEND
                    // aimed explicitly at the package that matched, so no chooser appears.
                    if (social == Constant.Socials.Facebook)
                    {
                        ShareFacebook();
                    }
                    else if (social == Constant.Socials.VK)
                    {
                        ShareToVK();
                    }else{
                        Intent sharingIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.setPackage(packageName);
                        String textClickToVisit = "";
                        switch (social){
                            case Google_Plus:
                                textClickToVisit="Игра 10 миллионов теперь на Андроид. Выиграй и получи свой сертификат! http://goo.gl/szb7n3";
                                break;
                            case VK:
                                textClickToVisit="Игра 10 миллионов теперь на Андроид. Выиграй и получи свой сертификат! http://goo.gl/szb7n3";
                                break;
                            case Twitter:
                                textClickToVisit="Игра 10 миллионов теперь на Андроид. Выиграй и получи свой сертификат! http://goo.gl/szb7n3";
                                break;
                        }
                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT, textClickToVisit);
                        // Request code 1 brings the result back to onActivityResult, where the VK
                        // SDK gets the first look before super.
                        startActivityForResult(sharingIntent, 1);
                    }
                }
            }
        });
        return btn;
    }

    /**
     * Marks "isAsked" as true as soon as the dialog is built, so it is not offered again until
     * checkPrefer sees a new version code. The rate button is enabled by any change to the star
     * rating.
     */
    public void AskRate() {
        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.ask_rate);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ResultActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAsked", true);
        editor.commit();

        dialog.setTitle("Вам понравилась игра? Поддержите наш проект оценкой и отзывом на Google Play!");
        RatingBar rating = (RatingBar) dialog.findViewById(R.id.rateStars);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                ((Button) dialog.findViewById(R.id.dialogButtonRate)).setEnabled(true);
            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonRate);
        dialogButton.setText("ОЦЕНИТЬ");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_click);
                RatingBar rating = (RatingBar) dialog.findViewById(R.id.rateStars);
                // Below 4 stars, the user is sent to an email chooser for private feedback. 4
                // stars or more opens the app's Play Store page.
                if (rating.getRating() < 4) {
                    dialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Отзыв об игре 10 Миллионов Шоу Игра");
                    i.putExtra(Intent.EXTRA_TEXT, "напишите ваш отзыв в это поле");
                    try {
                        // The chooser is wrapped in a try block so that a device without any mail
                        // client gets a toast instead of an ActivityNotFoundException.
                        startActivity(Intent.createChooser(i, "Отправка письма разработчикам..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(ResultActivity.this, "У вас нет клиентских приложений для отправки писем.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles the market: scheme, the same store page is opened as a
                        // web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });
        Button laterButton = (Button) dialog.findViewById(R.id.dialogButtonLater);
        laterButton.setText("ОТМЕНА");
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_click);
                // Cancelling rewrites the same flag AskRate already set, so the prompt stays
                // suppressed either way.
                dialog.cancel();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ResultActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isAsked", true);
                editor.commit();
            }
        });
        dialog.show();
    }

    /**
     * Two chained asynchronous requests: a bundled screenshot is uploaded as a wall photo, and the
     * first photo of the parsed upload response is then attached together with a link to a wall
     * post.
     */
    public void SendLinkVK() {
        Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.screen1);
        VKRequest photoRequest = VKApi.uploadWallPhotoRequest(new VKUploadImage(photo, VKImageParameters.pngImage()), 0, 0);
        photoRequest.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                // Assumes the upload response was parsed into a VKPhotoArray with at least one
                // element.
                VKApiPhoto photoModel = ((VKPhotoArray) response.parsedModel).get(0);
                VKAttachments attachments = new VKAttachments();
                attachments.add(photoModel);
                VKApiLink link = new VKApiLink("http://goo.gl/szb7n3");
                attachments.add(link);
                VKRequest request = VKApi.wall().post(VKParameters.from("message", "Игра \"10 Миллионов\" теперь на Андроид. Выиграй и получи свой сертификат!", "attachments", attachments));
                request.executeWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        super.onComplete(response);
                        Toast.makeText(getApplicationContext(), "Пост размещен на стене", Toast.LENGTH_SHORT).show();
                    }

                    // A failed post triggers login only when online. After login, onActivityResult
                    // re-runs SendLinkVK from the upload step, because ShareToVK left
                    // isCertificate false.
                    @Override
                    public void onError(VKError error) {
                        if (isOnline())
                            VKSdk.login(ResultActivity.this, sMyScope);
                        else
                            Toast.makeText(getApplicationContext(), "Интернет не подключен", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(VKError error) {
                if (ResultActivity.this.isOnline())
                    VKSdk.login(ResultActivity.this, sMyScope);
                else
                    Toast.makeText(getApplicationContext(), "Интернет не подключен", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Works like SendLinkVK, but the uploaded image is the certificate with the prize and today's
     * date drawn on by writeOnDrawable, and the post text and success toast differ.
     */
    public void SendCertificateVK() {
        Bitmap photo = writeOnDrawable(R.drawable.certificate).getBitmap();
        VKRequest photoRequest = VKApi.uploadWallPhotoRequest(new VKUploadImage(photo, VKImageParameters.pngImage()), 0, 0);
        photoRequest.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                VKApiPhoto photoModel = ((VKPhotoArray) response.parsedModel).get(0);
                VKAttachments attachments = new VKAttachments();
                attachments.add(photoModel);
                VKApiLink link = new VKApiLink("http://goo.gl/szb7n3");
                attachments.add(link);
                VKRequest request = VKApi.wall().post(VKParameters.from("message", "Мой сертификат за победу в Android игре \"10 Миллионов\"", "attachments", attachments));
                request.executeWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        super.onComplete(response);
                        Toast.makeText(getApplicationContext(), "Сертификат размещен на стене", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(VKError error) {
                        if (ResultActivity.this.isOnline())
                            VKSdk.login(ResultActivity.this, sMyScope);
                        else
                            Toast.makeText(getApplicationContext(), "Интернет не подключен", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(VKError error) {
                if (ResultActivity.this.isOnline())
                    VKSdk.login(ResultActivity.this, sMyScope);
                else
                    Toast.makeText(getApplicationContext(), "Интернет не подключен", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public BitmapDrawable writeOnDrawable(int drawableId) {
        // decodeResource is copied into a mutable ARGB_8888 bitmap because Canvas can only draw
        // into a mutable bitmap.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(bm);
        int step = Constant.getStepSize(this);
        // Uses the same grouped amount as the result screen, followed by the full currency name
        // without the "!".
        String text = addPadding(" ", String.valueOf(money * step)) + Constant.getCurrencyNameFull(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Size and positions are multiplied by screen density. At density 2.0 the text is 30 px
        // and the amount starts at (840, 554), and the date at (970, 650).
        paint.setTextSize(15 * metrics.density);
        canvas.drawText(text, 420 * metrics.density, 277 * metrics.density, paint);
        Time now = new Time();
        now.setToNow();
        // Today's date is rendered as day.month.four-digit-year, for example 05.03.2015.
        String dateText = now.format("%d.%m.%Y");
        canvas.drawText(dateText, 485 * metrics.density, 325 * metrics.density, paint);
        return new BitmapDrawable(getResources(), bm);
    }

    /**
     * Returns true when online. Otherwise it shows a toast and returns false, so callers can
     * simply stop.
     */
    private Boolean checkOnInet(){
        Boolean resp=true;

        if (!isOnline())
        {
            Toast.makeText(getApplicationContext(), "Нет соединения с интернетом",Toast.LENGTH_SHORT).show();
            resp=false;
        }
        return resp;
}
    private void playSound(Integer id){
        // Plays nothing when Constant.GetSounded is false or when no player is returned for the
        // id.
        if (Constant.GetSounded(this))
        {
            MediaPlayer mp = Constant.getMp(this, id);
            if (mp!=null)
                mp.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback only reacts to a successful VK login, and it resumes whichever post
        // isCertificate selects. A login error is ignored, so the share simply does not happen.
        VKCallback<VKAccessToken> callback = new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                // Пользователь успешно авторизовался
                if (isCertificate)
                    SendCertificateVK();
                else
                    SendLinkVK();
            }
            @Override
            public void onError(VKError error) {
                // Произошла ошибка авторизации (например, пользователь запретил авторизацию)
            }
        };
        // VKSdk.onActivityResult returns true when the result belonged to its login flow. Only
        // other results, such as the share intents started with request code 1, reach super.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void ShareToVK(){
        playSound(R.raw.button_click);
        // Must be cleared before posting so that a login triggered by this attempt retries the
        // link post and not the certificate.
        isCertificate = false;
        SendLinkVK();
    }
    /**
     * Has the public View-parameter signature that a layout onClick attribute requires. The button
     * and its caption are hidden before posting, so one screen offers the certificate once.
     */
    public void SendCertificate(View v) {
        playSound(R.raw.button_click);
        ImageButton imageBtn = (ImageButton) findViewById(R.id.result_send_certificate);
        if (imageBtn!=null)
            imageBtn.setVisibility(View.INVISIBLE);
        TextView textView = (TextView) findViewById(R.id.result_text_get_certificate);
        if (textView!=null)
            textView.setVisibility(View.INVISIBLE);
        isCertificate = true;
        SendCertificateVK();
    }
    @Override
    public void onBackPressed() {
        playSound(R.raw.button_click);
        LoadStartActivity();
    }
    /**
     * Finishes first so that the result screen is not left on the back stack under the start
     * screen.
     */
    private void LoadStartActivity(){
        finish();
        Intent intent = new Intent(this, StartOrRatingActivity.class);
        startActivity(intent);
    }
    /**
     * Finishes this screen and starts GameActivity with fixed extras: -1 for category, id1, id2
     * and saved_category, 0 for saved_money and 40 for money. The custom transition applies to
     * this switch.
     */
    public void StartNewGame(View view)
    {
        playSound(R.raw.button_click);
        finish();
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("category", -1);
        intent.putExtra("id1",-1);
        intent.putExtra("id2",-1);
        intent.putExtra("saved_category",-1);
        intent.putExtra("saved_money",0);
        intent.putExtra("money",40);
        startActivity(intent);
        overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onStop(){
        super.onStop();
    }
    @Override
    protected void onResume(){
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constant.onDestroy runs after the framework teardown, on every destruction of this
        // screen.
        Constant.onDestroy(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    private void ShareFacebook()
    {
        // Repeats the connectivity check, so a direct call still stops offline with a toast.
        if (checkOnInet())
        {
            String urlToShare = "http://goo.gl/szb7n3";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
            //фэйсбуках помечен как Application Package Name com.facebook.katana
            boolean facebookAppFound = false;
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : matches) {
                // Takes the first resolver match whose lower-cased package starts with
                // com.facebook.katana and targets it explicitly.
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    intent.setPackage(info.activityInfo.packageName);
                    facebookAppFound = true;
                    break;
                }
            }
            // Without the Facebook app, the link goes to the Facebook web sharer through
            // ACTION_VIEW, which opens in whatever handles that URL.
            if (!facebookAppFound) {
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Counts the device as online when there is an active network that is connected or still
     * connecting; with no active network it returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
