/*
 * A dialog for reporting the outcome of an ad bidding round to an IBiddingAd. The caller passes
 * the ad to setBiddingAd, which displays its price. The radio group switches the form between a
 * win, where the input is a second-price charge, and a loss, where a spinner picks the reason and
 * the input is the winner's price. On click the input is parsed, exactly one notification is sent,
 * and the dialog is dismissed.
 */
package com.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDialog;

public class BiddingAdExchangeDialog extends AppCompatDialog {

    private IBiddingAd mBiddingAd;

    private final Spinner mSpinner;
    private final TextView mTvAdPrice;
    private final RadioGroup mRadioGroup;
    private final EditText mEtInput;
    private final Button mBtnShowAd;

    public BiddingAdExchangeDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar);
        setContentView(com.dormetix.warofrafts.R.layout.dialog_bidding_ad_exchange);
        // The window's attribute object is edited in place to make the dialog wrap its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mSpinner = findViewById(com.dormetix.warofrafts.R.id.spn_reason);
        mTvAdPrice = findViewById(com.dormetix.warofrafts.R.id.tv_ad_price);
        mRadioGroup = findViewById(com.dormetix.warofrafts.R.id.radio_group);
        mEtInput = findViewById(com.dormetix.warofrafts.R.id.et_input_text);

        // The listener uses mBtnShowAd, which is assigned only below. This works because the
        // listener runs on a later check change, after the constructor has finished.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.dormetix.warofrafts.R.id.btn_bidding_loss) {
                    mEtInput.setHint("竞争力不足时，竞胜方的出价");
                    // The spinner adapter is built on the first switch to loss and kept for later
                    // switches.
                    if (mSpinner.getAdapter() == null) {
                        String[] menu = {"1、竞争力不足", "2、返回超时", "3、无广告或广告错误", "其他"};
                        mSpinner.setAdapter(new ArrayAdapter(getContext(), com.dormetix.warofrafts.R.layout.item_simple_text, com.dormetix.warofrafts.R.id.tv_text, menu));
                        mSpinner.setSelection(0);
                    }
                    mSpinner.setVisibility(View.VISIBLE);
                    mBtnShowAd.setText("完成");
                } else {
                    mEtInput.setHint("二价计费价格（非二价默认0）");
                    mSpinner.setVisibility(View.GONE);
                    mBtnShowAd.setText("展示广告");
                }
            }
        });
        mBtnShowAd = findViewById(com.dormetix.warofrafts.R.id.btn_show_ad);

        mBtnShowAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until setBiddingAd has been called.
                if (mBiddingAd == null) return;

                String text = mEtInput.getText().toString();
                // Empty or non-numeric input leaves the price at 0; for example, "12a" sends 0
                // rather than failing.
                int price = 0;
                try {
                    if (!TextUtils.isEmpty(text)) {
                        price = Integer.parseInt(text);
                    }
                } catch (NumberFormatException ignored) {
                }
                if (mRadioGroup.getCheckedRadioButtonId() == com.dormetix.warofrafts.R.id.btn_bidding_loss) {
                    // Spinner positions 0 to 2 become reasons 1 to 3. Position 3, the last entry,
                    // gives 4, which the next line replaces.
                    int reason = 1 + mSpinner.getSelectedItemPosition();
                    // "other" reasons are reported with a dedicated code
                    if (reason > 3) reason = 10001;
                    mBiddingAd.sendLossNotification(reason, price);
                } else {
                    mBiddingAd.sendWinNotification(price);
                }

                dismiss();
            }
        });
    }

    public void setBiddingAd(IBiddingAd ad) {
        mBiddingAd = ad;
        // The ad must not be null, because its price is read at once for the label.
        mTvAdPrice.setText("本轮广告出价：" + ad.getPrice());
    }

    /**
     * Implemented by the ad being reported. The dialog reads getPrice only in setBiddingAd and
     * calls one send method per click.
     */
    public interface IBiddingAd {
        void sendWinNotification(int secondPrice);

        int getPrice();

        void sendLossNotification(int reason, int winPrice);
    }
}
