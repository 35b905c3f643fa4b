/*
 * Lists device contacts with a name and phone number, and tapping a row toggles whether that
 * contact is selected. onCreate sets up the top bar and adapter, then requests the contacts
 * permission under code 101. The list is loaded in onResume whenever READ_CONTACTS is held, and
 * again in the grant callback. Each load clears the shared contactList, queries all contacts, runs
 * one phone query per contact, and then notifies the adapter.
 */
package com.zaltevo.juecebao.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.MobileContactAdapter;
import com.zaltevo.juecebao.bean.Contact;
import com.zaltevo.juecebao.utils.LogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

public class MobileContactActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    @InjectView(R.id.rc_contact_list)
    RecyclerView rc_contact_list;

    private MobileContactAdapter contactAdapter;
    /**
     * Passed to the adapter when it is built; loads clear and refill this same instance rather
     * than assigning a new list.
     */
    private List<Contact> contactList = new ArrayList<>();

    private ContentResolver contentResolver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_contact);

        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar.addRightTextButton("全选", R.id.right_text);
        topBar.setTitle(R.string.create_contact);

        rc_contact_list.setLayoutManager(new LinearLayoutManager(this));

        contactAdapter = new MobileContactAdapter(contactList);
        rc_contact_list.setAdapter(contactAdapter);
        // Tapping flips the tapped contact's select flag and redraws the whole list rather than
        // just that row.
        contactAdapter.setOnItemClickListener((adapter, view, position) -> {
            contactList.get(position).setSelect(!contactList.get(position).isSelect());
            contactAdapter.notifyDataSetChanged();
        });

        // Request code 101 links this request to the @PermissionYes(101) and @PermissionNo(101)
        // methods, and callback(this) sends the result to this activity.
        AndPermission.with(this).requestCode(101).permission(Permission.CONTACTS)
                .callback(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so contacts are also loaded after returning from another
        // screen. Together with onPermissionsGranted, a single grant can trigger two loads, but
        // each one clears first.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            getContactList();
        }
    }

    @PermissionYes(101)
    public void onPermissionsGranted(List<String> perms) {
        LogUtil.e("onPermissionsGranted:", perms.toString());
        if (perms.contains(Permission.CONTACTS)) {
            getContactList();
        }
    }

    /**
     * Clearing before querying keeps repeated loads from duplicating rows.
     */
    private void getContactList() {
        contactList.clear();

        getContacts();
        contactAdapter.notifyDataSetChanged();
    }

    private void getContacts() {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };

        // The projection order puts _ID in column 0 and DISPLAY_NAME in column 1, which are the
        // indices read below.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Contact contact = new Contact();
                    Long id = cursor.getLong(0);    //获取联系人ID
                    String name = cursor.getString(1);
                    String[] projection_phone = {
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    };

                    contact.setName(name);

                    //根据查询到联系人的id查询该用户的phone
                    Cursor phones = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection_phone,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                            null, null);
                    if (phones != null) {
                        if (phones.moveToFirst()) {
                            do {
                                String num = phones.getString(0);
                                // setMobile runs for every number, so a contact with several
                                // numbers keeps the last one returned. A contact with no numbers
                                // is still added with whatever Contact holds by default.
                                contact.setMobile(num);
                            } while (phones.moveToNext());
                        }
                        // Each phone cursor is closed inside the loop; with N contacts the load
                        // makes N + 1 queries.
                        phones.close();
                    }

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    @PermissionNo(101)
    public void onPermissionsDenied(List<String> perms) {
        // Denial is only logged, so the list stays empty until the permission is held on a later
        // resume.
        LogUtil.e("onPermissionsDenied:", perms.toString());
    }

}
