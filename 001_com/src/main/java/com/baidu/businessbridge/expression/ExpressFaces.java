package com.baidu.businessbridge.expression;

import com.baidu.commonlib.fengchao.CommonUtils;
import com.baidu.melvilix.ui.R;

/**
 * The faces of the chat's face pages: each face's code as the text and the bridge messages carry
 * it ("[微笑]"), and its picture (one placeholder shape for all).
 */
public class ExpressFaces {

    public static final String[] express_face = CommonUtils.express_face;

    public static final String[] faceCodes = express_face;

    public static final int[] resIds = new int[express_face.length];

    static {
        java.util.Arrays.fill(resIds, R.drawable.chat_face);
    }
}
