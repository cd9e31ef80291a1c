/*
 * Opens ResultActivity as the game would and checks what it records and shows, the rate dialog's
 * routes, the share buttons and the certificate post through the VK SDK. result launches the start
 * screen first, then the result screen for a given bundle count; online sets or clears the active
 * network, and the dialog and log checks read Robolectric's shadows.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /** The result screen as GameActivity.LoadResultActivity opens it, after the start. */
    static ResultActivity result(int money) {
        launch();
        Intent intent = new Intent(app(), ResultActivity.class);
        intent.putExtra("category", 7);
        // money is the number of bundles won, 0 for a loss.
        intent.putExtra("money", money);
        return (ResultActivity) open(intent);
    }

    @Test
    public void aWinIsRecordedAndShownInTheChosenCurrency() {
        Constant.SetCurrency(app(), Constant.MoneyType.Ua);
        ResultActivity result = result(12);
        assertEquals("Ваш выигрыш", text(result, R.id.result_youwinlose));
        // 12 bundles show as 600 000 in the Ua currency, while the stored wins below stay in units
        // of 250 000 per bundle.
        assertEquals("600 000  гривен!", text(result, R.id.result_summa));
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_certificatLinear).getVisibility());
        assertEquals(12 * 250000, Constant.GetMaxWin(result));
        result(5);
        assertEquals("the best win stays", 12 * 250000, Constant.GetMaxWin(result));
        // A second result of 5 leaves the best win at 12 bundles and adds to the total: 12 + 5 =
        // 17.
        assertEquals("wins add up", 17 * 250000, Constant.GetWin(result));
    }

    @Test
    public void aLossShowsItsText() {
        ResultActivity result = result(0);
        assertEquals("К сожалению, вы проиграли!", text(result, R.id.result_youwinlose));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.result_summa).getVisibility());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.result_certificatLinear).getVisibility());
        // A loss hides the sum and the certificate but still offers sharing with a friend.
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_sharefriend).getVisibility());
        result.StartNewGame(null);
        // A new game from here starts with the full 40 bundles.
        assertEquals(40, bundles(next(result)));
    }

    private static void online(boolean online) {
        // Online installs a connected Wi-Fi network as active; offline sets no active network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void theRateDialogIsOfferedOnceAndOnlyOnline() {
        online(false);
        result(3);
        // Offline the dialog is not shown; online it is, and after the later button dismisses it,
        // another result shows no new dialog.
        assertNull(ShadowDialog.getLatestDialog());
        online(true);
        result(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonLater).performClick();
        assertFalse(dialog.isShowing());
        result(4);
        assertSame("not offered again", dialog, ShadowDialog.getLatestDialog());
    }

    private static Intent rate(int stars) {
        ResultActivity result = result(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View rate = dialog.findViewById(R.id.dialogButtonRate);
        // The rate button stays disabled until a star count is set.
        assertFalse(rate.isEnabled());
        ((RatingBar) dialog.findViewById(R.id.rateStars)).setRating(stars);
        assertTrue(rate.isEnabled());
        rate.performClick();
        // Returns the intent that the rate click started, which depends on the star count.
        return shadowOf(result).getNextStartedActivity();
    }

    @Test
    public void theRateDialogSendsFourStarsToTheStore() {
        Intent store = rate(4);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Four stars open the app's store page for viewing.
        assertEquals("market://details?id=com.garbevan.tenmillions", store.getDataString());
    }

    @Test
    public void theRateDialogSendsFewerStarsToMail() {
        Intent mail = rate(3);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        // Three stars open a chooser around an email send intent.
        assertEquals("message/rfc822", send.getType());
    }

    @Test
    public void aShareButtonShowsOnlyForAnAppThatTakesText() {
        ResultActivity none = result(0);
        // With no app resolving a text/plain send, no share button is added.
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.result_socials_linear)).getChildCount());

        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "Composer";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        ResultActivity result = result(0);
        LinearLayout socials = result.findViewById(R.id.result_socials_linear);
        // One registered text/plain sender yields one button, whose click sends text with a link
        // to that app's package.
        assertEquals(1, socials.getChildCount());
        ((LinearLayout) socials.getChildAt(0)).getChildAt(0).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals("com.twitter.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http"));
    }

    @Test
    public void theCertificatePostLogsInThroughVkAndThenPosts() {
        ResultActivity result = result(40);
        click(result, R.id.result_send_certificate);
        // The certificate button hides on click and the VK SDK's login activity starts.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.result_send_certificate).getVisibility());
        Intent login = shadowOf(result).getNextStartedActivity();
        assertEquals("com.vk.sdk.VKLoginActivity", login.getComponent().getClassName());

        shadowOf(result).receiveResult(login, Activity.RESULT_OK, null);
        // A successful login leads to a toast and a logged wall.post request carrying the
        // certificate text and a photo.
        assertEquals("Сертификат размещен на стене", ShadowToast.getTextOfLatestToast());
        boolean posted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VKRequest"))
            posted |= item.msg.startsWith("wall.post") && item.msg.contains("сертификат") && item.msg.contains("photo ");
        assertTrue(ShadowLog.getLogsForTag("VKRequest").toString(), posted);
    }

    @Test
    public void withoutNetworkOrLoginNothingIsPosted() {
        online(false);
        ResultActivity offline = result(40);
        click(offline, R.id.result_send_certificate);
        assertEquals("Интернет не подключен", ShadowToast.getTextOfLatestToast());
        // Offline the click only shows the no-internet toast and starts nothing.
        assertNull(shadowOf(offline).getNextStartedActivity());

        online(true);
        ResultActivity result = result(40);
        click(result, R.id.result_send_certificate);
        Intent login = shadowOf(result).getNextStartedActivity();
        shadowOf(result).receiveResult(login, Activity.RESULT_CANCELED, null);
        // A cancelled login sends no VK request at all.
        assertTrue(ShadowLog.getLogsForTag("VKRequest").isEmpty());
    }
}
