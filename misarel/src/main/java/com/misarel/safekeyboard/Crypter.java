/*
 * DES (CBC, PKCS5 padding) for the white and root-app files, under the key and IV that Constants
 * holds, cut or zero-padded to DES's eight bytes.
 */
package com.misarel.safekeyboard;

import com.misarel.av.util.Constants;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypter {
	private static final Crypter INSTANCE = new Crypter();
	private SecretKeySpec key;
	private IvParameterSpec iv;

	public static Crypter getInstance() {
		return INSTANCE;
	}

	/** The one-time step of the first scan: sets up the key and IV from Constants. */
	public synchronized void initKey() {
		key = new SecretKeySpec(Arrays.copyOf(Constants.KEY.getBytes(), 8), "DES");
		iv = new IvParameterSpec(Arrays.copyOf(Constants.IV.getBytes(), 8));
	}

	public byte[] encryptDes(byte[] data) {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	/** The plain bytes; empty when the data can't be decrypted. */
	public byte[] decryptDes(byte[] data) {
		return run(Cipher.DECRYPT_MODE, data);
	}

	private synchronized byte[] run(int mode, byte[] data) {
		if (key == null) {
			initKey();
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(mode, key, iv);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
}
