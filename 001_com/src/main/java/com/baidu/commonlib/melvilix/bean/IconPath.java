package com.baidu.commonlib.melvilix.bean;

/**
 * One icon path of a creative in an icon request. No caller sets or reads its fields.
 */
public class IconPath {
}
