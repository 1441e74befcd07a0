package org.zaldano.kernel.base.cache;

import com.sine95.tweetsrv.enums.AreasCache;

import java.util.HashMap;
import java.util.Map;

import org.zaldano.kernel.base.Result;

/**
 * In-memory cache, one shared instance per area.
 */
public class MapCache<T> extends CacheBase<T> {

	/**
	 * A plain HashMap, guarded by getInstance's class lock, so one area always gets one instance.
	 */
	private static Map<AreasCache, MapCache<?>> caches = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> MapCache<T> getInstance(AreasCache area) {
		MapCache<T> res = (MapCache<T>) caches.get(area);
		if (res == null) {
			res = new MapCache<>();
			caches.put(area, res);
		}
		return res;
	}

	private Map<Object, T> cache = new HashMap<>();

	private MapCache() {
		super();
	}

	/*
	 * AUTO FIND
	 */
	
	//add autofind capability
	@Override
	public void setAutoFind(AutoFind<T> autoFind) {
		super.setAutoFind(autoFind);
		// el cache comienza vacio; se carga en cuanto hay autofind
		init();
	}

		
	/*
	 * 
	 * IMPLEMENTACIONES ESPECIFICAS DEL CACHE HASTA LLEGAR AQUI
	 * 
	 */

	@Override
	protected synchronized boolean containsKeyImpl(Object clave) {
		// Uses the key set, so a key mapped to null still counts as present.
		return cache.keySet().contains(clave);
	}

	@Override
	protected void setImpl(Object clave, T datum) {
		cache.put(clave, datum);
	}

	@Override
	protected synchronized Result<Map<Object, T>> getAllImpl() {
		Result<Map<Object, T>> res = new Result<>();
		// Returns a copy, so callers cannot change the cache through the map.
		res.setData(new HashMap<>(cache));
		return res;
	}
	
	@Override
	public boolean isVacio() {
		Result<Map<Object,T>> allImpl = this.getAllImpl();
		if (allImpl.isOk() && allImpl.getData().size() >0) {
			//no esta vacio;
			return false;
		}
		return true;
	}
	

	@Override
	protected void resetImpl() {
		cache.clear();
	}

	@Override
	protected synchronized T getImpl(Object clave) {
		return cache.get(clave);
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	protected void removeImpl(Object clave) {
		cache.remove(clave);
	}

}
