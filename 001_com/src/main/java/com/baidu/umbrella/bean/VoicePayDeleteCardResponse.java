/*
 * Reads the delete-card outcome from the first element of data, and reports false when the server
 * sent no data array or an empty one.
 */
package com.baidu.umbrella.bean;

public class VoicePayDeleteCardResponse extends KuaiQianBaseResponse {

    public VoicePayDeleteCardResponseData[] data;

    static public class VoicePayDeleteCardResponseData {

        public boolean status;

    }

    public boolean getStatus() {
        boolean status = false;
        if (data != null && data.length > 0) {
            status = data[0].status;
        }
        return status;
    }

}
