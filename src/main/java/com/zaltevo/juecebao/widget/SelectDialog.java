/*
 * Shows a bottom dialog that lists options fetched from the server by option name and reports the
 * user's choice to a SelectListener. The items list is handed to the adapter once, and each
 * successful fetch refills it in place. In SINGLE_SELECT mode a row tap reports that item and
 * closes the dialog. In MULTIPLE_SELECT mode taps flip each item's active flag, and the confirm
 * button reports all active items. Row taps do nothing until setSelectListener installs the
 * adapter's click handler, and setSelectType should come before show because show sets the confirm
 * button's visibility.
 */
package com.zaltevo.juecebao.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.OptionsAdapter;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BaseBottomDialog implements View.OnClickListener {
    public final static int SINGLE_SELECT = 1;
    public final static int MULTIPLE_SELECT = 2;
    private RecyclerView rc_options;
    private TextView tv_confirm;
    private OptionsAdapter optionsAdapter;
    /**
     * The adapter holds this list as its backing data, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<OptionItem> items = new ArrayList<>();
    private ImageView iv_close;
    private SelectListener selectListener;
    private int selectType = SINGLE_SELECT;
    /**
     * Option name sent as the optionName query value and passed back to the listener with every
     * result.
     */
    private String param;

    /**
     * This constructor neither looks up tv_confirm nor fetches options, so callers load data
     * through setParam, and show leaves the confirm button alone.
     */
    public SelectDialog(Context context) {
        super(context);
        rc_options = findViewById(R.id.rc_options);
        iv_close = findViewById(R.id.iv_close);
        // 初始化
        rc_options.setLayoutManager(new LinearLayoutManager(context));
        optionsAdapter = new OptionsAdapter(items);
        rc_options.setAdapter(optionsAdapter);
        iv_close.setOnClickListener(this::onClick);
    }

    public SelectDialog(Context context,String params) {
        super(context);
        rc_options = findViewById(R.id.rc_options);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
        // 初始化
        rc_options.setLayoutManager(new LinearLayoutManager(context));
        optionsAdapter = new OptionsAdapter(items);
        rc_options.setAdapter(optionsAdapter);
        iv_close.setOnClickListener(this::onClick);
        tv_confirm.setOnClickListener(this::onClick);
        // "repeat" goes to genList and any other value is fetched from the server; a null params
        // throws NullPointerException here.
        switch (params) {
            case "repeat":
                genList();
                break;
            default:
                getList(params);
                break;
        }
    }

    private void genList() {
    }

    /**
     * Installs the row tap handler; selectType is read at tap time, so changing it later still
     * takes effect.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        optionsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectType == SINGLE_SELECT) {
                selectListener.onSelect(param, optionsAdapter.getData().get(position));
                dismiss();
            } else {
                // Tapping the same row twice returns it to its earlier state; nothing is reported
                // until confirm is pressed.
                OptionItem item = items.get(position);
                item.setActive(!item.isActive());
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setParam(String param) {
        this.param = param;
        getList(param);
    }

    /**
     * Loads asynchronously: the list keeps its contents until a successful response replaces them,
     * and a failed response leaves them unchanged.
     */
    private void getList(String params) {
        this.param = params;
        Kalle.get(UrlConfig.GET_OPTIONS).tag(this).param("optionName", params).perform(new SimpleCallback<List<OptionItem>>(context) {
            @Override
            public void onResponse(SimpleResponse<List<OptionItem>, String> response) {
                if (response.isSucceed()) {
                    items.clear();
                    items.addAll(response.succeed());
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                // Collects active items in list order, e.g. A active, B inactive, C active gives
                // [A, C]; with none active the listener still gets an empty list.
                List<OptionItem> selected = new ArrayList<>();
                for (OptionItem item : items) {
                    if (item.isActive()) {
                        selected.add(item);
                    }
                }
                if (selectListener!=null){
                    selectListener.onMultiSelect(param, selected);
                }
                dismiss();
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // 单参数构造时没有确认按钮
        if (tv_confirm == null) {
            return;
        }
        // Any selectType other than MULTIPLE_SELECT hides the confirm button.
        if (selectType == MULTIPLE_SELECT) {
            tv_confirm.setVisibility(View.VISIBLE);
        } else {
            tv_confirm.setVisibility(View.GONE);
        }
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
