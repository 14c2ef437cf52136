/*
 * Each instance is built once from one JSON object of the server's channel list. Every field is
 * read with a default, so a missing key or a null object yields empty strings, available set to 1
 * and every flag off. After construction, only the pick state and the two disable fields can
 * change; the other fields are fixed.
 */
package com.baidu.poly.widget;

import org.json.JSONObject;

/**
 * One pay channel of the cashier server's channel list ("payChannels"): id, name, icons, the
 * description under the name, whether it can be used, whether it is picked, and whether it is a
 * recommended channel kept behind the "more" entry.
 */
public class ChannelInfo {

    private final String id;
    private final String name;
    private final String iconUrl;
    private final String secondIconUrl;
    private final String desc;
    private final String descColor;
    private final String selectBgColor;
    private final int available;
    private final boolean recommended;
    private int switchState;
    /**
     * Public and not final, so callers may overwrite the disabled state and its text after
     * parsing.
     */
    public int disableState;
    public String disableDesc;

    public ChannelInfo(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        id = json.optString("payChannel", "");
        name = json.optString("displayName", "");
        iconUrl = json.optString("icon", "");
        secondIconUrl = json.optString("secondIcon", "");
        desc = json.optString("payText", "");
        descColor = json.optString("payTextColor", "");
        selectBgColor = json.optString("selectBgColor", "");
        // A channel counts as usable when "enable" is missing. Only an "isFold" value of exactly 1
        // marks it as recommended; any other number does not.
        available = json.optInt("enable", 1);
        recommended = json.optInt("isFold", 0) == 1;
        // The pick state is kept as an int, so getSwitchState and getSelectState return the raw
        // server value, while isSelected treats only 1 as picked.
        switchState = json.optInt("isSelected", 0);
        disableState = json.optInt("disabled", 0);
        disableDesc = json.optString("disabledText", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannelName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSecondIconUrl() {
        return secondIconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getChannelDesc() {
        return desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getSelectBgColor() {
        return selectBgColor;
    }

    public int getAvailable() {
        return available;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public int getSwitchState() {
        return switchState;
    }

    public int getSelectState() {
        return switchState;
    }

    public boolean isSelected() {
        return switchState == 1;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
