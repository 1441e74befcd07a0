package org.zaldano.kernel.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto de cada hilo: los datos de la peticion en curso guardados por clave.
 */
public class Contexto {

	/**
	 * One context per thread. init replaces the previous one and drops its data.
	 */
	private static final ThreadLocal<Contexto> actual = new ThreadLocal<>();

	private final Map<String, Object> datos = new HashMap<>();

	/**
	 * Comienza un contexto vacio para el hilo actual.
	 */
	public static Contexto init() {
		Contexto ctx = new Contexto();
		actual.set(ctx);
		return ctx;
	}

	/**
	 * Null in a thread where init was never called.
	 */
	public static Contexto get() {
		return actual.get();
	}

	public void put(String clave, Object valor) {
		datos.put(clave, valor);
	}

	@SuppressWarnings("unchecked")
	public <T> T getAs(String clave) {
		return (T) datos.get(clave);
	}

}
