/*
 * Supplies a version string from one of two sources: when FeatureGate is enabled it comes from
 * getSdkVersion, otherwise from getResult. getResult runs CallResultHandler through SwanDelegation
 * and reads the "result" entry back from the returned Bundle. Every failed or missing path yields
 * an empty string rather than null.
 */
package app.result;

import android.content.Context;

import com.baidu.sofire.ac.FH;

import app.annotation.KeepMembers;
import annotation.SingletonScope;
import app.delegate.DelegateResult;
import app.delegate.SwanDelegation;
import feature.FeatureGate;
import app.scan.VersionProvider;

@SingletonScope
@KeepMembers
public class ResultSource implements VersionProvider {

    public final String getResult(Context context) {
        DelegateResult delegateResult = SwanDelegation.invoke(context, CallResultHandler.class, null);
        if (delegateResult.isSuccess()) {
            // The key matches CallResultHandler.RESULT_KEY; a Bundle without that entry gives "".
            return delegateResult.data.getString("result", "");
        }

        // A failed delegated call also gives an empty string, so callers need no null check.
        return "";
    }

    @Override
    public String getVersionName(Context context) {
        String result = "";
        
        if (FeatureGate.isEnabled()) {
            result = getSdkVersion(context);
        } else {
            // Query through the delegated call handler
            result = getResult(context);
        }
        
        return result;
    }

    public static String getSdkVersion(Context context) {
        return FH.gzfi(context, null, 0, null);
    }

}
