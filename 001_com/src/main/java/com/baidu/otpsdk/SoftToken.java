/*
 * Implements a time-based one-time-password token. An encoded token blob is unwrapped with an AES
 * key derived from a native time string. It is then rewrapped under a device-bound DES key and an
 * optional password key. Later it is loaded back into the instance fields, which drive HMAC-SHA1
 * code generation from the current time. Loading reverses the DES layers in the opposite order, so
 * the same password choice must be used for both. The static context must be set before packing or
 * loading, because the device key reads telephony data. syncTime's returned offset is meant to be
 * passed to getCurrentCode.
 */
package com.baidu.otpsdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SoftToken {

	/**
	 * Shared by all instances and replaced by every constructor call or setContext; a null context
	 * makes getDeviceKey fall back to the native device ID.
	 */
	private static Context context;

	/**
	 * These defaults are overwritten by a successful loadFromSecureString.
	 */
	private String algorithm = "Totp";
	private String serialNumber = "";
	private String version = "1.0";
	private String otpMode = "d6";
	/**
	 * Never read from the token string, so it stays 6; it sets both the modulus in getCurrentCode
	 * and the width in padCode.
	 */
	private int codeLength = 6;
	private String expireDate = "20130101";
	private int timeStep = 30;
	private byte[] secretKey = null;
	/**
	 * Written by the worker thread in syncTime and read by the thread waiting on it.
	 */
	private static long serverTime;
	private static boolean syncFailed;
	private static int syncTimeoutSeconds = 5;
	
	static {
		// Supplies getDeviceID and getCurrentTime; class loading fails if the library is absent.
		System.loadLibrary("otp");
	}

	public SoftToken() {
	}
	
	public SoftToken(Context ctx) {
		context = ctx;
	}
	
	
	public static void setContext(Context ctx) {
		context = ctx;
	}
	
	
	public String packToSecureString(String encodedTokenData, String password) throws SoftTokenException {
		String encodedString = "";
		try {
			byte[] tokenData = Base64.decode(encodedTokenData.getBytes(), 0);
			byte[] testData;
			
			// The AES key is SHA-256 of MD5 of the native time string, so the input must match
			// that string; a wrong key usually fails on padding and surfaces as
			// SoftTokenException.
			testData = aesCrypt(sha256(md5(getCurrentTime().getBytes())), tokenData, Cipher.DECRYPT_MODE);
			String testRet = new String(testData);
			// Plaintext lacking the "botp|" prefix yields an empty string rather than an
			// exception.
			if (testRet.startsWith("botp|")) {
				testData = desCrypt(getDeviceKey(), testData, Cipher.ENCRYPT_MODE);
			}
			else 
				return encodedString;
				
			// The password layer is outermost, so loading must strip it first; a null or empty
			// password skips it on both sides.
			if (password != null && !password.equals("")) {
				testData =  desCrypt(md5First8(password), testData, Cipher.ENCRYPT_MODE); 
			} 
			encodedString = Base64.encodeToString(testData, 0);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SoftTokenException("Token format error.");
		}

		return encodedString;
	}

	/**
	 * Returns false when decryption succeeds but the prefix is missing; a wrong password, device
	 * key or too few fields throws SoftTokenException.
	 */
	public boolean loadFromSecureString(String encodedTokenData,
			String password) throws Exception {

		boolean ret = false;
		
		try {
			byte[] tokenData = Base64.decode(encodedTokenData, 0);

			if (password != null && !password.equals("")) {
				tokenData =  desCrypt(md5First8(password), tokenData, Cipher.DECRYPT_MODE); 
			} 

			tokenData = desCrypt(getDeviceKey(), tokenData, Cipher.DECRYPT_MODE);
			String dataString = new String(tokenData);
			if (dataString.startsWith("botp|")) {
				// The pipe is escaped because split takes a regex; e.g.
				// "botp|1.0|SN|<hex>|Totp|d6|20130101|30" gives version "1.0" and timeStep 30, and
				// any fields after index 7 are ignored.
				String[] params = dataString.split("\\|");
				version = params[1];
				serialNumber = params[2];
				// An odd-length hex string makes hexToBytes read past the end and throw.
				secretKey = hexToBytes(params[3]);
				algorithm = params[4];
				otpMode = params[5];
				expireDate = params[6];
				timeStep = Integer.parseInt(params[7]);
				ret = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SoftTokenException("Can't load token.");
		}
		return ret;
	}

	/**
	 * offset is seconds subtracted from the device clock; any algorithm other than "Totp" or mode
	 * other than "d6" returns "", and a null secretKey makes SecretKeySpec throw.
	 */
	public String getCurrentCode(long offset) throws Exception {

		String r = "";
		if (algorithm.equals("Totp")) {
			if (otpMode.equals("d6")) {
				Mac mac = Mac.getInstance("HMACSHA1");
				mac.init(new SecretKeySpec(secretKey, ""));
				// E.g. 1,000,000,000 s with offset 0 and step 30 gives counter 33,333,333, encoded
				// as 8 big-endian bytes.
				long counter = (System.currentTimeMillis() / 1000 - offset)
						/ timeStep;
				byte[] digest = mac.doFinal(ByteBuffer.allocate(8)
						.putLong(counter).array());

				int binary;
				// The low nibble of the last byte picks a start of 0 to 15; a 20-byte SHA-1 digest
				// always has four bytes from there, and the mask clears the sign bit.
				int off = digest[digest.length - 1] & 0xf;
				binary = (readIntAt(digest, off) & 0x7fffffff);

				// With codeLength 6, 1,234,567,890 becomes 567,890; smaller results get leading
				// zeros in padCode.
				int otp = binary % (int) Math.pow(10, codeLength);
				r = padCode(otp);
			}
		}
		return r;
	}

	/**
	 * Reads four bytes big-endian; fewer than four remaining raises EOFException, wrapped as
	 * IllegalStateException.
	 */
	private static int readIntAt(byte[] bytes, int start) {
		DataInput in = new DataInputStream(new ByteArrayInputStream(bytes, start, bytes.length - start));
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * E.g. 4217 with codeLength 6 becomes "004217".
	 */
	private String padCode(int otp) {
		String result = Integer.toString(otp);
		for (int i = result.length(); i < codeLength; i++) {
			result = "0" + result;
		}
		return result;
	}

	public String getVersion() {
		return version;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getCodeLength() {
		return codeLength;
	}

	public int getTimeStep() {
		return timeStep;
	}

	public String getExpireDate() {
		return expireDate;
	}

	/**
	 * A worker sends a HEAD request and reads the Date header, while this thread polls once per
	 * second. Returns device seconds minus server seconds, or throws IOException on timeout or
	 * failure.
	 */
	public static long syncTime(int timeOut) throws Exception {
		Thread httpHead = new Thread() {
			@Override
			public final void run() {
				try {
					super.run();
					
					// Reset first so an early return, such as a missing Date header, is reported
					// as a failure.
					syncFailed = true;
					serverTime = 0;
                    
    				HttpHead httpRequest = new HttpHead("http://www.baidu.com/");  
    				HttpClient httpClient = new DefaultHttpClient();  
    				HttpParams httpParams = httpClient.getParams();
    				HttpConnectionParams.setConnectionTimeout(httpParams, syncTimeoutSeconds * 1000);
    				HttpConnectionParams.setSoTimeout(httpParams, syncTimeoutSeconds * 1000);
    				
				    Header dateHeader;
				    try {
				        HttpResponse httpResponse = httpClient.execute(httpRequest); 
				            
				        dateHeader = httpResponse.getLastHeader("Date");
				    } finally {
				        // Released in finally so connections close whether execute returns or
				        // throws.
				        httpClient.getConnectionManager().shutdown();
				    }
				    
				    if (dateHeader == null) {
				    	return;
				    }
				    
				    String strTime = dateHeader.getValue();
					
				    // A malformed date throws here and is caught below, leaving syncFailed true.
				    Date d = DateUtils.parseDate(strTime);
				    
				    serverTime = (d.getTime() / 1000);
				    syncFailed = false;
				} catch (Exception e) {
					e.printStackTrace();
					syncFailed = true;
				}
			}
		};
		
		// Must be assigned before start, because run reads it for both timeouts.
		syncTimeoutSeconds = timeOut;
		httpHead.start();
		// With timeOut 5 the loop checks six times over about five seconds; the worker may keep
		// running after the throw and write the static fields later.
		while (httpHead.isAlive()) {
			if (timeOut == 0) {
				throw new IOException();
			}
			Thread.sleep(1000);
			timeOut--;
		}
		
		if (syncFailed) {
			throw new IOException();
		}
		else {
			// E.g. device 1000 s and server 990 s give 10, so getCurrentCode(10) computes codes
			// with 990.
			return ((System.currentTimeMillis() / 1000) - serverTime);
		}
	}
	
	/**
	 * Hashes the IMEI, or the native device ID when the IMEI is empty or reading it throws, such
	 * as with a null context, missing permission or null IMEI.
	 */
	private static byte[] getDeviceKey() {
		byte[] ret = null;
		
		String deviceID = getDeviceID();
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = phoneMgr.getDeviceId();
			if (imei.equals("")) {
				ret = md5First8(deviceID);
			}
			else {
				ret = md5First8(imei);
			}
		} catch (Exception e) {
			ret = md5First8(deviceID);
		}
		
		return ret;
	}			
	
	/**
	 * Keeps 8 bytes because that is the DES key length.
	 */
	private static byte[] md5First8(final String input) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		md.reset();
		md.update(input.getBytes());
		byte[] digest = new byte[8];
		byte[] temp = md.digest();
		System.arraycopy(temp, 0, digest, 0, 8);
		return digest;
	}
	
	private static byte[] md5(final byte[] input) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}

		md.reset();
		md.update(input);
		return md.digest();
	}

	/**
	 * The 32-byte digest is used directly as an AES-256 key.
	 */
	private static byte[] sha256(final byte[] input) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA256");
		} catch (Exception e) {
			e.printStackTrace();
		}

		md.reset();
		md.update(input);
		return md.digest();
	}	
	
	/**
	 * Encrypt and decrypt both use the same fixed 8-byte IV, so the key alone is enough to reverse
	 * a layer.
	 */
	private static synchronized byte[] desCrypt(byte[] key, byte[] data,
			int mode) throws Exception {
		SecretKeySpec desKey = new SecretKeySpec(key, "DES");
		byte[] iv = new byte[8];
		IvParameterSpec ivs = new IvParameterSpec(iv);
		Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		desCipher.init(mode, desKey, ivs);

		return desCipher.doFinal(data);
	}
		
	// Always decrypts; the mode argument is ignored
	private static synchronized byte[] aesCrypt(byte[] key, byte[] data,
			int mode) throws Exception {
		SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
		byte[] iv = { 0x3a, (byte) 0xf7, 0x3f, 0x4b, (byte) 0xff, 0x4c,
				(byte) 0xc3, (byte) 0xc2, (byte) 0xb4, (byte) 0x8b, 0x51, 0x29,
				0x5f, 0x4e, (byte) 0x8d, 0x44 };
		IvParameterSpec ivs = new IvParameterSpec(iv);
		Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		aesCipher.init(Cipher.DECRYPT_MODE, aesKey, ivs);

		return aesCipher.doFinal(data);
	}


	private static byte[] hexToBytes(final String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
					.digit(s.charAt(i + 1), 16));
		}

		return data;
	}

	/**
	 * getCurrentTime's result feeds the AES key derivation in packToSecureString.
	 */
	private static native String getDeviceID();
	private static native String getCurrentTime();
}
