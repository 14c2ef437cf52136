package com.baidu.commonlib.base;

import android.os.Bundle;

public abstract class BaseTabFragment extends BaseCommonFragment {
    public static final String KEY_STRING_IS_FROMM_ADVICE = "key_string_is_from_advice";
    /**
     * Held only as a plain field, so it is lost when the fragment is recreated.
     */
    private Bundle extra;

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }
}
