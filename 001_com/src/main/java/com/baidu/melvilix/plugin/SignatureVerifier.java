/*
 * Signature check for plugins: a plugin apk is accepted only when its signatures match the
 * signatures of the host application's own package.
 */
package com.baidu.melvilix.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.baidu.android.gporter.pm.ISignatureVerify;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

public class SignatureVerifier implements ISignatureVerify {

    @Override
    public boolean checkSignature(String clsName, boolean isLocal, Signature[] xmlSignatures, Signature[] apkSignatures) {

        // The host's signatures are read through the application instance. clsName, isLocal and
        // xmlSignatures are not used in the decision.
        Context mContext = UmbrellaApplication.getInstance();
        try {
            PackageManager pm = mContext.getPackageManager();
            String pkgName = mContext.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            int result = Utils.compareSignatures(packageInfo.signatures, apkSignatures);
            if (result == PackageManager.SIGNATURE_MATCH) {
                LogUtil.D("verify plugin signature", "verify success");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.D("verify plugin signature", "verify fail");
        return false;
    }

}
