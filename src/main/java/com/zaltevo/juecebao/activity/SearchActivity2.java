/*
 * Searches experts by keyword and lists the results page by page. A search action from the
 * keyboard clears the list and calls getList for page 1, while load-more calls getList to append
 * the next page. pageIndex is the cursor both paths share, and getList advances it after each
 * parsed page. Tapping a result opens that expert's detail screen; the two header buttons either
 * close the screen or clear the input.
 */
package com.zaltevo.juecebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.SearchExpertAdapter;
import com.zaltevo.juecebao.bean.Expert;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity2 extends BaseActivity {

    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;
    @InjectView(R.id.iv_clear)
    ImageView iv_clear;
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.rv_search)
    RecyclerView rv_search;
    /**
     * Trimmed text captured when a search runs. getList sends it for every page, so an edit of
     * the field after the search changes nothing until the next search.
     */
    private String searchContent;
    /**
     * Next page to request; it is reset to 1 on each new search and incremented after each parsed
     * response.
     */
    private int pageIndex = 1;
    private List<Expert> expertList = new ArrayList<>();
    private SearchExpertAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_2);

        rv_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchExpertAdapter(expertList);
        rv_search.setAdapter(adapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);

        // Returning true for every action consumes it, so editor actions other than search do
        // nothing here.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(this, "请输入搜索内容");
                } else {
                    searchContent = text;
                    pageIndex = 1;
                    // A page of the previous query still on its way must not land in the new list.
                    Kalle.cancel(this);
                    refreshLayout.finishLoadMore();
                    refreshLayout.resetNoMoreData();
                    // Old results are cleared and redrawn at once so they don't linger while page
                    // 1 loads.
                    expertList.clear();
                    adapter.notifyDataSetChanged();
                    getList(Constants.MODE_REFRESH);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
            return true;
        });

        // Appends the page at pageIndex of the last searched text, whatever the field holds now.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList(Constants.MODE_LOADMORE));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("expertId", expertList.get(position).getExpertId());
            startActivity(intent);
        });
    }

    /**
     * Type 1 replaces the list and type 0 appends to it. BaseConverter delivers the body as a raw
     * string. A literal "{}" means no results: it stops the indicators and marks no more data
     * without touching pageIndex. Otherwise the body is parsed as a JSON array of Expert, and a
     * page under 20 items, say 7, marks the end of the results.
     */
    private void getList(int type) {
        Kalle.post(UrlConfig.GET_HOME_EXPERT_LIST)
                .param("PageIndex", pageIndex)
                .param("txtWhere", searchContent)
                .tag(this)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(this) {
                    @Override
                    public void onContent(String content) {
                        Log.e("onContent", content);
                        if ("{}".equals(content)) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        List<Expert> page = JSON.parseArray(content, Expert.class);
                        switch (type) {
                            case Constants.MODE_REFRESH:
                                refreshLayout.finishRefresh();
                                expertList.clear();
                                expertList.addAll(page);
                                break;
                            case Constants.MODE_LOADMORE:
                                refreshLayout.finishLoadMore();
                                expertList.addAll(page);
                                break;
                        }
                        adapter.notifyDataSetChanged();

                        pageIndex++;
                        if (page.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onMenu(List<Menu> menus) {

                    }
                });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing leaves the current results on screen; the keyboard is requested again
                // so a new query can be typed.
                et_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_search, 0);
                }
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
