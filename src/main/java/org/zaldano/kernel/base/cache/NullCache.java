/*
 * A cache that keeps nothing: writes are dropped, every key misses, and getAll returns an empty
 * map.
 */
package org.zaldano.kernel.base.cache;

import com.sine95.tweetsrv.enums.AreasCache;

import java.util.HashMap;
import java.util.Map;

import org.zaldano.kernel.base.Result;

public class NullCache<T> extends CacheBase<T> {

	/**
	 * Builds a new instance on each call; area is not used.
	 */
	public static <T> NullCache<T> getInstance(AreasCache area) {
		return new NullCache<>();
	}

	/*
	 * 
	 * IMPLEMENTACIONES ESPECIFICAS DEL CACHE HASTA LLEGAR AQUI
	 * 
	 */

	@Override
	protected boolean containsKeyImpl(Object clave) {
		return false;
	}

	@Override
	protected void setImpl(Object clave, T datum) {
	}

	@Override
	protected Result<Map<Object, T>> getAllImpl() {
		Result<Map<Object, T>> res = new Result<>();
		res.setData(new HashMap<>());
		return res;
	}
	
	@Override
	public boolean isVacio() {
		// Reporting not empty keeps get from ever running a bulk load. A lookup still reaches
		// autoFind for each key when one is set, because the value it finds is never kept.
		return false;
	}
	

	@Override
	protected void resetImpl() {
	}

	@Override
	protected T getImpl(Object clave) {
		return null;
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	protected void removeImpl(Object clave) {
	}


}
