package c9;

import app.callback.LocationView;

import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

/**
 * The geocoding task of com.baidu.melvilix.controller.GeocodingThreadTask for the commonlib thread
 * framework: the lookup itself runs there, the result goes to this listener.
 */
public class GeocodingThreadTask implements IThreadTask {

    private final int action;
    private final ApiRequestListener listener;
    private final com.baidu.melvilix.controller.GeocodingThreadTask task;

    public GeocodingThreadTask(int action, ApiRequestListener listener, LocationView view) {
        this.action = action;
        this.listener = listener;
        this.task = new com.baidu.melvilix.controller.GeocodingThreadTask(action,
                view != null ? view.getApplicationContext() : null);
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public Object run() {
        return task.run();
    }
}
