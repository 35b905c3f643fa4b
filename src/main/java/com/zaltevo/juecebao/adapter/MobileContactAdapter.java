/*
 * Binds each Contact to an item_mobile_contact row, showing its name and mobile number and
 * reflecting its selection flag on the btn_chose image.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Contact;

import java.util.List;

public class MobileContactAdapter extends BaseQuickAdapter<Contact,BaseViewHolder> {

    public MobileContactAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_mobile_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        ImageView btn_chose = helper.getView(R.id.btn_chose);
        // The selected state is set on every bind, so a recycled row never keeps the tick of the
        // contact it showed before.
        btn_chose.setSelected(item.isSelect());
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_mobile,item.getMobile());
    }
}
