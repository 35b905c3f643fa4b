/*
 * Binds UserDetailActivity's @InjectView fields and its @OnClick handler to views found in the
 * given source. Each id is looked up with findRequiredView, which fails with the quoted
 * description when the view is missing, and is then cast to the field's type. Four click targets
 * (close, share, comment, follow) get listeners that all forward to the one onClick, which
 * branches on view id. reset nulls every bound field so the activity stops holding view
 * references.
 */
package com.zaltevo.juecebao.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.lujun.androidtagview.TagContainerLayout;

import com.bigman.wmzx.customcardview.library.CardView;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.widget.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T may be UserDetailActivity or a subclass, because the fields are written through the target
 * parameter.
 */
public class UserDetailActivity$$ViewInjector<T extends UserDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object views are searched in, and finder decides how that search is done. Fields
   * are filled in declaration order, and each view is fetched into the shared local before it is
   * assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_stars, "field 'rc_stars'");
    target.rc_stars = finder.castView(view, R.id.rc_stars, "field 'rc_stars'");
    view = finder.findRequiredView(source, R.id.rc_schedule, "field 'rc_schedule'");
    target.rc_schedule = finder.castView(view, R.id.rc_schedule, "field 'rc_schedule'");
    view = finder.findRequiredView(source, R.id.tv_brief, "field 'tv_brief'");
    target.tv_brief = finder.castView(view, R.id.tv_brief, "field 'tv_brief'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.report_count, "field 'report_count'");
    target.report_count = finder.castView(view, R.id.report_count, "field 'report_count'");
    view = finder.findRequiredView(source, R.id.praise_count, "field 'praise_count'");
    target.praise_count = finder.castView(view, R.id.praise_count, "field 'praise_count'");
    view = finder.findRequiredView(source, R.id.likes_count, "field 'likes_count'");
    target.likes_count = finder.castView(view, R.id.likes_count, "field 'likes_count'");
    view = finder.findRequiredView(source, R.id.good_at, "field 'good_at'");
    target.good_at = finder.castView(view, R.id.good_at, "field 'good_at'");
    view = finder.findRequiredView(source, R.id.tag_view, "field 'tag_view'");
    target.tag_view = finder.castView(view, R.id.tag_view, "field 'tag_view'");
    view = finder.findRequiredView(source, R.id.rc_comment, "field 'rc_comment'");
    target.rc_comment = finder.castView(view, R.id.rc_comment, "field 'rc_comment'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    // toolbar and tv_line are declared as plain View, so they are assigned without a castView
    // call.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // close is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // The debouncing wrapper drops extra taps that arrive before the current click has been
    // handled, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = view;
    view = finder.findRequiredView(source, R.id.rc_imags, "field 'rc_imags'");
    target.rc_imags = finder.castView(view, R.id.rc_imags, "field 'rc_imags'");
    view = finder.findRequiredView(source, R.id.person_tag_view, "field 'person_tag_view'");
    target.person_tag_view = finder.castView(view, R.id.person_tag_view, "field 'person_tag_view'");
    view = finder.findRequiredView(source, R.id.ic_follow, "field 'ic_follow'");
    target.ic_follow = finder.castView(view, R.id.ic_follow, "field 'ic_follow'");
    // share, comment and follow have no fields; only their click listeners are installed.
    view = finder.findRequiredView(source, R.id.view_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared. The click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.rc_stars = null;
    target.rc_schedule = null;
    target.tv_brief = null;
    target.tv_name = null;
    target.iv_avatar = null;
    target.tv_price = null;
    target.tv_count = null;
    target.report_count = null;
    target.praise_count = null;
    target.likes_count = null;
    target.good_at = null;
    target.tag_view = null;
    target.rc_comment = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.cardView = null;
    target.toolbar = null;
    target.tv_title = null;
    target.close = null;
    target.tv_line = null;
    target.rc_imags = null;
    target.person_tag_view = null;
    target.ic_follow = null;
  }
}
