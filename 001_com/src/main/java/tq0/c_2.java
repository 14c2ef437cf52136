package tq0;

import java.io.FileInputStream;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.util.ASN1Dump;

public class c_2 {
    // Prints every ASN.1 object read from the file named by the first argument
    public static void a(String[] args) throws Exception {
        ASN1InputStream inputStream = new ASN1InputStream(new FileInputStream(args[0]));
        while (true) {
            ASN1Primitive primitive = inputStream.readObject();
            if (primitive != null) {
                System.out.println(ASN1Dump.dumpAsString(primitive));
            } else {
                return;
            }
        }
    }
}
