/*
 * Jackson deserializer that passes the current token's text to ReceiptType.fromString. So "2"
 * becomes AD_SERVICE, and any other text, such as "4", becomes null.
 */
package com.baidu.commonlib.zenvedor.bean;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class ReceiptTypeDeserializer extends JsonDeserializer<ReceiptBean.ReceiptType> {
    @Override
    public ReceiptBean.ReceiptType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return ReceiptBean.ReceiptType.fromString(jp.getText());
    }
}
