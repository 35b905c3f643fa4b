/*
 * Binds ShopFragment's four view fields and its create_card click handler by finding each view by
 * id in the given source, and clears those fields again in reset. Each lookup is required, so the
 * layout must already contain every id before inject runs.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class ShopFragment$$ViewInjector<T extends com.zaltevo.juecebao.fragment.ShopFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: a required lookup, which fails when the id is absent, then
        // castView, which casts to the field's type and names the field in any error.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.rc_house_list, "field 'rc_house_list'");
        target.rc_house_list = finder.castView(view, R.id.rc_house_list, "field 'rc_house_list'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
        target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
        // create_card is looked up only to attach the listener and no field keeps it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.create_card, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks before forwarding the click to the
        // fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
    }

    /**
     * Only the four fields are nulled; the click listener set in inject stays on the create_card
     * view.
     */
    @Override public void reset(T target) {
        target.iv_avatar = null;
        target.rc_house_list = null;
        target.empty_view = null;
        target.bottom_bar = null;
    }
}
