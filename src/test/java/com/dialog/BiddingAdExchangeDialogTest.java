/*
 * Robolectric tests for BiddingAdExchangeDialog. A fake bid priced at 120 records each win or loss
 * notice in sent, and report drives the dialog as a user would. The asserts show that the dialog
 * sends either a win with the typed price or a loss with a reason code and the typed price. It
 * closes after sending, and it stays open and sends nothing when no ad was set.
 */
package com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetix.warofrafts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiddingAdExchangeDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> sent = new ArrayList<>();

    private final BiddingAdExchangeDialog.IBiddingAd ad = new BiddingAdExchangeDialog.IBiddingAd() {
        public void sendWinNotification(int secondPrice) { sent.add("win " + secondPrice); }
        public int getPrice() { return 120; }
        public void sendLossNotification(int reason, int winPrice) { sent.add("loss " + reason + " " + winPrice); }
    };

    /** Opens a dialog for the ad, types the price, picks loss with a reason if given, and clicks. */
    private BiddingAdExchangeDialog report(BiddingAdExchangeDialog.IBiddingAd ad, String price, int lossReason) {
        BiddingAdExchangeDialog dialog = new BiddingAdExchangeDialog(activity);
        if (ad != null) {
            dialog.setBiddingAd(ad);
        }
        dialog.show();
        // A negative lossReason keeps the dialog's default win choice; 0 or above switches to loss
        // and selects that spinner position.
        if (lossReason >= 0) {
            dialog.findViewById(R.id.btn_bidding_loss).performClick();
            ((Spinner) dialog.findViewById(R.id.spn_reason)).setSelection(lossReason);
        }
        ((EditText) dialog.findViewById(R.id.et_input_text)).setText(price);
        dialog.findViewById(R.id.btn_show_ad).performClick();
        return dialog;
    }

    @Test
    public void reportsWinOrLossWithThePrice() {
        BiddingAdExchangeDialog win = report(ad, "80", -1);
        // The price label shows the ad's getPrice value of 120.
        assertEquals("本轮广告出价：120", ((TextView) win.findViewById(R.id.tv_ad_price)).getText().toString());
        assertFalse(win.isShowing());

        BiddingAdExchangeDialog loss = report(ad, "150", 3);
        assertEquals(View.VISIBLE, loss.findViewById(R.id.spn_reason).getVisibility());
        // Spinner position 3 sent reason 10001 and position 0 sent reason 1, as the expected list
        // below records.
        report(ad, "150", 0);

        report(ad, "", -1);
        // 99999999999 is above the int maximum of 2147483647; like the empty price, it is sent as
        // a win of 0.
        report(ad, "99999999999", -1);
        assertEquals(List.of("win 80", "loss 10001 150", "loss 1 150", "win 0", "win 0"), sent);
    }

    @Test
    public void withoutAnAdAClickDoesNothing() {
        BiddingAdExchangeDialog dialog = report(null, "80", -1);
        // Without an ad set, the click leaves the dialog open and nothing is sent.
        assertTrue(dialog.isShowing());
        assertTrue(sent.isEmpty());
    }
}
