/*
 * Turns a percent string into a wheel-picker entry. setPercent parses the string into percent, a
 * name with a trailing %, and an id of value/10 - 1: "30" gives id 2, name "30%" and percent 30.
 * Integer division means "35" also gives id 2 and "5" gives -1.
 */
package com.baidu.umbrella.bean;

import com.baidu.umbrella.widget.picker.WheelData;

public class PercentBean implements WheelData{
	private static final String PERCENT = "%";
	private int id;
	private String name;
	private int percent;

	public void setPercent(String percent) {
		try {
			this.id = Integer.parseInt(percent) / 10 - 1;
			this.name = percent + PERCENT;
			this.percent = Integer.parseInt(percent);
		} catch (Exception e) {
			this.id = 0;
			this.name = "10" + PERCENT;
		}
	}

	public int getPersent() {
		return percent;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
