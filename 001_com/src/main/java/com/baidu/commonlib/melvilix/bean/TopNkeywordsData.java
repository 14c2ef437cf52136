package com.baidu.commonlib.melvilix.bean;

/**
 * One entry of the top-N keywords answer. No caller reads its fields; the JSON
 * mapper ignores the properties it does not hold.
 */
public class TopNkeywordsData {
}
