/*
 * Binds PersonalInfoSetting's seven view fields by id. It routes clicks on the avatar, gender,
 * location and confirm views to that activity's single onClick, which then switches on the view
 * id. Every lookup is required, so a layout missing any of these ids fails inside inject, with the
 * quoted field or method name in the message.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PersonalInfoSetting$$ViewInjector<T extends PersonalInfoSetting> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_gender_value, "field 'tv_gender_value'");
    target.tv_gender_value = finder.castView(view, R.id.tv_gender_value, "field 'tv_gender_value'");
    view = finder.findRequiredView(source, R.id.tv_location_value, "field 'tv_location_value'");
    target.tv_location_value = finder.castView(view, R.id.tv_location_value, "field 'tv_location_value'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'et_company'");
    target.et_company = finder.castView(view, R.id.et_company, "field 'et_company'");
    view = finder.findRequiredView(source, R.id.tv_inviter_value, "field 'tv_inviter_value'");
    target.tv_inviter_value = finder.castView(view, R.id.tv_inviter_value, "field 'tv_inviter_value'");
    view = finder.findRequiredView(source, R.id.view_avatar, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows too soon after the previous one
    // before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listeners set in inject stay on their views and
   * still reference target.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.iv_avatar = null;
    target.tv_gender_value = null;
    target.tv_location_value = null;
    target.tv_nickname = null;
    target.et_company = null;
    target.tv_inviter_value = null;
  }
}
