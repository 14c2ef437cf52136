/*
 * Computes two byte arrays on first use and keeps them in static fields. Each is a base raised to
 * an exponent modulo a shared modulus, all built with BigInteger from CryptoParams values. The
 * results are turned into big-endian two's-complement bytes by toByteArray. Later calls return the
 * same cached array, so changing its contents changes what every later caller gets.
 */
package app.crypto;

import java.math.BigInteger;

public class ModPowCache {
    public static byte[] firstValue;
    public static byte[] secondValue;
    
    public static byte[] getFirstValue() {
        if(firstValue!=null){
            return firstValue;
        }else{
            BigInteger test=new BigInteger(CryptoParams.firstBase).modPow(new BigInteger(CryptoParams.firstExponent), new BigInteger(CryptoParams.modulus));
            firstValue=test.toByteArray();
            return firstValue;
        }
    }

    public static byte[] getSecondValue() {
        if(secondValue!=null){
            return secondValue;
        }else{
            BigInteger test=new BigInteger(CryptoParams.secondBase).modPow(new BigInteger(CryptoParams.secondExponent), new BigInteger(CryptoParams.modulus));
            secondValue=test.toByteArray();
            return secondValue;
        }
    }
}
