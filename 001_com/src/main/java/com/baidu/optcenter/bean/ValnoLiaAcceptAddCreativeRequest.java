/*
 * Accept request that adds a creative-field map, starting empty, to the advice id, key and
 * operation type of the base request.
 */
package com.baidu.optcenter.bean;

import java.util.HashMap;
import java.util.Map;

public class ValnoLiaAcceptAddCreativeRequest extends ValnoLiaBaseAcceptRequest {

    public Map<String, Object> feedCreativeInfo = new HashMap<>();

}
