/*
 * Response whose data list holds AddressData entries. Each has a ret_data list of AddressInfo
 * records giving name, phone, postcode, address, add and modify times, and two ucid values.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class GetConsigneeInfoResponse {

    public List<AddressData> data;

    public static class AddressData {
        public List<AddressInfo> ret_data;
    }

    public static class AddressInfo{
        public long ucid;
        public String name;
        public String modtime;
        public String phone;
        public String postcode;
        public String address;
        public String addtime;
        public long opucid;
    }
}
