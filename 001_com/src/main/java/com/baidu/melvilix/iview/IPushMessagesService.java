/*
 * Only requires its holder to supply an application Context.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

public interface IPushMessagesService {

    public Context getApplicationContext();
}
