/*
 * Lets the user pick industry options fetched over HTTP and returns the picks to the caller. The
 * adapter is created over the empty industries list, and getIndustries later refills that same list and
 * notifies the adapter on success. One onClick handles both buttons. Cancel is wired by method
 * reference and just finishes. Confirm is wired by injection; it puts the selection and
 * adapter.getsID() into the intent and sets RESULT_OK.
 */
package com.zaltevo.juecebao.activity;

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
import com.zaltevo.juecebao.adapter.IndustryAdapter;
import com.zaltevo.juecebao.bean.City;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_industry)
    RecyclerView rc_industry;

    private IndustryAdapter adapter;
    private List<City> industries = new ArrayList<>();
    /**
     * Null when the launching intent carries no "from" extra; it is passed to the adapter as is.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        topBar.addLeftTextButton("取消", R.id.icon_back).setOnClickListener(this::onClick);
        topBar.setTitle("筛选");
        from = getIntent().getStringExtra("from");
        rc_industry.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndustryAdapter(industries);
        adapter.setFrom(from);
        rc_industry.setAdapter(adapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        adapter.addFooterView(footer);
        getIndustries();
    }

    private void getIndustries() {
        // The request is tagged with this activity and asks for the "industry" option set.
        Kalle.get(UrlConfig.GET_OPTIONS)
                .tag(this)
                .param("optionName", "industry")
                .perform(new SimpleCallback<List<City>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<City>, String> response) {
                        // On failure the list is left as it was, which is empty on first load.
                        if (response.isSucceed()) {
                            // Clearing before addAll replaces the list instead of appending, so a
                            // repeated fetch does not duplicate entries.
                            industries.clear();
                            industries.addAll(response.succeed());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Reuses the launching intent, so its original extras such as "from" travel back
                // with the result.
                Intent intent = getIntent();
                intent.putExtra("datas", (Serializable) adapter.getSelectedList());
                intent.putExtra("sID", adapter.getsID());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
