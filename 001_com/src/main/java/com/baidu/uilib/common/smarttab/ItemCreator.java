/*
 * Builds a tab page's content from its argument bundle; SmartTabItemLazy calls it while the
 * content is still null.
 */
package com.baidu.uilib.common.smarttab;

import android.os.Bundle;

/**
 * 懒加载标签页的内容创建器
 */
public interface ItemCreator<T> {

    T create(Bundle bundle);
}
