package com.baidu.umbrella.bean;

import java.util.List;

/**
 * Wraps a method name and a list of parameter sets in the shape shown below.
 */
public class ConsigneeInfoRequest {
    //"params": [
    //{
    //    "ucid": "string",
    //    "opucid": "string",
    //    "name": "string",
    //    "address": "string",
    //    "phone": "string",
    //    "postcode": "string"
    //}]

    public class ConsigneeInfoRequestParams {
        public long ucid;
        public long opucid;     //被操作用户Ucid
        public String name;
        public String address;
        public String phone;
        public String postcode;
    }

    public String methodname;       //"modifyConsigneeInfo"
    /**
     * The params class is inner and non-static, so each element must be built as request.new
     * ConsigneeInfoRequestParams().
     */
    public List<ConsigneeInfoRequest.ConsigneeInfoRequestParams> params;
}
