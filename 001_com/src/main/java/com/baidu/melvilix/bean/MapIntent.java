/*
 * Serializable wrapper around a single raw-typed LinkedHashMap, which keeps insertion order.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MapIntent implements Serializable {
	public LinkedHashMap mMap;
}
