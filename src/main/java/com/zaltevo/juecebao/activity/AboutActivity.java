/*
 * Builds the about screen: after the base setup it inflates the layout, adds a back button to the
 * top bar that closes the screen, sets a fixed title and fills in the version label.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zaltevo.juecebao.BuildConfig;
import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Shows the app name and its version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("关于我们");
        TextView tv_version = findViewById(R.id.tv_version);
        // The label is "V" plus the build's version name, so a version name of 1.2.0 reads V1.2.0.
        tv_version.setText("V" + BuildConfig.VERSION_NAME);
    }
}
