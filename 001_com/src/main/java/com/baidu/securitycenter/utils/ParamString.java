/*
 * Builds host, path and key strings at runtime from integer arrays, where each entry is an index
 * into an 86-entry character table filled in by the constructor. getStringFromArray turns one
 * array into text. getHost decodes the host array, and every path getter returns that host
 * followed by its own decoded path array. getApiKey is the only getter that returns a decoded
 * array without the host. The table is per-instance state set up in the constructor, so any getter
 * can be called right after construction.
 */
package com.baidu.securitycenter.utils;

public class ParamString {
    //1:词库 / 2:索引 /
    private String[] words;
    /**
     * Each int is an index into words: 0–9 are digits, 10–35 lowercase letters, 36–61 uppercase
     * letters and 62–85 punctuation. Editing a value changes the character at that position of the
     * returned string.
     */
    private int[] onlineHost = { 17, 29, 29, 25, 28, 82, 75, 75, 18, 28, 10, 15, 14, 83, 11, 10, 18, 13, 30, 83, 12, 24, 22, 75, 10, 25, 25, 75 };

    /**
     * Path arrays hold only the part after the host; the getters prepend the decoded host to them.
     */
    private int[] activatePath = { 29, 24, 20, 14, 23, 75, 10, 12, 29, 18, 31, 10, 29, 14 };

    private int[] lastestPath = { 31, 14, 27, 28, 18, 24, 23, 75, 16, 14, 29, 21, 10, 29, 14, 28, 29 };

    private int[] checkUcnamePath = { 29, 24, 20, 14, 23, 75, 12, 17, 14, 12, 20, 30, 12, 23, 10, 22, 14 };

    private int[] isMainMobilePath = { 29, 24, 20, 14, 23, 75, 18, 28, 48, 10, 18, 23, 48, 24, 11, 18, 21, 14 };

    private int[] chgpwd = { 30, 28, 14, 27, 75, 12, 17, 16, 25, 32, 13 };

    private int[] getLockStatus = { 30, 28, 14, 27, 75, 16, 14, 29, 47, 24, 12, 20, 54, 29, 10, 29, 30, 28 };

    private int[] setLockStatus = { 30, 28, 14, 27, 75, 28, 14, 29, 47, 24, 12, 20, 54, 29, 10, 29, 30, 28 };

    private int[] getHotLine = { 30, 28, 14, 27, 75, 16, 14, 29, 43, 24, 29, 47, 18, 23, 14 };

    private int[] bindRetPath = { 29, 24, 20, 14, 23, 75, 11, 18, 23, 13, 27, 14, 29 };

    private int[] getBindListPath = { 29, 24, 20, 14, 23, 75, 16, 14, 29, 11, 18, 23, 13, 21, 18, 28, 29 };

    private int[] unBindPath = { 29, 24, 20, 14, 23, 75, 30, 23, 11, 18, 23, 13 };

    private int[] bindBccsPath = { 22, 14, 28, 28, 10, 16, 14, 75, 11, 18, 23, 13, 11, 12, 12, 28 };

    private int[] setSwitchPath = { 22, 14, 28, 28, 10, 16, 14, 75, 28, 14, 29, 28, 32, 18, 29, 12, 17 };

    private int[] getSwitchPath = { 22, 14, 28, 28, 10, 16, 14, 75, 16, 14, 29, 28, 32, 18, 29, 12, 17 };

    /**
     * Decoded on its own by getApiKey, with no host in front.
     */
    private int[] onlineApiKey = { 34, 24, 30, 27, 10, 25, 18, 20, 14, 34 };

