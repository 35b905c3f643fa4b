/*
 * Renders Contact items through BaseQuickAdapter, one item_address_book row each. The base class
 * inflates the row and calls convert for every bound position; the data list is marked @Nullable.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Contact;

import java.util.List;

public class AddressBookAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

  public AddressBookAdapter(@Nullable List<Contact> data) {
    super(R.layout.item_address_book, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Contact item) {

  }
}
