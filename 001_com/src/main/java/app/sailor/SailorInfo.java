/*
 * Carries a name and a code, and passes type TYPE_SAILOR (99) to BaseInfo. The getters return the
 * two fields as stored.
 */
package app.sailor;

import app.subpackage.BaseInfo;

public class SailorInfo extends BaseInfo {

    public static final int TYPE_SAILOR = 99;

    public int code;
    public String name;

    public SailorInfo(String name, int code) {
        super(TYPE_SAILOR);
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
