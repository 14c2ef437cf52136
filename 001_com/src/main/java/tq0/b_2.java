/*
 * Two static helpers render an ASN.1 object as a text dump, using an empty indent and the
 * non-verbose flag; g first converts an encodable to its primitive.
 */
package tq0;

import kp0.ASN1Encodable;
import kp0.ASN1Primitive;

public class b_2 extends ASN1Dump {
    public static String g(ASN1Encodable encodable) {
        StringBuffer stringBuffer = new StringBuffer();
        ASN1Dump._dumpAsString("", false, encodable.toASN1Primitive(), stringBuffer);
        return stringBuffer.toString();
    }

    public static String h(ASN1Primitive primitive) {
        StringBuffer stringBuffer = new StringBuffer();
        ASN1Dump._dumpAsString("", false, primitive, stringBuffer);
        return stringBuffer.toString();
    }
}
