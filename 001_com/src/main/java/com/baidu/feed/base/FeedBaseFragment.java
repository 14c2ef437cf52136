/*
 * Abstract feed fragment base that adds no members to BaiduFragment.
 */
package com.baidu.feed.base;

import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;

public abstract class FeedBaseFragment extends BaiduFragment {
}
