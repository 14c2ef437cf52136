/*
 * Concrete BaiduFragment whose title-bar hook does nothing on each resume.
 */
package com.baidu.commonlib.umbrella.ui.fragment.base;

import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;

public class UmbrellaBaseFragment extends BaiduFragment {
    @Override
    public void onTitleAttach() {

    }
}
