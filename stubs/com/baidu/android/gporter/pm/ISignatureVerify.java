/*
 * Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.ISignatureVerify (vendor code,
 * not served by any registry): the app's check of a plugin apk's signatures.
 */
package com.baidu.android.gporter.pm;

import android.content.pm.Signature;

public interface ISignatureVerify {

    boolean checkSignature(String clsName, boolean isLocal, Signature[] xmlSignatures, Signature[] apkSignatures);
}
