/*
 * Shows the user's bank cards fetched from the server. When it is opened for a withdrawal, it also
 * lets the user pick a card and hands that card back to the caller. onCreate attaches the adapter
 * to the shared bankCards list, and onResume fetches the cards again each time the screen is
 * shown. The network callback then refills that same list in place and notifies the adapter. The
 * add button opens a separate screen, and the fetch in onResume is what makes a newly added card
 * appear after returning.
 */
package com.zaltevo.juecebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.BankCardAdapter;
import com.zaltevo.juecebao.bean.BankCard;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BaseActivity {


    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_card_list)
    RecyclerView rc_card_list;

    private BankCardAdapter bankCardAdapter;
    /**
     * The adapter holds this list by reference, so it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    private boolean withdrawal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_list);
        topBar.setTitle("银行卡");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back)
                .setOnClickListener(v -> finish());
        rc_card_list.setLayoutManager(new LinearLayoutManager(this));
        bankCardAdapter = new BankCardAdapter(bankCards);
        rc_card_list.setAdapter(bankCardAdapter);

        // Defaults to false, so a caller that omits the extra gets a list with no item click
        // handling at all.
        withdrawal = getIntent().getBooleanExtra("withdrawal", false);

        if (withdrawal) {
            bankCardAdapter.setOnItemClickListener((adapter, view, position) -> {
                BankCard bankCard = bankCards.get(position);
                // Reuses the starting intent as the result, so any extras the caller sent come
                // back together with the three card fields.
                Intent intent = getIntent();
                intent.putExtra("bankName", bankCard.getBankName());
                intent.putExtra("cardId", bankCard.getCardID());
                // Two different identifiers go back: getCardID under cardId and getId under
                // cardCode.
                intent.putExtra("cardCode", bankCard.getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }

        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        bankCardAdapter.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs both on first display and on every return, for example after adding a card.
        getCards();
    }

    private void getCards() {
        Kalle.get(UrlConfig.GET_BANK_CARD)
                .perform(new SimpleCallback<List<BankCard>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<BankCard>, String> response) {
                        // On a failed response the previously loaded cards stay on screen
                        // unchanged.
                        if (response.isSucceed()) {
                            bankCards.clear();
                            bankCards.addAll(response.succeed());
                            bankCardAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_add_card)
    public void onClick(View view) {
        startActivity(new Intent(this, AddBankCardActivity.class));
    }
}
