/*
 * validate receives the entered text and a tag such as ON_TAG; returning true accepts the text.
 */
package com.baidu.umbrella.ui.dialog;

public interface Validator {
    int ON_TAG = 1;
    int OFF_TAG = 2;
    int MODIFY_TAG = 3;

    boolean validate(String passwrod, int tag);
}
