package com.baidu.cpu.booster.stats;

public final class R {

    private R() {
    }
}
