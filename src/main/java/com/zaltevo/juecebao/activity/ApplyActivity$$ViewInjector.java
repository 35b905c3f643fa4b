/*
 * Binds ApplyActivity's view fields by resource id and sends clicks from seven views to its single
 * onClick, whose switch on the view id picks the action. inject looks each view up in source, so
 * it needs the layout to be set first; reset sets the fields back to null.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Typed on ApplyActivity or a subclass, so inject can write its package-visible view fields
 * directly.
 */
public class ApplyActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.ApplyActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout;
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.rc_ids, "field 'rc_ids'");
        target.rc_ids = finder.castView(view, R.id.rc_ids, "field 'rc_ids'");
        view = finder.findRequiredView(source, R.id.rc_add_certificates, "field 'rc_add_certificates'");
        target.rc_add_certificates = finder.castView(view, R.id.rc_add_certificates, "field 'rc_add_certificates'");
        view = finder.findRequiredView(source, R.id.tv_industry_value, "field 'tv_industry_value'");
        target.tv_industry_value = finder.castView(view, R.id.tv_industry_value, "field 'tv_industry_value'");
        view = finder.findRequiredView(source, R.id.tv_jobtitle_value, "field 'tv_jobtitle_value'");
        target.tv_jobtitle_value = finder.castView(view, R.id.tv_jobtitle_value, "field 'tv_jobtitle_value'");
        view = finder.findRequiredView(source, R.id.et_tags, "field 'et_tags'");
        target.et_tags = finder.castView(view, R.id.et_tags, "field 'et_tags'");
        view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
        target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
        target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
        view = finder.findRequiredView(source, R.id.et_introduction, "field 'et_introduction'");
        target.et_introduction = finder.castView(view, R.id.et_introduction, "field 'et_introduction'");
        view = finder.findRequiredView(source, R.id.et_id_name, "field 'et_id_name'");
        target.et_id_name = finder.castView(view, R.id.et_id_name, "field 'et_id_name'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
        target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
        view = finder.findRequiredView(source, R.id.tv_experience_value, "field 'tv_experience_value'");
        target.tv_experience_value = finder.castView(view, R.id.tv_experience_value, "field 'tv_experience_value'");
        // tv_release is both a stored field and a click target, so its description names the field
        // and the method.
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClick'");
        target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps a
        // double tap on release from starting the uploads twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

        // tv_property is also stored and clickable; its click opens the agreement page.
        view = finder.findRequiredView(source, R.id.tv_property, "field 'tv_property' and method 'onClick'");
        target.tv_property = finder.castView(view, R.id.tv_property, "field 'tv_property'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

        // These views only take clicks and are not kept in any field.
        view = finder.findRequiredView(source, R.id.iv_add_ids, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

        view = finder.findRequiredView(source, R.id.iv_add_certificate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
      }
    });

        view = finder.findRequiredView(source, R.id.view_industry, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
      }
    });

        view = finder.findRequiredView(source, R.id.view_jobtitle, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
      }
    });

        view = finder.findRequiredView(source, R.id.view_experience, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
      }
    });

    }

    @Override
    public void reset(T target) {
        target.topBar = null;
        target.rc_ids = null;
        target.rc_add_certificates = null;
        target.tv_industry_value = null;
        target.tv_jobtitle_value = null;
        target.et_tags = null;
        target.et_price = null;
        target.et_remark = null;
        target.et_introduction = null;
        target.et_id_name = null;
        target.tv_state = null;
        target.tv_experience_value = null;
        target.tv_release = null;
        target.tv_property = null;
    }
}
