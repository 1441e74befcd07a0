/*
 * Stores the code, message and category of an error or warning, fixed at construction, plus a map
 * of named params that subclass constructors fill through chained param calls; getParams hands out
 * that same map.
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lo comun de errores y avisos: codigo, mensaje, parametros por nombre y categoria.
 */
public abstract class MensajeBase {

	private final String code;
	private final String mensaje;
	private final EnumCategoriasErrores categoria;
	/**
	 * LinkedHashMap keeps params in the order param was called; a repeated name replaces the value
	 * but keeps its first position.
	 */
	private final Map<String, Object> params = new LinkedHashMap<>();

	protected MensajeBase(String code, EnumCategoriasErrores categoria, String mensaje) {
		this.code = code;
		this.categoria = categoria;
		this.mensaje = mensaje;
	}

	protected MensajeBase param(String nombre, Object valor) {
		params.put(nombre, valor);
		return this;
	}

	public String getMensaje() {
		return mensaje;
	}

	public String getCode() {
		return code;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public boolean isPerteneceCategoria(EnumCategoriasErrores categoria) {
		// A message without category returns false for every argument, null included.
		return this.categoria != null && this.categoria == categoria;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [code=" + code + ", mensaje=" + mensaje + ", params=" + params + "]";
	}

}
