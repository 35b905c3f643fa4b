/*
 * Shows a contact list in a RecyclerView with a top bar holding a back button, the contacts-list
 * title and a select-all text button. onCreate fills the list with ten default-constructed Contact
 * objects and hands it to AddressBookAdapter. Tapping tv_create_contact opens a
 * CreateContactDialog.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.AddressBookAdapter;
import com.zaltevo.juecebao.bean.Contact;
import com.zaltevo.juecebao.widget.CreateContactDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_contact_list)
    RecyclerView rc_contact_list;
    private List<Contact> contactList = new ArrayList<>();
    private AddressBookAdapter addressBookAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the select-all text button under the id right_text; no click handler is attached to
        // it in this class.
        topBar.addRightTextButton("全选", R.id.right_text);
        topBar.setTitle(R.string.contacts_list);
        rc_contact_list.setLayoutManager(new LinearLayoutManager(this));

        // Ten entries are made with the no-argument constructor, so every row is built from a
        // default Contact.
        for (int i = 0; i < 10; i++) {
            contactList.add(new Contact());
        }
        // The adapter gets this same list object, so later changes to contactList must be followed
        // by a notify call on the adapter to show up.
        addressBookAdapter = new AddressBookAdapter(contactList);
        rc_contact_list.setAdapter(addressBookAdapter);
    }

    /**
     * Only tv_create_contact is wired here, so the switch has a single case.
     */
    @OnClick(R.id.tv_create_contact)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_contact:
                CreateContactDialog dialog = new CreateContactDialog(this);
                dialog.show();
                break;
        }
    }
}
