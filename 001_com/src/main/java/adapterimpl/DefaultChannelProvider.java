package adapterimpl;

import android.content.Context;

import com.baidu.commonlib.util.DataUtils;

import app.document.StringProvider;

/**
 * The host's channel, as app.facade.SwanAppServices hands this out (a StringProvider): the channel
 * id the app was installed from.
 */
public class DefaultChannelProvider implements StringProvider {
    @Override
    public String getChannel(Context context) {
        return DataUtils.getChannelId(context);
    }
}
