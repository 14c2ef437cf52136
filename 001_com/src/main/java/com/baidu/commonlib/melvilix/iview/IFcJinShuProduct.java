package com.baidu.commonlib.melvilix.iview;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Marks the search-promotion (FengChao) JinShu message screen, whose display time the stats
 * count under this name.
 */
public interface IFcJinShuProduct extends INonProguard {
}
