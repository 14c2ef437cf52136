/*
 * Jackson serializer that writes a ReceiptSubType as its numeric code in string form, so
 * ZENGZHISHUI_PUTONG becomes "2". ReceiptiSubTypeDeserializer reads that text back. Nothing is
 * written when the value or the generator is null.
 */
package com.baidu.commonlib.zenvedor.bean;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class ReceiptSubTypeSerializer extends JsonSerializer<ReceiptBean.ReceiptSubType> {
    @Override
    public void serialize(ReceiptBean.ReceiptSubType value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        if (value != null && jgen != null) {
            jgen.writeString(String.valueOf(value.getValue()));
        }
    }
}
