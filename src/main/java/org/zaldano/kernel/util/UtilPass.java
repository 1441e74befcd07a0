/*
 * Hashes a password with SHA3-512 over its UTF-8 bytes and returns the digest in Base64. The
 * result depends only on the password, so equal passwords always give equal strings.
 */
package org.zaldano.kernel.util;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilPass
{
	private static String MODO_CIFRADO="SHA3-512";
	
	public static String getPassHasheado(String pass) throws JsonProcessingException, 
	UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
	{
		// The runtime must provide SHA3-512, otherwise getInstance throws
		// NoSuchAlgorithmException.
		MessageDigest md = MessageDigest.getInstance(MODO_CIFRADO);
		byte[] digest = md.digest(pass.getBytes("UTF-8"));
		return UtilString.getBase64FromArrayBytes(digest);
	}

}
