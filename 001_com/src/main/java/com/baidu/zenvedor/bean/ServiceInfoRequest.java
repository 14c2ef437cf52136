/*
 * Service info request with a single from field, 0 unless set.
 */
package com.baidu.zenvedor.bean;

public class ServiceInfoRequest {

    public  int from;

}
