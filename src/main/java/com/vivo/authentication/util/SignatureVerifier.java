/*
 * Checks an RSA signature over a string against a Base64 X.509-encoded public key, returning false
 * on any failure instead of throwing.
 */
package com.vivo.authentication.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {
	public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	public static boolean verifySignature(String text, String signatureStr, String publicKeyStr) {
		try {
			KeyFactory keyFac = KeyFactory.getInstance("RSA");
			byte[] rawKey = Base64.decode(publicKeyStr, Base64.NO_WRAP);
			PublicKey publicKey = keyFac.generatePublic(new X509EncodedKeySpec(rawKey));

			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initVerify(publicKey);
			// getBytes uses the platform default charset, so the signer must have encoded the text
			// the same way.
			signature.update(text.getBytes());
			byte[] sig = Base64.decode(signatureStr, Base64.NO_WRAP);

			return signature.verify(sig);
		} catch (Exception e) {
		}
		return false;
	}
}
