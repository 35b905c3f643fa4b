/*
 * Shows a row of customer filter tabs above a customer list. The tabs are a fixed list of code and
 * label pairs, and picking one makes it the only selected tab. The list holds two Customer objects
 * built with the default constructor, and tapping any row opens CustomerInfoActivity without
 * extras. Neither the selected tab nor the right top-bar button changes the customer list.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.CustomerListAdapter;
import com.zaltevo.juecebao.adapter.CustomerTypeAdapter;
import com.zaltevo.juecebao.bean.Customer;
import com.zaltevo.juecebao.bean.CustomerType;
import com.zaltevo.juecebao.view.FullyGridLayoutManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    @InjectView(R.id.rc_type_list)
    RecyclerView rc_type_list;

    @InjectView(R.id.rc_customer)
    RecyclerView rc_customer;

    private CustomerListAdapter customerListAdapter;
    private CustomerTypeAdapter typeAdapter;
    private List<CustomerType> typeList = new ArrayList<>();
    private List<Customer> customerList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);

        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The listener body is empty, so tapping this button does nothing.
        topBar.addRightImageButton(R.drawable.client_icon_time3x, R.id.icon_right)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        // Each tab pairs a numeric code with its label. "全部" is first and is marked selected
        // below, so it starts highlighted.
        typeList.add(new CustomerType(100, "全部"));
        typeList.add(new CustomerType(49, "无效"));
        typeList.add(new CustomerType(101, "有效"));
        typeList.add(new CustomerType(4, "到访"));
        typeList.add(new CustomerType(15, "预定"));
        typeList.add(new CustomerType(10, "成交"));
        typeList.get(0).setSelect(true);

        // The grid is given the tab count, 6 here, as its second argument.
        rc_type_list.setLayoutManager(new FullyGridLayoutManager(this, typeList.size()));
        typeAdapter = new CustomerTypeAdapter(typeList);
        rc_type_list.setAdapter(typeAdapter);
        // Clearing every flag before setting the tapped one keeps exactly one tab selected;
        // tapping the selected tab leaves it selected.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (CustomerType type : typeList) {
                type.setSelect(false);
            }
            typeList.get(position).setSelect(true);
            typeAdapter.notifyDataSetChanged();
        });

        rc_customer.setLayoutManager(new LinearLayoutManager(this));
        // Two default-constructed Customer objects fill the list, so it always shows two rows.
        for (int i = 0; i < 2; i++) {
            customerList.add(new Customer());
        }
        customerListAdapter = new CustomerListAdapter(customerList);
        rc_customer.setAdapter(customerListAdapter);
        // The tapped position is ignored; every row opens the same screen with no customer data.
        customerListAdapter.setOnItemClickListener((adapter, view, position)
                -> startActivity(new Intent(this, CustomerInfoActivity.class)));

    }
}
