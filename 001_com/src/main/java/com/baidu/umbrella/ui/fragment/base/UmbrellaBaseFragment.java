/*
 * A concrete BaiduFragment whose onTitleAttach is empty, so resuming leaves the title unchanged.
 */
package com.baidu.umbrella.ui.fragment.base;

import com.baidu.umbrella.ui.fragment.main.BaiduFragment;

public class UmbrellaBaseFragment extends BaiduFragment {

    @Override
    public void onTitleAttach() {
    }
}
