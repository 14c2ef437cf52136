/*
 * Resolves a numeric scene key to a jump protocol and passes it with its source to ProtocolParser.
 */
package com.baidu.commonlib.protocol;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 按场景号（如扫码或短信链接里的 sceneType）跳转：场景号对应的 appJump 协议交给 ProtocolParser。
 */
public class KVProtocolParser {

    private static final String TAG = "KVProtocolParser";

    public static void parse(String source, String sceneKey) {
        if (TextUtils.isEmpty(sceneKey)) {
            return;
        }
        int sceneType;
        try {
            // Surrounding spaces are trimmed; non-numeric keys are logged and dropped.
            sceneType = Integer.parseInt(sceneKey.trim());
        } catch (NumberFormatException e) {
            LogUtil.W(TAG, "not a scene type: " + sceneKey);
            return;
        }
        String protocol = Utils.getClassNameOfJumpBySceneType(sceneType);
        // Scene types without a mapped protocol are logged and not parsed.
        if (protocol == null) {
            LogUtil.W(TAG, "unknown scene type: " + sceneKey);
            return;
        }
        ProtocolParser.parse(source, protocol);
    }
}
