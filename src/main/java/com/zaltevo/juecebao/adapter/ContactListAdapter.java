/*
 * Binds contact rows from item_contact_list, setting only the selected state of each row's
 * btn_chose; the Contact item itself is never read.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Contact;

import java.util.List;

public class ContactListAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public ContactListAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_contact_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        TextView btn_chose = helper.getView(R.id.btn_chose);

        // Layout positions 0 to 2 are marked selected and 3 onward are not; both branches set the
        // state, so a recycled row never keeps an earlier one.
        if (helper.getLayoutPosition() >= 3) {
            btn_chose.setSelected(false);
        }else {
            btn_chose.setSelected(true);
        }
    }
}
