/*
 * Response holder for a single Integer status code.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateContactsResponse {

    /**
     * status : 0
     */

    public Integer status;

    /**
     * Success only when status is present and equals 0; a null status counts as failure.
     */
    public boolean isSucceed(){
        return status != null && status.longValue() == 0L;
    }

}
