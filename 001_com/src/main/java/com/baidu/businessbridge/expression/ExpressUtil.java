package com.baidu.businessbridge.expression;

import java.util.HashMap;

/**
 * The face codes that chat text may hold and the picture of each, for the parsers that turn the
 * codes into images.
 */
public class ExpressUtil {

    public static String[] getExpress() {
        return ExpressFaces.express_face;
    }

    public static HashMap<String, Integer> getmSmileyToRes() {
        HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>();
        for (int i = 0; i < ExpressFaces.express_face.length; i++) {
            smileyToRes.put(ExpressFaces.express_face[i], ExpressFaces.resIds[i]);
        }
        return smileyToRes;
    }
}
