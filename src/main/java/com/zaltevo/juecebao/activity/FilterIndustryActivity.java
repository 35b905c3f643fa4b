/*
 * Lets the user pick industries from a grouped list fetched from the server and hands the choice
 * back as an activity result. getIndustries fills items, which the adapter shares and whose per-item
 * selected flags are read on confirm. On confirm, onClick collects the code of every selected item
 * into one list per group, keyed by the group's parameter name, plus all selected display names in
 * one flat list. It returns them as the datas and names extras with RESULT_OK, while the top bar's
 * cancel button finishes without setting any result.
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
import com.zaltevo.juecebao.adapter.FilterIndustryAdapter;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterIndustryActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_industry)
    RecyclerView rc_industry;
    private FilterIndustryAdapter adapter;
    /**
     * Shared with the adapter and refilled in place on each successful fetch.
     */
    private List<Menu.ItemsBeanX> items = new ArrayList<>();
    private HashMap<String,List<String>> params = new HashMap<>();
    private List<String> industryNames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        // The cancel button is given the icon_back ID so onClick can tell it apart from the
        // confirm view.
        topBar.addLeftTextButton("取消", R.id.icon_back).setOnClickListener(this::onClick);
        topBar.setTitle("筛选");
        rc_industry.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterIndustryAdapter(items);
        rc_industry.setAdapter(adapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        adapter.addFooterView(footer);
        getIndustries();
    }

    private void getIndustries() {
        SimpleUrlRequest.Api get = Kalle.get(UrlConfig.GET_INDUSTRY)
                .tag(this);
        SimpleCallback<List<Menu.ItemsBeanX>> call = new SimpleCallback<List<Menu.ItemsBeanX>>(this) {
            @Override
            public void onResponse(SimpleResponse<List<Menu.ItemsBeanX>, String> response) {
                if (response.isSucceed()) {
                    // A failed fetch skips this block and leaves the list as it was.
                    items.clear();
                    items.addAll(response.succeed());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        get.perform(call);
    }

    @Override
    @OnClick(R.id.tv_confirm)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Both collections are rebuilt on every confirm so that earlier choices do not
                // carry over.
                params.clear();
                industryNames.clear();
                for (Menu.ItemsBeanX group : items) {
                    ArrayList<String> codes = new ArrayList<>();
                    for (Menu.ItemsBeanX.ItemsBean item : group.getItems()) {
                        if(item.isSelected()){
                            codes.add(item.getCode());
                            industryNames.add(item.getName());
                            // put runs for each selected item but always stores the same list
                            // object, so a group gets a key only if something in it is selected.
                            // Example: group P with a and c selected out of a, b and c yields {P:
                            // [code of a, code of c]}.
                            params.put(group.getParameterName(),codes);
                        }
                    }
                }
                // The intent that started this activity is reused to carry the result extras.
                Intent intent = getIntent();
                intent.putExtra("datas",params);
                intent.putExtra("names", (Serializable) industryNames);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
