/*
 * Builds a vertical form in code with a name field, a phone field and a confirm button. On
 * confirm, it starts the system insert-contact screen with both values as extras and then closes
 * itself.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for a name and a phone number and hands them to the system's new-contact screen. */
public class CreateContactDialog extends Dialog {

    public CreateContactDialog(Context context) {
        super(context);
        setTitle("新建联系人");
        EditText name = new EditText(context);
        name.setHint("姓名");
        EditText mobile = new EditText(context);
        mobile.setHint("手机号");
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // If either field is empty, the click does nothing and the dialog stays open.
            if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(mobile.getText())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                    .putExtra(ContactsContract.Intents.Insert.NAME, name.getText().toString())
                    .putExtra(ContactsContract.Intents.Insert.PHONE, mobile.getText().toString());
            getContext().startActivity(intent);
            // The dialog is dismissed only after the contact screen has been started.
            dismiss();
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp is converted to pixels and truncated, giving 48 px at density 3, and applied on all
        // four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(name);
        root.addView(mobile);
        root.addView(ok);
        setContentView(root);
    }
}
