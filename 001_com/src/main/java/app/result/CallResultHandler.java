/*
 * Runs a delegated call that asks the game runtime from SwanAppServices for its result, using the
 * app context, and returns it in a new Bundle under RESULT_KEY.
 */
package app.result;

import android.os.Bundle;

import delegate.BaseCallHandler;
import app.AppContext;
import app.facade.SwanAppServices;

public class CallResultHandler extends BaseCallHandler {
    public static final String RESULT_KEY = "result";

    @Override
    public Bundle execCall(Bundle bundle) {
        Bundle result = new Bundle();
        result.putString(RESULT_KEY, SwanAppServices.provideGameRuntime().fetchResult(AppContext.getContext()));
        return result;
    }
}
