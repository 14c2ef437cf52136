/*
 * Maps a rank preference code to a wheel-picker label. setRankPrefer stores the code as id and
 * gives codes 0 to 3 their own text, while any other code gets "--". Until that call, id is 0 and
 * name is null.
 */
package com.baidu.umbrella.bean;

import com.baidu.umbrella.widget.picker.WheelData;

public class RankPreferBean implements WheelData {
    private static final String FIRSTSCREEN = "首屏";
    private static final String FIRST = "首位";
    private static final String SECOND = "前二位";
    private static final String THIRD = "前三位";
    private static final String DEFAULT = "--";
    private int id;
    private String name;

    /**
     * String forms of codes 1 to 3. Code 0 has no matching constant, and comparing these with
     * getId needs Integer.parseInt or String.valueOf.
     */
    public static final String FIRST_ID = "1";
    public static final String SECOND_ID = "2";
    public static final String THIRD_ID = "3";

    public void setRankPrefer(int rankPrefer) {
        this.id = rankPrefer;
        switch(rankPrefer) {
            case 0:
                this.name = FIRSTSCREEN;
                break;
            case 1:
                this.name = FIRST;
                break;
            case 2:
                this.name = SECOND;
                break;
            case 3:
                this.name = THIRD;
                break;
            // An out-of-range code keeps its raw value as id, so setRankPrefer(7) yields id 7 with
            // name "--" rather than a clamped id.
            default:
                this.name = DEFAULT;
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
