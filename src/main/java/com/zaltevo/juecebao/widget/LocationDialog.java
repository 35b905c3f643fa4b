/*
 * Bottom-sheet dialog for choosing a province and then a city from options fetched from the
 * server. builder inflates the layout, sizes the window to full width at the bottom, wires two
 * lists to their adapters and starts the province request, so it must be called before show.
 * Tapping a province makes it the only selection and loads its children as cities; if it has none,
 * the province alone is reported. Tapping a city reports both labels with the city's value. Each
 * report goes through OnSelectCity and closes the dialog.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ProvenceAndCityAdapter;
import com.zaltevo.juecebao.bean.City;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private RecyclerView rc_provence;
    private RecyclerView rc_city;

    private ProvenceAndCityAdapter provinceAdapter;
    private ProvenceAndCityAdapter cityAdapter;
    /**
     * These are the same list instances given to the adapters, so they are refilled in place and
     * followed by notifyDataSetChanged instead of being replaced.
     */
    private List<City> provinces = new ArrayList<>();
    private List<City> cities = new ArrayList<>();

    private TextView tv_select_provence, tv_select_city;

    /**
     * Label of the last tapped province, passed back as the first argument of onSelect.
     */
    private String province;

    private OnSelectCity onSelectCity;

    public LocationDialog(Context context, OnSelectCity onSelectCity) {
        this.context = context;
        this.onSelectCity = onSelectCity;
    }

    /**
     * param is sent unchanged as the optionName query parameter. The method returns this so a
     * caller can chain show().
     */
    public LocationDialog builder(String param) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_select_city, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        // Zero decor padding together with the MATCH_PARENT width below lets the sheet reach both
        // screen edges at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        rc_provence = view.findViewById(R.id.rc_provence);
        rc_city = view.findViewById(R.id.rc_city);
        tv_select_provence = view.findViewById(R.id.tv_select_provence);
        tv_select_city = view.findViewById(R.id.tv_select_city);
        rc_city.setLayoutManager(new LinearLayoutManager(context));
        rc_provence.setLayoutManager(new LinearLayoutManager(context));
        // The request is asynchronous and its callback uses provinceAdapter, which is assigned a
        // few lines below. A response that arrives before that assignment would reach a null
        // adapter.
        getProvinces(param);

        provinceAdapter = new ProvenceAndCityAdapter(provinces);
        rc_provence.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Every flag is cleared first so that only one province is marked selected.
            for (City city : provinces){
                city.setSelect(false);
            }
            provinces.get(position).setSelect(true);
            provinceAdapter.notifyDataSetChanged();
            province = provinces.get(position).getLabel();
            tv_select_provence.setText(province);
            // Cities of the previously tapped province are dropped before the new ones are added.
            cities.clear();
            if (provinces.get(position).getChildren() != null){
                cities.addAll(provinces.get(position).getChildren());
            }else {
                // A province without children is a final choice: the city is passed as an empty
                // string and the code is the province's own value.
                onSelectCity.onSelect(province,"",provinces.get(position).getValue());
                dialog.dismiss();
            }
            // Runs on both branches, so a leaf province also leaves the visible city list empty.
            cityAdapter.notifyDataSetChanged();
        });

        // Created after the province listener, which only uses cityAdapter on a tap, by which time
        // it is set.
        cityAdapter = new ProvenceAndCityAdapter(cities);
        rc_city.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Same single-selection reset as for provinces.
            for (City city : cities){
                city.setSelect(false);
            }
            cities.get(position).setSelect(true);
            cityAdapter.notifyDataSetChanged();
            // province holds the label of the last tapped province. The city list is only filled
            // after a province tap, so this is always set here.
            onSelectCity.onSelect(province,cities.get(position).getLabel(),cities.get(position).getValue());
            dialog.dismiss();
        });

        return this;
    }

    private void getProvinces(String param){
        // The request is tagged with this instance, the key Kalle uses to cancel requests by tag.
        Kalle.get(UrlConfig.GET_OPTIONS)
                .tag(this)
                .param("optionName",param)
                .perform(new SimpleCallback<List<City>>(context) {
                    @Override
                    public void onResponse(SimpleResponse<List<City>, String> response) {
                        // On failure the province list is left as it was, which is empty on the
                        // first load.
                        if (response.isSucceed()){
                            provinces.clear();
                            // Replaces the whole list with the server's entries, so any earlier
                            // selection flags go with it.
                            provinces.addAll(response.succeed());
                            provinceAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * builder must have run first, because it creates dialog.
     */
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                break;
            // iv_close is the only view given this listener in builder.
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }


    public interface OnSelectCity {
        /**
         * @param province 省
         * @param city     市
         * @param code     用于网络请求的code
         */
        void onSelect(String province, String city, String code);
    }

}
