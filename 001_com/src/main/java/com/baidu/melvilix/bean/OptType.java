package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.DoubleMapItemType;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.bean.IntMapItemType;
import com.baidu.commonlib.melvilix.bean.LongMapItemType;

import com.baidu.commonlib.melvilix.bean.FloatMapItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds five typed option lists. Each list is created on its first get, so a null field only means
 * that getter has not been called yet.
 */
public class OptType {

    protected List<StringMapItemType> optString;
    protected List<IntMapItemType> optInt;
    protected List<LongMapItemType> optLong;
    protected List<FloatMapItemType> optFloat;
    protected List<DoubleMapItemType> optDouble;

    /**
     * Gets the value of the optString property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the optString property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptString().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StringMapItemType }
     *
     *
     */
    public List<StringMapItemType> getOptString() {
        // Creating the list here means this getter never returns null, and callers can add to the
        // result straight away.
        if (optString == null) {
            optString = new ArrayList<StringMapItemType>();
        }
        return this.optString;
    }

    /**
     * Gets the value of the optInt property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the optInt property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptInt().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntMapItemType }
     *
     *
     */
    public List<IntMapItemType> getOptInt() {
        // Same lazy creation as optString: the list is built on first access and reused after
        // that.
        if (optInt == null) {
            optInt = new ArrayList<IntMapItemType>();
        }
        return this.optInt;
    }

    /**
     * Gets the value of the optLong property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the optLong property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptLong().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LongMapItemType }
     *
     *
     */
    public List<LongMapItemType> getOptLong() {
        // Created on first access. Later calls return the same instance, so items added through
        // one reference are seen through all of them.
        if (optLong == null) {
            optLong = new ArrayList<LongMapItemType>();
        }
        return this.optLong;
    }

    /**
     * Gets the value of the optFloat property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the optFloat property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptFloat().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FloatMapItemType }
     *
     *
     */
    public List<FloatMapItemType> getOptFloat() {
        // Lazily created. Since no setter exists, this is the only way the field becomes non-null.
        if (optFloat == null) {
            optFloat = new ArrayList<FloatMapItemType>();
        }
        return this.optFloat;
    }

    /**
     * Gets the value of the optDouble property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the optDouble property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptDouble().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DoubleMapItemType }
     *
     *
     */
    public List<DoubleMapItemType> getOptDouble() {
        // Created on first access like the other four lists. The object holds no list until one of
        // the getters is called.
        if (optDouble == null) {
            optDouble = new ArrayList<DoubleMapItemType>();
        }
        return this.optDouble;
    }

}
