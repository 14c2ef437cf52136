/*
 * Holds one menu level: a title, the row labels, an index, the chosen row, and two optional lists
 * that work as a pair. Each entry of rightArrowPos is a row position; the entry at the same place
 * in hintList is that row's hint text. A selected position of -1 means no row is chosen. The array
 * constructors copy the labels into a new list, while the list constructors and every setter keep
 * the caller's list object itself.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 底层数据模型
 * <br>ClassName: MultipleMenuData
 */

public class MultipleMenuData
{

    private String title;
    private int index;
    private ArrayList<String> itemNames;
    private ArrayList<Integer> rightArrowPos;//显示右箭头的位置
    private ArrayList<String> hintList;//如果有右边的提示，就有数据
    /**
     * The three-argument constructors pass -1 here, so by default no row is chosen.
     */
    private int selectedItemPos = -1;//选中菜单的位置

    public MultipleMenuData(String title, String[] itemNames, int index)
    {
        this(title, itemNames, index, -1);
    }

    public MultipleMenuData(String title, String[] itemNames, int index, int selectedItemPos)
    {
        this.itemNames = new ArrayList<String>();
        // Copies the array into the new list. A null array throws NullPointerException.
        Collections.addAll(this.itemNames, itemNames);
        this.title = title;
        this.index = index;
        this.selectedItemPos = selectedItemPos;
    }

    public MultipleMenuData(String title, ArrayList<String> itemNames, int index)
    {
        this(title, itemNames, index, -1);
    }

    public MultipleMenuData(String title, ArrayList<String> itemNames, int index, int selectedItemPos)
    {
        this.title = title;
        // The caller's list is kept, not copied, so later changes to it show up in this menu.
        this.itemNames = itemNames;
        this.index = index;
        this.selectedItemPos = selectedItemPos;
    }

    public ArrayList<String> getHintList() {
        return hintList;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<String> getItemNames() {
        return itemNames;
    }

    public ArrayList<Integer> getRightArrowPos() {
        return rightArrowPos;
    }

    public int getSelectedItemPos() {
        return selectedItemPos;
    }

    public String getTitle()
    {
        return title;
    }

    public void setHintList(ArrayList<String> hintList) {
        this.hintList = hintList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemNames(ArrayList<String> itemNames) {
        this.itemNames = itemNames;
    }

    public void setRightArrowPos(ArrayList<Integer> rightArrowPos) {
        this.rightArrowPos = rightArrowPos;
    }

    public void setSelectedItemPos(int selectedItemPos) {
        this.selectedItemPos = selectedItemPos;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
