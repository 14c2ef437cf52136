/*
 * Binds eight of IcrmHomeActivity's view fields. It also hooks three of them, llDate, llPerson and
 * llScan, to the activity's click methods through debouncing listeners. The clickable views are
 * kept in this object's own fields, so unbind can still remove their listeners after the
 * activity's fields are cleared. A lookup that finds no view, or a view of another type, throws,
 * so a layout change must keep these ids and types.
 */
package com.baidu.mccaccount.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mccaccountlib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

/**
 * The view binding that ButterKnife.bind looks up for IcrmHomeActivity's @BindView fields and
 * @OnClick methods.
 */
public class IcrmHomeActivity_ViewBinding implements Unbinder {
    public IcrmHomeActivity target;
    /**
     * These stay set after target's fields are nulled, so that unbind can still detach the
     * listeners.
     */
    public View llDateView;
    public View llPersonView;
    public View llScanView;

    @UiThread
    public IcrmHomeActivity_ViewBinding(IcrmHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IcrmHomeActivity_ViewBinding(final IcrmHomeActivity target, View source) {
        this.target = target;
        target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", ListView.class);
        target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // findRequiredView then castView: the untyped view is kept for the listener and the typed
        // one goes to the field; the message names both the field and the click method.
        llDateView = Utils.findRequiredView(source, R.id.llDate, "field 'llDate' and method 'llDateClick'");
        target.llDate = Utils.castView(llDateView, R.id.llDate, "field 'llDate'", LinearLayout.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // reset, so a quick double tap calls llDateClick once.
        llDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final in the constructor so that this anonymous listener can
                // call the activity.
                target.llDateClick(p0);
            }
        });
        llPersonView = Utils.findRequiredView(source, R.id.llPerson, "field 'llPerson' and method 'llPersonClick'");
        target.llPerson = Utils.castView(llPersonView, R.id.llPerson, "field 'llPerson'", LinearLayout.class);
        llPersonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llPersonClick(p0);
            }
        });
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        llScanView = Utils.findRequiredView(source, R.id.llScan, "field 'llScan' and method 'llScanClick'");
        target.llScan = Utils.castView(llScanView, R.id.llScan, "field 'llScan'", LinearLayout.class);
        llScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llScanClick(p0);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IcrmHomeActivity target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvInfo = null;
        target.tvAccountTitle = null;
        target.tvDate = null;
        target.llDate = null;
        target.llPerson = null;
        target.mPtrFrameLayout = null;
        target.llScan = null;
        target.searchView = null;

        // Removing each listener drops its captured reference to the activity; the view fields are
        // nulled after the listeners are removed, because removing needs the views.
        llDateView.setOnClickListener(null);
        llDateView = null;
        llPersonView.setOnClickListener(null);
        llPersonView = null;
        llScanView.setOnClickListener(null);
        llScanView = null;
    }
}