    public ParamString() {
        // The size 86 must cover every index used in the arrays. Adding a character past index 85
        // means enlarging this array first, or the assignment throws
        // ArrayIndexOutOfBoundsException.
        words = new String[86];
        words[0] = "0";
        words[1] = "1";
        words[2] = "2";
        words[3] = "3";
        words[4] = "4";
        words[5] = "5";
        words[6] = "6";
        words[7] = "7";
        words[8] = "8";
        words[9] = "9";
        words[10] = "a";
        words[11] = "b";
        words[12] = "c";
        words[13] = "d";
        words[14] = "e";
        words[15] = "f";
        words[16] = "g";
        words[17] = "h";
        words[18] = "i";
        words[19] = "j";
        words[20] = "k";
        words[21] = "l";
        words[22] = "m";
        words[23] = "n";
        words[24] = "o";
        words[25] = "p";
        words[26] = "q";
        words[27] = "r";
        words[28] = "s";
        words[29] = "t";
        words[30] = "u";
        words[31] = "v";
        words[32] = "w";
        words[33] = "x";
        words[34] = "y";
        words[35] = "z";
        words[36] = "A";
        words[37] = "B";
        words[38] = "C";
        words[39] = "D";
        words[40] = "E";
        words[41] = "F";
        words[42] = "G";
        words[43] = "H";
        words[44] = "I";
        words[45] = "J";
        words[46] = "K";
        words[47] = "L";
        words[48] = "M";
        words[49] = "N";
        words[50] = "O";
        words[51] = "P";
        words[52] = "Q";
        words[53] = "R";
        words[54] = "S";
        words[55] = "T";
        words[56] = "U";
        words[57] = "V";
        words[58] = "W";
        words[59] = "X";
        words[60] = "Y";
        words[61] = "Z";
        words[62] = "!";
        words[63] = "@";
        words[64] = "#";
        words[65] = "$";
        words[66] = "%";
        words[67] = "^";
        words[68] = "&";
        words[69] = "*";
        words[70] = "(";
        words[71] = ")";
        words[72] = "-";
        words[73] = "+";
        words[74] = "=";
        words[75] = "/";
        words[76] = "|";
        words[77] = "{";
        words[78] = "}";
        words[79] = "<";
        words[80] = ">";
        words[81] = "?";
        words[82] = ":";
        words[83] = ".";
        words[84] = ";";
        words[85] = ",";
    }

    /**
     * Appends words[code] for each code in order. For example, codes {1, 99, 10} give "1a",
     * because 99 is not below 86 and is dropped.
     */
    private String getStringFromArray(int[] codes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < codes.length; i++) {
            int index = codes[i];
            // Only the upper bound is checked. A code of 86 or more is silently skipped, while a
            // negative code still reaches words[] and throws ArrayIndexOutOfBoundsException.
            if (index < words.length) {
                result.append(words[codes[i]]);
            }
        }
        return result.toString();
    }

    public String getApiKey() {
        return getStringFromArray(onlineApiKey);
    }

    public String getHost() {
        // The host is decoded again on each call and is not cached, so every path getter pays for
        // two decodes.
        return getStringFromArray(onlineHost);
    }

    public String getActivatePath() {
        // Plain concatenation adds no separator between host and path, so any separator has to be
        // encoded in the arrays themselves.
        return getHost() + getStringFromArray(activatePath);
    }

    public String getLastestPath() {
        return getHost() + getStringFromArray(lastestPath);
    }

    public String getCheckUcnamePath() {
        return getHost() + getStringFromArray(checkUcnamePath);
    }

    public String getIsMainMobilePath() {
        return getHost() + getStringFromArray(isMainMobilePath);
    }

    public String getChgpwdPath() {
        return getHost() + getStringFromArray(chgpwd);
    }

    public String getLockStatusPath() {
        return getHost() + getStringFromArray(getLockStatus);
    }

    public String getSetLockStatusPath() {
        return getHost() + getStringFromArray(setLockStatus);
    }

    public String getHotLinePath() {
        return getHost() + getStringFromArray(getHotLine);
    }

    public String getBindRetPath() {
        return getHost() + getStringFromArray(bindRetPath);
    }

    public String getGetBindListPath() {
        return getHost() + getStringFromArray(getBindListPath);
    }

    public String getUnBindPath() {
        return getHost() + getStringFromArray(unBindPath);
    }

    public String getBindBccsPath() {
        return getHost() + getStringFromArray(bindBccsPath);
    }

    public String getSetSwitchPath() {
        return getHost() + getStringFromArray(setSwitchPath);
    }

    public String getGetSwitchPath() {
        return getHost() + getStringFromArray(getSwitchPath);
    }
}
