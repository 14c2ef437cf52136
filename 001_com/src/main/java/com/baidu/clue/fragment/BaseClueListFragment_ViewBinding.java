/*
 * Binds the clue list fragment's views in the ButterKnife pattern. The constructor looks up each
 * required view under the given root and stores it in a fragment field, and unbind clears those
 * same fields. Create the binding once after the fragment's layout is inflated and call unbind
 * once when that view is torn down, because a second unbind throws.
 */
package com.baidu.clue.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

public class BaseClueListFragment_ViewBinding implements Unbinder {

    public BaseClueListFragment target;

    @UiThread
    public BaseClueListFragment_ViewBinding(BaseClueListFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.clue_listview, "field 'listView'", ListView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.clue_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_clue_data, "field 'noDataView'", RelativeLayout.class);
        target.clueSelectBar = Utils.findRequiredViewAsType(source, R.id.clue_select_bar, "field 'clueSelectBar'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.clue_scroll, "field 'scrollView'", ScrollView.class);
        target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacy_phone_hint, "field 'privacyView'", TextView.class);
        target. privacyLinearLayout = Utils.findRequiredViewAsType(source, R.id.privacy_phone_hint_bg, "field 'privacyLinearLayout'", LinearLayout.class);

        // The date and channel icons and labels are bound on their own, separate from
        // clueSelectBar, so the fragment can update each one directly.
        target.clueSelectBarDateImageview = Utils.findRequiredViewAsType(source, R.id.clue_select_bar_date_imageview, "field 'clueSelectBarDateImageview'", ImageView.class);
        target.clueSelectBarDateTextview = Utils.findRequiredViewAsType(source, R.id.clue_select_bar_date_textview, "field 'clueSelectBarDateTextview'", TextView.class);

        target.clueSelectBarChannelImageView = Utils.findRequiredViewAsType(source, R.id.clue_select_bar_channel_imageview, "field 'clueSelectBarChannelImageView'", ImageView.class);
        target.clueSelectBarChannelTextview = Utils.findRequiredViewAsType(source, R.id.clue_select_bar_channel_textview, "field 'clueSelectBarChannelTextview'", TextView.class);


    }

    @CallSuper
    @Override
    public void unbind() {
        BaseClueListFragment target = this.target;
        // Copying target to a local and nulling the field before clearing makes a repeated unbind
        // fail at once instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here so the fragment keeps no old views
        // after its view is gone, and any field added above must be cleared here too.
        target.listView = null;
        target.mPtrFrameLayout = null;
        target.noDataView = null;
        target.clueSelectBar = null;
        target.scrollView = null;
        target.privacyView = null;
        target.privacyLinearLayout = null;
        target.clueSelectBarDateImageview = null;
        target.clueSelectBarDateTextview = null;
        target.clueSelectBarChannelImageView = null;
        target.clueSelectBarChannelTextview = null;
    }
}
