/*
 * Evaluation reply: a list of entries, each with a success flag.
 */
package com.baidu.zenvedor.bean;

import java.util.List;

/**
 * 评价 返回参数
 */

public class EvaluateResponse {

    public List<Evaluate> data;

    public static class Evaluate {
        public boolean success;
    }
}
