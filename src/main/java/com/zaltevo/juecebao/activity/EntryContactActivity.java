/*
 * Shows a contact-entry screen whose only wired-up behaviour is a titled top bar with a back
 * button that closes it.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class EntryContactActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topBar is used only after this call, because it is looked up in the layout this
        // inflates.
        setContentView(R.layout.activity_entry_contact);

        // The anonymous listener finishes the activity, which returns to the previous screen.
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(R.string.create_contact);
    }
}
