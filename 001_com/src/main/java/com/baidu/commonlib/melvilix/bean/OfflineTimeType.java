/*
 * Pairs an int flag with a Date whose JSON form is parsed by
 * OfflineTimeTypeCustomJsonDeserializer. The annotation is on both the field and the setter, so
 * Jackson uses that deserializer whichever one it binds.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 下线标志
 *
 */
public class OfflineTimeType implements Serializable {
    public int flag;
    @JsonDeserialize(using = OfflineTimeTypeCustomJsonDeserializer.class)
    public Date time;

    public int getFlag() {
        return flag;
    }

    public Date getTime() {
        return time;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JsonDeserialize(using = OfflineTimeTypeCustomJsonDeserializer.class)
    public void setTime(Date time) {
        this.time = time;
    }
}
