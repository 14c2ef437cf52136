package com.baidu.feed.base;

import java.util.Comparator;

/**
 * Orders feed materials by one of their figures, as the sort menu (feed_sort_data) offers them:
 * index / 2 picks the figure (0 cost, 1 impressions, 2 clicks), an even index sorts it from the
 * largest down and an odd one from the smallest up. A material without figures counts as zero.
 */
public class FeedSortComparator implements Comparator<FeedBaseBean> {

    private final int sortIndex;

    public FeedSortComparator(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    private double figure(FeedBaseBean bean) {
        if (bean == null || bean.consume == null) {
            return 0;
        }
        switch (sortIndex / 2) {
            case 1:
                return bean.consume.impression;
            case 2:
                return bean.consume.click;
            default:
                return bean.consume.cost;
        }
    }

    @Override
    public int compare(FeedBaseBean left, FeedBaseBean right) {
        int order = Double.compare(figure(left), figure(right));
        return sortIndex % 2 == 0 ? -order : order;
    }
}
