/*
 * Binds the six views that DecisionMainFragment marks for injection. inject finds each required id
 * in the source and casts it into the matching field, and reset sets every one of those fields
 * back to null.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class DecisionMainFragment$$ViewInjector<T extends DecisionMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.vp_banner, "field 'vp_banner'");
        target.vp_banner = finder.castView(view, R.id.vp_banner, "field 'vp_banner'");
        // Ids and field names do not pair up by name here: the id vp_indicator fills the field
        // indicator, while the id indicator fills scrollIndicatorView.
        view = finder.findRequiredView(source, R.id.vp_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.vp_indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'scrollIndicatorView'");
        // castView fails when the found view is not of the field's type, so the layout must use
        // these exact view classes.
        target.scrollIndicatorView = finder.castView(view, R.id.indicator,
                "field 'scrollIndicatorView'");
        view = finder.findRequiredView(source, R.id.vp_decision, "field 'vp_decision'");
        target.vp_decision = finder.castView(view, R.id.vp_decision, "field 'vp_decision'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
        target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    }

    @Override
    public void reset(T target) {
        // After this the target holds no view references, so code running later must check these
        // fields for null.
        target.vp_banner = null;
        target.indicator = null;
        target.scrollIndicatorView = null;
        target.vp_decision = null;
        target.tv_title = null;
        target.sl_root = null;
    }
}
