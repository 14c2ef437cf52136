/*
 * Holds a mutable list of clue-list beans that starts empty rather than null.
 */
package com.baidu.clue.bean;

import java.util.ArrayList;
import java.util.List;

public class ClueListHolder {

    // 线索列表数据
    public List<ClueListResponse.ClueListResponseBean> beans = new ArrayList();
}
