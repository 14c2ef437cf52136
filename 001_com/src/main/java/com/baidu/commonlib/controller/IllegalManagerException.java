/*
 * Checked exception AppManagerFactory throws with the unmatched app type as its message.
 */
package com.baidu.commonlib.controller;

public class IllegalManagerException extends  Exception{

    public IllegalManagerException(String str){
        super(str);
    }
}
