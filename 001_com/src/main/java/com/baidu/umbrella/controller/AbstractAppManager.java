package com.baidu.umbrella.controller;

import android.os.Bundle;

/**
 * The abstract APP manager, all APP type manager must extend this class
 ***/
public abstract class AbstractAppManager {

    /**
     * Start the APP. This method is usually called following the
     * click operation on the APP item by user.
     *
     * @param fromMenu     is start APP in the menu list.
     * @param startupState The APP startup parameters, may be null.
     */
    public abstract void start(boolean fromMenu, Bundle startupState);

}
