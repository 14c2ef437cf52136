/*
 * Startup screen contract: context access, a success page taking a result and text, a launch hook,
 * and a verification hook.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

public interface IWelcomeActivity {
    public Context getApplicationContext();

    public void gotoSuccPage(boolean result, String str);

    public void launchUmbrellaActivit();

    public void doVerification();
}
