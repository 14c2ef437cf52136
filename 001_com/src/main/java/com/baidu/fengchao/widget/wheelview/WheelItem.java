package com.baidu.fengchao.widget.wheelview;

import java.io.Serializable;

/**
 * One choice of a picker wheel: the id the choice is matched and returned by, and the name the
 * wheel shows. It travels in intents, so it is serializable.
 */
public interface WheelItem extends Serializable {
    String getId();

    String getName();
}
