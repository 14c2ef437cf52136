/*
 * State payload naming a theme, with empty-string defaults for its name and id.
 */
package app.core;

public class ThemeInfo extends StateInfo {

    public static final String THEME_DEFAULT = "com.baidu.browser.theme.default";
    public static final String THEME_NIGHT = "com.baidu.browser.theme.night";

    public String themeName = "";
    public String themeId = "";

}
