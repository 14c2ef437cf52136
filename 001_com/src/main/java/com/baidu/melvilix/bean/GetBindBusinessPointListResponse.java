/*
 * Maps the reply listing bound business points: status and errors sit at the top level, and each
 * Data entry carries a list of BusinessPoint records with their service point, group and ids.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetBindBusinessPointListResponse implements INonProguard {

    /**
     * status : 0
     * data : [{"businessPoints":[{"servicePointId":73470900,"businessPointName":"jjj","businessPointId":107700,"groupId":1,"id":5365}]}]
     * errors : null
     */

    public int status;
    public List<Data> data;
    public List<Object> errors;

    public static class BusinessPoint implements INonProguard {
        /**
         * servicePointId : 73470900
         * businessPointName : jjj
         * businessPointId : 107700
         * groupId : 1
         * id : 5365
         */

        public long servicePointId;
        public String businessPointName;
        public long businessPointId;
        public long groupId;
        public long id;
    }

    /**
     * One container in the reply; as the sample shows, data is a list of these, each wrapping its
     * own businessPoints list.
     */
    public static class Data implements INonProguard {
        public List<BusinessPoint> businessPoints;
    }
}
