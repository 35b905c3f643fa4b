/*
 * Shows a contact list under a top bar with a back button that closes the screen. onCreate fills
 * the activity's list with ten default-constructed Contact objects before handing it to the
 * adapter. Nothing else loads or changes the data, so exactly those ten rows are shown.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ContactListAdapter;
import com.zaltevo.juecebao.bean.Contact;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class ChoseCustomActivity extends BaseActivity {


    @InjectView(R.id.rc_contact_list)
    RecyclerView rc_contact_list;
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    /**
     * Shared with the adapter by reference, so any later change has to be made to this same list
     * and followed by an adapter notification.
     */
    private List<Contact> contactList = new ArrayList<>();
    private ContactListAdapter contactListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_customer);

        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(R.string.shopping_intent);
        rc_contact_list.setLayoutManager(new LinearLayoutManager(this));

        // Filling the list before setAdapter means no change notification is needed for these
        // rows.
        for (int i = 0;i<10;i++){
            contactList.add(new Contact());
        }

        contactListAdapter = new ContactListAdapter(contactList);
        rc_contact_list.setAdapter(contactListAdapter);

    }
}
