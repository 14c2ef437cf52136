/*
 * Turns payment actions into numbered stat events and sends each one through EventReporter with a
 * debug log line. Action 10 picks a code from the panel type in the extra JSON. Action 20 picks a
 * code from success or failure. Action 30 combines success with the panel type held by the
 * PayLifecycleController singleton. Any other action, or any panel type outside 1 to 3, reports
 * nothing.
 */
package pay.stats;

import logging.LogUtils;

import app.lifecycle.PayLifecycleController;

import org.json.JSONObject;

import stats.EventReporter;
import stats.StatEvent;

public class PayEventReporter {
    /**
     * Each event is created with the fixed id "1" and carries the numeric code under "code".
     */
    public static void reportEvent(int code) {
        StatEvent event = new StatEvent("1");
        event.put("code", code);
        LogUtils.d("RDEventHelper", "upEvent:" + code);
        EventReporter.report(event);
    }

    // Maps an action, its result code and the panel type to a stat event code.
    public static void reportPayResult(int action, int resultCode, JSONObject extra) {
        if (10 == action) {
            // The default is -1, so a null extra or a missing key matches no branch and sends no
            // event.
            int payPanelType = -1;
            if (extra != null) {
                payPanelType = extra.optInt("payPanelType", -1);
            }
            if (1 == payPanelType) {
                reportEvent(300001);
            } else if (2 == payPanelType) {
                reportEvent(300002);
            } else if (3 == payPanelType) {
                reportEvent(300003);
            }
        } else if (20 == action) {
            // A result code of 0 counts as success; any other value, negative included, reports
            // the failure code.
            if (resultCode == 0) {
                reportEvent(300004);
            } else {
                reportEvent(300005);
            }
        } else if (30 == action) {
            int panelType = PayLifecycleController.getInstance().getPanelType();
            if (resultCode == 0) {
                if (1 == panelType) {
                    reportEvent(300006);
                } else if (2 == panelType) {
                    reportEvent(300007);
                } else if (3 == panelType) {
                    reportEvent(300008);
                }
            } else if (1 == panelType) {
                reportEvent(300009);
            } else if (2 == panelType) {
                reportEvent(300010);
            } else if (3 == panelType) {
                reportEvent(300011);
            }
        }
    }
}
