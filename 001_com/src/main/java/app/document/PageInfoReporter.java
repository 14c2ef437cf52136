/*
 * Reporting contract for a result status, a page-info JSON for an ActionExtras scene, and a user
 * key, with shared JSON key constants.
 */
package app.document;

import org.json.JSONObject;

import swanapp.ActionExtras;

public interface PageInfoReporter {
    String PAGE_INFO_KEY = "page_info";
    String UKEY_KEY = "ukey";
    String RESULT_KEY = "result";
    String TYPE_KEY = "type";

    void reportResult(String status, String tape, boolean urgent);

    void reportPageInfo(ActionExtras scene, JSONObject pageInfo);

    void reportUserKey(String key, String markTypeInfo, String type);
}
