/*
 * Holds one menu's title, item names and index, plus an optional selected position, arrow
 * positions and hint list, each read and replaced through plain accessors.
 */
package com.baidu.umbrella.widget.multiplemenu;

import java.util.ArrayList;
import java.util.Collections;

public class MultipleMenuData {

	private ArrayList<String> itemNames;
	private String title;
	private int index;
	/**
	 * Stays null until setRightArrowPos is called, since neither constructor sets it; hintList
	 * behaves the same way.
	 */
	private ArrayList<Integer> rightArrowPos;
	private ArrayList<String> hintList;
	
	/**
	 * Starts at -1 and changes only through setSelectedItemPos; nothing here checks it against the
	 * size of itemNames.
	 */
	private int selectedItemPos= -1;
	
	
	public MultipleMenuData(String title, ArrayList<String> itemNames,
			int index) {
		this.title = title;
		// Keeps the caller's own list, so later changes to that list show through getItemNames.
		this.itemNames = itemNames;
		this.index = index;
	}
	
	public MultipleMenuData(String title, String[] itemNames, int index) {
		// Copies the array's elements into a new list, so later writes to the array don't reach
		// this object.
		this.itemNames = new ArrayList<String>();
		Collections.addAll(this.itemNames, itemNames);
		this.title = title;
		this.index = index;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns the stored list itself, so callers that change it change this object's items.
	 */
	public ArrayList<String> getItemNames() {
		return itemNames;
	}
	
	public void setItemNames(ArrayList<String> itemNames) {
		this.itemNames = itemNames;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getSelectedItemPos() {
		return selectedItemPos;
	}

	public void setSelectedItemPos(int selectedItemPos) {
		this.selectedItemPos = selectedItemPos;
	}

	public ArrayList<Integer> getRightArrowPos() {
		return rightArrowPos;
	}

	public void setRightArrowPos(ArrayList<Integer> rightArrowPos) {
		this.rightArrowPos = rightArrowPos;
	}

	public ArrayList<String> getHintList() {
		return hintList;
	}

	public void setHintList(ArrayList<String> hintList) {
		this.hintList = hintList;
	}
}
