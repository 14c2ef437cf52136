/*
 * Jackson serializer that writes a ReceiptType as its numeric code in string form, so TUI_SERVICE
 * becomes "3". ReceiptTypeDeserializer reads that text back. Nothing is written when the value or
 * the generator is null.
 */
package com.baidu.commonlib.zenvedor.bean;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class ReceiptTypeSerializer extends JsonSerializer<ReceiptBean.ReceiptType> {
    @Override
    public void serialize(ReceiptBean.ReceiptType value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        if (value != null && jgen != null) {
            jgen.writeString(String.valueOf(value.getValue()));
        }
    }
}
