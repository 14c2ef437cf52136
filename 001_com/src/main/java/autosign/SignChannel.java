/*
 * Holds one sign channel parsed from a JSON object; a missing string defaults to empty and a
 * missing isSelected flag to 0. AutoSignView treats selected 1 as the chosen channel and rewrites
 * the flags when a row is tapped.
 */
package autosign;

import java.io.Serializable;

import org.json.JSONObject;

public class SignChannel implements Serializable {

    public String displayName;
    public String icon;
    public int selected;
    public String payText;
    public String signChannel;

    public SignChannel(JSONObject json) {
        this.displayName = json.optString("displayName", "");
        this.icon = json.optString("icon", "");
        this.selected = json.optInt("isSelected", 0);
        this.signChannel = json.optString("signChannel", "");
        this.payText = json.optString("payText", "");
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public int getSelected() {
        return selected;
    }

    public String getPayText() {
        return payText;
    }

    public String getSignChannel() {
        return signChannel;
    }
}
