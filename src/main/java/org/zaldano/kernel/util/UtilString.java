/*
 * Base64 helpers: one encodes raw bytes as Base64 text, the other decodes Base64 text and reads
 * the bytes as UTF-8.
 */
package org.zaldano.kernel.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class UtilString
{
	public static String getBase64FromArrayBytes(byte[] datos)
	{
		return Base64.getEncoder().encodeToString(datos);
	}

	public static String getStringFromBase64String(String base64)
	{
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

}
