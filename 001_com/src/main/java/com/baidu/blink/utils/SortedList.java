package com.baidu.blink.utils;

import java.util.ArrayList;
import java.util.Collections;

/** A list that sorts itself on demand. */
public class SortedList<T extends Comparable<? super T>> extends ArrayList<T> {

    public void sortAscending() {
        Collections.sort(this);
    }

    public T getFirst() {
        return get(0);
    }
}
