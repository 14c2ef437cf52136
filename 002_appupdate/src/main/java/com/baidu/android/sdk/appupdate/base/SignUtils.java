package com.baidu.android.sdk.appupdate.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Signing certificates of an apk file and of an installed package, as hex strings in the form of
 * android.content.pm.Signature.toCharsString(), so that the two can be compared.
 */
public class SignUtils {

	private SignUtils() {
	}

	/**
	 * The first signing certificate of an apk file (v1 jar signature). "Get Uninstalled APK Sig
	 * Exception" when the file cannot be read or an entry is unsigned.
	 */
	public static String getUnInstalledApkSignature(File apk) {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(apk);
			Certificate[] certs = null;
			byte[] buffer = new byte[8192];
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				// The certificates of an entry are known only after it has been read to the end.
				InputStream in = jarFile.getInputStream(entry);
				while (in.read(buffer) != -1) {
				}
				in.close();
				Certificate[] entryCerts = entry.getCertificates();
				if (entryCerts == null || entryCerts.length == 0) {
					return "Get Uninstalled APK Sig Exception";
				}
				if (certs == null) {
					certs = entryCerts;
				}
			}
			if (certs == null) {
				return "Get Uninstalled APK Sig Exception";
			}
			return toHex(certs[0].getEncoded());
		} catch (Exception e) {
			e.printStackTrace();
			return "Get Uninstalled APK Sig Exception";
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getUnInstalledApkSignature(String apkPath) {
		return getUnInstalledApkSignature(new File(apkPath));
	}

	/**
	 * The first signing certificate of an installed package; "Get Installed APK Sig Exception"
	 * when it cannot be read.
	 */
	public static String getInstalledApkSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			return info.signatures[0].toCharsString();
		} catch (Exception e) {
			e.printStackTrace();
			return "Get Installed APK Sig Exception";
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
