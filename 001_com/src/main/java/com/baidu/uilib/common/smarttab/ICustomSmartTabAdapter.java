/*
 * Page titles, page count and current page that CustomSmartTabLayout reads, plus the setter it
 * calls when a tab is picked.
 */
package com.baidu.uilib.common.smarttab;

/**
 * CustomSmartTabLayout 的标签数据与切换
 */
public interface ICustomSmartTabAdapter {

    String getPageTitle(int position);

    int getCount();

    int getCurrentItem();

    void setCurrentItem(int position);
}
