/*
 * Feeds a list of HouseTab titles to a classic AdapterView, one item_altas_head row each, with the
 * position doubling as the item id.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.HouseTab;

import java.util.List;

public class HorizontalListAdapter extends BaseAdapter {
    private List<HouseTab> tabList;
    private LayoutInflater inflater;

    public HorizontalListAdapter(List<HouseTab> tabList, Context context) {
        this.tabList = tabList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public HouseTab getItem(int position) {
        return tabList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row with no parent and writes only the title; unlike
        // HouseAtlasTabAdapter, the tab's selected flag is not drawn.
        convertView = inflater.inflate(R.layout.item_altas_head, null);
        TextView textView = convertView.findViewById(R.id.tv_altas_tab);
        textView.setText(getItem(position).getTitle());
        return convertView;
    }
}
