/*
 * Screen for reporting a customer: a list of Consultant rows sits below a header holding basic
 * details, a horizontal rating strip, a contact-import link and a city chooser. onCreate builds
 * the list and the header and wires the header's clickable views to this activity. As a result,
 * onClick serves both those header views and the ButterKnife-bound confirm button. A city picked
 * in the location dialog comes back through onSelect and is written into the header's location
 * text.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ConsultantListAdapter;
import com.zaltevo.juecebao.adapter.RatingAdapter;
import com.zaltevo.juecebao.bean.Consultant;
import com.zaltevo.juecebao.bean.Rate;
import com.zaltevo.juecebao.widget.LocationDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 报备顾客
 */
public class ReportCustomerActivity extends BaseActivity implements View.OnClickListener, LocationDialog.OnSelectCity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_ist)
    RecyclerView rc_ist;
    private List<Consultant> consultantList = new ArrayList<>();
    private ConsultantListAdapter consultantListAdapter;
    /**
     * Header views; they are valid only after onCreate has inflated the header.
     */
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_location;
    private LocationDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_customer);
        // topBar is used right after setContentView, so the layout must be set before any injected
        // field is touched.
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportCustomerActivity.this.finish();
            }
        });
        topBar.setTitle(R.string.shopping_intent);
        rc_ist.setLayoutManager(new LinearLayoutManager(this));
        // Fills the list with five default-constructed Consultant objects before the adapter is
        // created from it.
        for (int i = 0; i < 5; i++) {
            consultantList.add(new Consultant());
        }
        consultantListAdapter = new ConsultantListAdapter(consultantList);
        rc_ist.setAdapter(consultantListAdapter);
        // Inflated without a parent and then added as the adapter's header, so it scrolls with the
        // list; its child views must be looked up on this view, not on the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_report_customer, null);
        consultantListAdapter.addHeaderView(view);
        TextView tv_item_title = view.findViewById(R.id.tv_item_title);
        tv_item_title.setText(R.string.base_info);
        // Passing this routes these header clicks into the onClick below, alongside btn_confirm.
        view.findViewById(R.id.import_from_contact).setOnClickListener(this);
        view.findViewById(R.id.tv_chose_city).setOnClickListener(this);
        tv_sex = view.findViewById(R.id.tv_sex);
        tv_name = view.findViewById(R.id.tv_name);
        tv_location = view.findViewById(R.id.tv_location);

        RecyclerView rc_rating = view.findViewById(R.id.rc_rating);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The rating strip scrolls sideways and is filled with five default-constructed Rate
        // objects.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_rating.setLayoutManager(linearLayoutManager);
        List<Rate> rateList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rateList.add(new Rate());
        }
        rc_rating.setAdapter(new RatingAdapter(rateList, 0, true));

    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.import_from_contact:
                // Opens the contact chooser and asks for a result tagged with request code 1000.
                startActivityForResult(new Intent(this, ChoseCustomActivity.class), 1000);
                break;
            case R.id.btn_confirm:
                startActivity(new Intent(this, CustomerIntentActivity.class));
                break;
            case R.id.tv_chose_city:
                // A new location dialog is built on every tap instead of being reused.
                dialog = new LocationDialog(this, this).builder("city");
                dialog.show();
                break;
        }
    }

    @Override
    public void onSelect(String province, String city, String district) {
        // The label changes only when both province and city are non-empty, and the county value
        // is ignored, so a pick of (P, C, X) shows as P    C.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city))
            tv_location.setText(province + "    " + city);
    }
}
