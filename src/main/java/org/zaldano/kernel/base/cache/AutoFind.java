package org.zaldano.kernel.base.cache;

import java.util.Map;

import org.zaldano.kernel.base.Result;

/**
 * Source of truth behind a cache: init returns the full data set, find returns one missing entry.
 */
public interface AutoFind<T> {

	//cargar uno en concreto si "init()" ha sido insuficiente o no esta implementado
	public  Result<T> find(Object clave);
	
	//para recargar todo el cache
	public Result<Map<Object, T>> init();

}
