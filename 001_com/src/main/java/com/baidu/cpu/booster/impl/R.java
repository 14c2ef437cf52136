package com.baidu.cpu.booster.impl;

public final class R {

    private R() {
    }
}
