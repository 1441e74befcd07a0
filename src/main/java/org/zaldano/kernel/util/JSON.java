/*
 * Static helpers over one shared Jackson ObjectMapper with default settings: stringify writes an
 * object as JSON text, parse reads text into a given class, and toMap converts an object straight
 * to a Map of plain values without going through text.
 */
package org.zaldano.kernel.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Conversiones entre objetos y JSON con Jackson.
 */
public class JSON
{
	private static final ObjectMapper mapper = new ObjectMapper();

	public static String stringify(Object obj) throws JsonProcessingException
	{
		return mapper.writeValueAsString(obj);
	}

	public static <T> T parse(String json, Class<T> tipo) throws IOException
	{
		return mapper.readValue(json, tipo);
	}

	/* El objeto como mapas y listas anidados */
	public static Map<String, Object> toMap(Object obj)
	{
		return mapper.convertValue(obj, new TypeReference<Map<String, Object>>() {});
	}

}
