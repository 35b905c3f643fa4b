/*
 * Lets the user withdraw part or all of an available balance to a chosen bank card. onCreate reads
 * the balance from the launching intent and shows it. Tapping the bank row opens CardListActivity
 * for a result, and onActivityResult stores the picked card's number and code. Submitting first
 * checks that a card is chosen and that the amount lies in (0, balance]. withdrawal() then turns
 * the card code and typed amount into JSON, encrypts it with AESEncryptor, Base64-encodes it and
 * posts it as the data parameter. A submit therefore cannot pass until the picker has filled the
 * card fields.
 */
package com.zaltevo.juecebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Withdrawal;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.AESEncryptor;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class WithdrawalActivity extends BaseActivity {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @InjectView(R.id.et_money)
    EditText et_money;
    @InjectView(R.id.tv_all_money)
    TextView tv_all_money;

    /**
     * Withdrawable balance from the totalAssets extra. It is 0 when the extra is absent, and then
     * every positive amount is refused at submit.
     */
    private double totalAssets;
    /**
     * Full card number returned by the picker. It stays null until a card is chosen, and the
     * submit check relies on that.
     */
    private String cardId;
    /**
     * Card code sent to the server in the request body; it is 0 if the picker result lacks the
     * extra.
     */
    private int cardCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);

        topBar.setTitle("提现");
        // The back button only finishes, so nothing is returned to the caller.
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));

        totalAssets = getIntent().getDoubleExtra("totalAssets", 0.00);
        // The balance is shown with two decimals, so 1234.5 appears as ¥1234.50.
        tv_all_money.setText("可提现金额 ¥" + String.format("%.2f", totalAssets));
    }

    @OnClick({R.id.view_bank, R.id.tv_withdrawal, R.id.btn_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_bank:
                //选择银行卡
                Intent intent = new Intent(this, CardListActivity.class);
                intent.putExtra("withdrawal", true);
                // onActivityResult matches request code 1000; the withdrawal flag tells
                // CardListActivity that it was opened from here.
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_all:
                // Fills the field with the whole balance at two decimals and puts the cursor at
                // the end, so 88.8 becomes 88.80 with the caret after the last 0.
                et_money.setText(String.format("%.2f", totalAssets));
                et_money.setSelection(et_money.getText().toString().length());
                break;
            case R.id.tv_withdrawal:
                if (TextUtils.isEmpty(cardId)) {
                    ToastUtil.showToast(this, "请选择银行卡");
                    return;
                }

                // Empty text, text that is no number (a lone ".") or an amount of zero or less is
                // refused; 0.00 stops here while 0.01 goes on.
                double money;
                try {
                    money = Double.parseDouble(et_money.getText().toString());
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (TextUtils.isEmpty(et_money.getText().toString()) || money <= 0) {
                    ToastUtil.showToast(this, "提现金额必须大于0");
                    return;
                }
                // The upper bound is inclusive: with a balance of 100.00, entering 100 passes and
                // 100.01 is refused.
                if (money > totalAssets) {
                    ToastUtil.showToast(this, "提现金额不能大于可提现金额");
                    return;
                }

                //提交
                withdrawal();
                break;
        }
    }

    private void withdrawal() {
        // The loading popup is shown before the request and is dismissed in the callback on every
        // response, whether it succeeded or not.
        LoadingPopupView loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在加载中")
          .show();

        // The amount is passed as the raw typed text, not the parsed double, so typing 5 sends
        // "5".
        Withdrawal withdrawal = new Withdrawal(cardCode, et_money.getText().toString());
        String data_str = JSON.toJSONString(withdrawal);
        String encrypt = "";
        try {
            // Base64.DEFAULT wraps long output and ends it with a newline; the resulting string is
            // exactly what goes out as the data parameter.
            encrypt = Base64.encodeToString(AESEncryptor.AES_cbc_encrypt(data_str), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("withdraw 加密前", data_str + "  加密后：" + encrypt);

        Kalle.post(UrlConfig.WITHDRAWAL).tag(this).param("data", encrypt)
          .perform(new SimpleCallback<Object>(this) {
              @Override
              public void onResponse(SimpleResponse<Object, String> response) {
                  // Shows the text of response.failed() in every case. The activity closes only
                  // when isSucceed() is true, so the form stays open for another try.
                  ToastUtil.showToast(WithdrawalActivity.this, response.failed());
                  loadingPopup.dismiss();
                  if (response.isSucceed()) {
                      finish();
                  }
              }
          });
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar white to match the white top bar set in onCreate.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 1000 changes the card; a cancelled picker keeps any
        // earlier choice.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            cardId = data.getStringExtra("cardId");
            cardCode = data.getIntExtra("cardCode", 0);
            // The label shows the bank name plus the card's last four digits, so a card ending in
            // 6789 reads "<bank> (6789)".
            tv_bank_name.setText(bankName + " (" + cardId.substring(cardId.length() - 4) + ")");
        }
    }
}
