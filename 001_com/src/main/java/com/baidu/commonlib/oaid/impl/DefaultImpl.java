/*
 * Fallback IOAID that reports no support: supported() always returns false, and doGet answers a
 * non-null getter with an "Unsupported" OAIDException error.
 */
package com.baidu.commonlib.oaid.impl;

import com.baidu.commonlib.oaid.IGetter;
import com.baidu.commonlib.oaid.IOAID;
import com.baidu.commonlib.oaid.OAIDException;

class DefaultImpl implements IOAID {

    public DefaultImpl() {
    }

    @Override
    public boolean supported() {
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        // A null getter is ignored, so no error is raised.
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }
}
