package com.baidu.cpu.booster.api;

public final class R {

    private R() {
    }
}
