/*
 * Base screen that the activities here extend. It prepares a loading dialog, applies status bar
 * styling and ButterKnife injection whenever a layout is set, and cancels tagged network requests
 * on destroy. Subclasses change the bar colour by overriding setStatusBar and the icon style by
 * setting isDarkStyle before they call setContentView.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.utils.StausBarUtil;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.kalle.Kalle;

public class BaseActivity extends AppCompatActivity {
    private View contentView;
    public QMUITipDialog tipDialog;
    public boolean isTranslucent=false;
    /**
     * Read inside setContentView, so it must be set before that call; while false, the status bar
     * is switched to light mode, including the Flyme and MIUI specific calls.
     */
    public boolean isDarkStyle=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipDialog= new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
    }

    @Override
    public void setContentView(int layoutResID) {
        setStatusBar();
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        if(!isDarkStyle)
        {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            if (QMUIDeviceHelper.isFlyme()) {
                StausBarUtil.FlymeSetStatusBarLightMode(getWindow(), true);
            }
            if (QMUIDeviceHelper.isMIUI()) {
                StausBarUtil.MIUISetStatusBarLightMode(this, true);
            }
        }
        super.setContentView(contentView);
        // Injection runs after the view is attached, so annotated fields in subclasses stay null
        // until their setContentView call returns.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every Kalle request tagged with this activity, so their callbacks do not reach
        // views of a destroyed screen.
        Kalle.cancel(this);
    }

    protected void setStatusBar()
    {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.main_bg),0);
    }
}
