/*
 * Request named "getSailor" for a SailorInfo. parseJson fills a new SailorModel from the JSON.
 * isResultValid accepts a model only when it is non-null and isComplete. execute resets the
 * callback, binds the model to a new TaskHolder in WAIT state, sets that holder as the callback's
 * state and dispatches the model to the callback.
 */
package app.sailor;

import app.cloud.BaseRequest;
import app.common.JsonUtils;
import app.common.TaskHolder;
import app.download.CallbackDispatcher;
import app.download.DownloadCallback;
import app.model.ExecuteResult;
import app.model.TaskStatus;

import org.json.JSONObject;

public class GetSailorRequest extends BaseRequest<SailorModel> {

    public GetSailorRequest(SailorInfo info, DownloadCallback callback) {
        super(callback, info);
    }

    @Override
    public String getMethodName() {
        return "getSailor";
    }

    @Override
    public boolean isResultValid(SailorModel result) {
        return result != null && result.isComplete();
    }

    @Override
    public ExecuteResult execute(SailorModel model) {
        callback.reset();
        TaskHolder taskHolder = new TaskHolder();
        taskHolder.bind(model, TaskStatus.WAIT);
        callback.setState(taskHolder);
        CallbackDispatcher.dispatch(model, (DownloadCallback) callback);
        return null;
    }

    @Override
    public SailorModel parseJson(JSONObject json) {
        return JsonUtils.parseInto(json, new SailorModel());
    }

}
