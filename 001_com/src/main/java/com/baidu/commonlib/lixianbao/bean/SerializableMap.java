/*
 * Wraps two maps in one Serializable holder so they can travel as a single parameter; each setter
 * stores the reference it is given and each getter returns that same reference.
 */
package com.baidu.commonlib.lixianbao.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder so that maps can be passed as parameters.
 */
public class SerializableMap implements Serializable {
	private Map<Integer, Integer> map;
	/**
	 * Serializing the holder works only if the assigned map and every value in it are serializable
	 * too.
	 */
	private Map<String, Object> mapWithObject;

	public Map<Integer, Integer> getMap() {
		return map;
	}
	
	public Map<String, Object> getMapWithObject() {
		return mapWithObject;
	}

	public void setMap(Map<Integer, Integer> map) {
		this.map = map;
	}
	
	public void setMapWithObject(Map<String, Object> mapWithObject) {
		this.mapWithObject = mapWithObject;
	}

}
