/*
 * Enum of click target kinds, each holding the lowercase string that getValue returns.
 */
package app.misc;

/**
 * 点击对象类型：页面(page)、按钮(button)、特定功能位置(feature)
 */
public enum ClickTargetType {

    PAGE("page"), BUTTON("button"), FEATURE("feature");

    ClickTargetType(String value) {
        this.value = value;
    }

    public String value;

    public String getValue() {
        return value;
    }

}
