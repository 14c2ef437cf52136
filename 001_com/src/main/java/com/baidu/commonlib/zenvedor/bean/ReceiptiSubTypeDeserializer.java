/*
 * Jackson deserializer that passes the current token's text to ReceiptSubType.fromString. So "5"
 * becomes ZENGZHISHUI_PUTONGELE, and unmatched text such as "0" becomes null.
 */
package com.baidu.commonlib.zenvedor.bean;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class ReceiptiSubTypeDeserializer extends JsonDeserializer<ReceiptBean.ReceiptSubType> {
    @Override
    public ReceiptBean.ReceiptSubType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return ReceiptBean.ReceiptSubType.fromString(jp.getText());
    }
}
