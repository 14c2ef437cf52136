/*
 * Checked exception whose message is the unrecognised app type.
 */
package com.baidu.umbrella.controller;

public class IllegalManagerException extends Exception {

    public IllegalManagerException(String type) {
        super(type);
    }

}
