/*
 * Response holder whose data list carries one boolean ret_data flag per entry.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class ConsigneeInfoResponse {

    public List<ConsigneeInfoResponseData> data;

    public static class ConsigneeInfoResponseData {
        public boolean ret_data;

    }
}
