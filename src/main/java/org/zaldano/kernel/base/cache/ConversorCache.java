package org.zaldano.kernel.base.cache;

/**
 * Converts between cached objects and the stored form; RedisCache casts the stored form to String.
 */
public interface ConversorCache<T> {

	// conversiones de datos desde el repositorio (Redis) a objetos de datos

	public Object convertFromObjToCacheData(T datos);

	public T convertCacheDataToObj(Object datos);

}
