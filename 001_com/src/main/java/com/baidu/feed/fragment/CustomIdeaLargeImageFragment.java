/*
 * Large-image tab of custom creatives: each item is a large-image view, titled with the style
 * label plus the item's title, that sends its clicks to this fragment.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.feed.widget.BaseCustomIdeaItemView;
import com.baidu.feed.widget.CustomIdeaLargeImageItemView;

public class CustomIdeaLargeImageFragment extends CustomIdeaBaseFragment {

    public static CustomIdeaLargeImageFragment newInstance(Bundle bundle) {
        CustomIdeaLargeImageFragment fragment = new CustomIdeaLargeImageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createItemView(String itemTitle) {
        // This fragment is the item's ItemClickListener, so item clicks are handled by the
        // inherited fragment logic.
        BaseCustomIdeaItemView customIdeaItemView = new CustomIdeaLargeImageItemView(getContext());
        customIdeaItemView.setOnItemClickListener(this);
        customIdeaItemView.setItemTitle("自定义创意-大图-" + itemTitle);
        return customIdeaItemView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited index for this style is 1, set once the base view setup has finished.
        index = 1;
    }
}
