package com.baidu.commonlib.melvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.commonlib.melvilix.bean.ResHeader;

import org.codehaus.jackson.JsonParseException;
import org.junit.Test;

public class JacksonUtilTest {

    private static final String HEADER = "{\"status\":2,\"desc\":\"failed\",\"traceid\":\"t1\",\"newField\":1,"
            + "\"failures\":[{\"code\":8206,\"message\":\"relogin\",\"content\":\"c\",\"position\":\"_params.keywordTypes[0]\"}]}";

    @Test
    public void serverHeaderParsesIgnoringUnknownFieldsAndRoundTrips() throws Exception {
        ResHeader header = JacksonUtil.str2Obj(HEADER, ResHeader.class);

        assertEquals(2, header.getStatus());
        assertEquals(8206L, header.getFailureCode(-1));
        assertEquals("_params.keywordTypes[0]", header.getFailures().get(0).getPosition());

        ResHeader again = JacksonUtil.str2Obj(JacksonUtil.obj2Str(header), ResHeader.class);
        assertEquals("failed", again.getDesc());
        assertEquals(8206L, again.getFailureCode(-1));
        assertEquals("relogin", again.getFailureDesc());
    }

    @Test(expected = JsonParseException.class)
    public void brokenJsonThrowsFromStr2Obj() throws Exception {
        JacksonUtil.str2Obj("{\"status\":", ResHeader.class);
    }

    @Test
    public void brokenOrEmptyJsonGivesNullFromStr2ObjSafety() {
        assertNull(JacksonUtil.str2ObjSafety("{\"status\":", ResHeader.class));
        assertNull(JacksonUtil.str2ObjSafety("", ResHeader.class));
    }
}
