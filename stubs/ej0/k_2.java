/*
 * Stand-in for the Weibo share SDK's id helper (obfuscated as ej0.k_2): b() gives a new unique id
 * for a shared object.
 */
package ej0;

import java.util.UUID;

public class k_2 {
    public static String b() {
        return UUID.randomUUID().toString();
    }
}
