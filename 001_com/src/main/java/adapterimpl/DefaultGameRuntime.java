package adapterimpl;

import android.content.Context;

import com.baidu.sofire.ac.FH;

import host.GameRuntime;

/**
 * The host's answers for the mini-game runtime: the zid is the risk-control SDK's id of this device
 * (as app.result.ResultSource reads it), and the result the runtime's process fetches through
 * app.result.CallResultHandler is that zid.
 */
public class DefaultGameRuntime implements GameRuntime {
    @Override
    public String fetchResult(Context context) {
        return getZid(context);
    }

    @Override
    public String getZid(Context context) {
        return FH.gzfi(context, null, 0, null);
    }
}
