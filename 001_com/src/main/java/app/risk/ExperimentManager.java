/*
 * Process-wide store of experiment and cashier results, each a string keyed by name, in two maps
 * created on first put. The getters give an empty string for unknown keys. buildExperimentJson
 * turns the five ExperimentKeys results into a JSON array string; cashier results are stored but
 * never part of that output.
 */
package app.risk;

import android.text.TextUtils;
import android.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实验池
 */
public class ExperimentManager {

    public static volatile ExperimentManager instance;
    public volatile ArrayMap<String, String> experimentResults;
    public volatile ArrayMap<String, String> cashierResults;

    /**
     * Double-checked locking on the class; the volatile instance field makes the published object
     * visible to other threads.
     */
    public static ExperimentManager getInstance() {
        if (instance == null) {
            synchronized (ExperimentManager.class) {
                if (instance == null) {
                    instance = new ExperimentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends {experimentName, resultJson} for the key only when its result is non-empty; the
     * result goes in as a string value, not as nested JSON.
     */
    public final void appendExperimentJson(String experimentKey, JSONArray jsonArray) {
        String result = getExperimentResult(experimentKey);
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("experimentName", experimentKey);
                jsonObject.put("resultJson", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
    }

    public void putExperimentResult(String key, String result) {
        if (experimentResults == null) {
            experimentResults = new ArrayMap<>();
        }
        experimentResults.put(key, result);
    }

    public void putCashierResult(String key, String result) {
        if (cashierResults == null) {
            cashierResults = new ArrayMap<>();
        }
        cashierResults.put(key, result);
    }

    /**
     * Returns "" when nothing was ever stored or the key is absent, but a stored null is returned
     * as null.
     */
    public String getExperimentResult(String key) {
        if (experimentResults != null && experimentResults.containsKey(key)) {
            return experimentResults.get(key);
        }
        return "";
    }

    public String getCashierResult(String key) {
        if (cashierResults != null && cashierResults.containsKey(key)) {
            return cashierResults.get(key);
        }
        return "";
    }

    /**
     * 构建实验json
     */
    public String buildExperimentJson() {
        // Keys are checked in fixed order and empty ones skipped, e.g. only EXPERIMENT_03 set
        // gives a one-element array, none set gives "[]".
        JSONArray jsonArray = new JSONArray();
        appendExperimentJson(ExperimentKeys.EXPERIMENT_01, jsonArray);
        appendExperimentJson(ExperimentKeys.EXPERIMENT_02, jsonArray);
        appendExperimentJson(ExperimentKeys.EXPERIMENT_03, jsonArray);
        appendExperimentJson(ExperimentKeys.EXPERIMENT_04, jsonArray);
        appendExperimentJson(ExperimentKeys.EXPERIMENT_05, jsonArray);
        return jsonArray.toString();
    }

}
