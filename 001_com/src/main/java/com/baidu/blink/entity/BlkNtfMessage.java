package com.baidu.blink.entity;

import java.io.Serializable;

/** A chat message the server pushed (the callback service hands it on as it is). */
public class BlkNtfMessage implements Serializable {
    private final String content;

    public BlkNtfMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
