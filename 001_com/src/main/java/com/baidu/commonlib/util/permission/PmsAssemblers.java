/*
 * Collects permission names in call order through chained add methods, starting from a new
 * instance made by the static factory. It gives them out as an array or as a list, the two shapes
 * that Requester.request accepts. Adding the same permission twice stores it twice.
 */
package com.baidu.commonlib.util.permission;

import android.Manifest;

import java.util.ArrayList;

/**
 * 权限请求组装
 */

public class PmsAssemblers {

    private ArrayList<String> permissions = new ArrayList<>();

    private PmsAssemblers() {
    }

    public static PmsAssemblers getPmsAssemblers() {
        return new PmsAssemblers();
    }

    public PmsAssemblers addRPS() {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        return this;
    }

    public PmsAssemblers addRES() {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return this;
    }

    public PmsAssemblers addWES() {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    public String[] toArray() {
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Returns the same list the add methods write to, so later additions appear in it; toArray
     * instead builds a new array of the current entries.
     */
    public ArrayList<String> toList() {
        return permissions;
    }

}
