package org.zaldano.kernel.base.cache;

import java.util.Map;

import org.zaldano.kernel.base.Result;

/**
 * AutoCloseable because an implementation may hold a connection that must be returned.
 */
public interface ICache<T> extends AutoCloseable {

	// obtenemos el elemento con o sin errores
	public Result<T> get(Object clave);

	// salvamos un elemento
	public ICache<T> set(Object clave, T datum);

	// obtener todos los elementos con o sin errores
	public Result<Map<Object, T>> getAll();

	// salvamos una coleccion de elementos en la cache
	public ICache<T> setAll(Map<Object, T> datum);

	public boolean isVacio();

	public void reset();

	/**
	 * Unlike get and set, removal takes a String key.
	 */
	public void remove(String clave);

}
