package com.baidu.drapi.drps.common.utils.md5;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Computes an MD5 sum of data passing through it. Note that read operations
 * cannot be done in parallel, because they would be corrupted.
 */
public class MD5InputStream extends FilterInputStream {
	private MD5 md5;

	public MD5InputStream(InputStream in) {
		super(in);
		md5 = new MD5();
	}

	/**
	 * Only byte values 0 to 255 go into the digest; end of stream (-1) does not.
	 */
	public int read() throws IOException {
		int c = in.read();
		if (c == -1) {
			c = -1;
		} else if ((c & ~0xFF) != 0) {
			System.out
					.println("MD5InputStream.read() got character with (c & ~0xff) != 0)!");
		} else {
			md5.Update(c);
		}
		return c;
	}

	/**
	 * read(byte[]) also lands here; skip() is inherited and its bytes are not hashed.
	 */
	public int read(byte[] bytes, int offset, int length) throws IOException {
		int r = in.read(bytes, offset, length);
		if (r != -1) {
			// Hashes only the r bytes actually read, not the whole requested length.
			md5.Update(bytes, offset, r);
		}
		return r;
	}

	public byte[] hash() {
		return (md5.Final());
	}

	public MD5 getMD5() {
		return md5;
	}

	/**
	 * Hashes the file named by the last argument with MessageDigest, not with MD5InputStream.
	 */
	public static void main(String[] arg) {
		try {
			// create a large buffer
			byte[] buf = new byte[65536];
			// the last argument is the file name
			String filename = arg[arg.length - 1];

			InputStream in = new BufferedInputStream(new FileInputStream(
					filename));
			MessageDigest digest = MessageDigest.getInstance("MD5");

			while (true) {
				int num_read = in.read(buf);
				if (num_read == -1) {
					// done reading; print result, clean up and quit
					System.out.println(MD5.asHex(digest.digest()) + "  "
							+ filename);
					in.close();
					return;
				}
				// feed the buffer to the digest
				digest.update(buf, 0, num_read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
