/*
 * Button click callback that receives the button index and an object.
 */
package com.baidu.commonlib.umbrella.dialog;

public interface UmbrellaDialogOnClickListener {
    void onClick(int index, Object object);
}
