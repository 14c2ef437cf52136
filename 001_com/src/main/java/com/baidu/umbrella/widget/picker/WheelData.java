package com.baidu.umbrella.widget.picker;

import java.io.Serializable;

/**
 * all the wheelData is implements this interface
 */
public interface WheelData extends Serializable {
	/**
	 * get the data's id
	 * @return
	 */
	int getId();
	/**
	 * get the data's name
	 * @return
	 */
	String getName();
}
