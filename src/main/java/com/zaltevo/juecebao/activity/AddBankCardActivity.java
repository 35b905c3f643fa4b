/*
 * Screen for adding a bank card. The user types a card number, a name and an ID number, and picks
 * a bank from a SelectDialog. The chosen bank comes back through onSelect, which shows its name
 * and stores its code. Submitting checks the inputs and shows a loading popup. It then posts the
 * four values to the add-card URL. The response dismisses the popup and shows a toast. On success
 * it also hides the keyboard and closes the screen.
 */
package com.zaltevo.juecebao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

/**
 * Implements SelectListener so the bank dialog can report the chosen option back through onSelect.
 */
public class AddBankCardActivity extends BaseActivity implements SelectListener {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.et_card_number)
    EditText et_card_number;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_id_number)
    EditText et_id_number;
    @InjectView(R.id.tv_bank_value)
    TextView tv_bank_value;
    /**
     * Created on the first tap of the bank row and reused for later taps.
     */
    private SelectDialog selectDialog;
    /**
     * Zero means no bank has been chosen yet, and addCard will not submit while it is 0.
     */
    private int bankCode;
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_bank_card);

        topBar.setTitle("添加银行卡");
        // The back button with id icon_back simply finishes the activity and discards the input.
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));


    }

    /**
     * One handler for both views, chosen by view id.
     */
    @OnClick({R.id.tv_release, R.id.view_bank})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_release) {
            addCard();
        } else if (id == R.id.view_bank) {
            if (selectDialog == null) {
                selectDialog = new SelectDialog(this, "bank");
                selectDialog.setSelectListener(this);
            }
            selectDialog.show();
        }
    }

    /**
     * Checks run in a fixed order: bank, then card number, then name, then ID number. The first
     * failing check shows its prompt and returns without sending anything. For example, with a
     * bank chosen and an empty card field, only the card-number prompt appears. The checks only
     * reject empty input and do not check its format.
     */
    private void addCard() {
        String id_number = et_id_number.getText().toString().trim();
        String cardName = et_name.getText().toString().trim();
        String cardID = et_card_number.getText().toString().trim();
        if (bankCode == 0) {
            ToastUtil.showToast(this, "请选择银行");
            return;
        }
        if (TextUtils.isEmpty(cardID)) {
            ToastUtil.showToast(this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(cardName)) {
            ToastUtil.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(id_number)) {
            ToastUtil.showToast(this, "请输入身份证号码");
            return;
        }
        // Shown before the request starts and dismissed in onResponse whatever the outcome.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("数据更新中，马上就好").show();
        // tag(this) links the request to this activity so it can be cancelled by that tag.
        Kalle.post(UrlConfig.ADD_BANK_CARD)
                .param("idCard", id_number)
                .param("cardName", cardName)
                .param("cardID", cardID)
                .param("bankCode", bankCode)
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(AddBankCardActivity.this, response.failed());
                        loadingPopup.dismiss();
                        // On success the keyboard is hidden with the card field's window token
                        // before finishing, so it does not stay on screen. On failure the screen
                        // stays open with the inputs kept, ready for another try.
                        if (response.isSucceed()) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(et_card_number.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        // White status bar with alpha 0 to match the white top bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onSelect(String tag, OptionItem item) {
        tv_bank_value.setText(item.getName());
        this.bankCode = item.getCode();
    }

    @Override
    public void onMultiSelect(String tag, List<OptionItem> val) {

    }
}
