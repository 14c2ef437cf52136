/*
 * Returns a list of Data entries, each pairing an authority name with an int authorityType whose
 * values are named by the NO_PERMISSON (0) and HAS_PERMISSON (1) constants.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class AuthResponse implements INonProguard{

    public static final int NO_PERMISSON = 0;
    public static final int HAS_PERMISSON = 1;

    public List<Data> data;

    public static class Data implements INonProguard {
        public String authName;
        /**
         * @see AuthResponse#NO_PERMISSON or {@link AuthResponse#HAS_PERMISSON }
         */
        public int authorityType;
    }
}
