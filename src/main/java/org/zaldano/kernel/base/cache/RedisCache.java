/*
 * Cache backed by one Redis connection per instance. Each value is a string stored under
 * app_area_key, and a set stored under app_meta_area lists the keys so the cache can test
 * emptiness, list all entries and clear itself. Values go through the ConversorCache when one is
 * set; otherwise they are written with toString and read back as the raw string cast to T. Redis
 * failures are logged and become a miss, empty, null or no-op; getAllImpl also adds an
 * ErrorGeneral to its result.
 */
package org.zaldano.kernel.base.cache;

import com.sine95.tweetsrv.enums.AreasCache;
import com.sine95.tweetsrv.errores.ErrorGeneral;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.zaldano.kernel.base.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

public class RedisCache<T> extends CacheBase<T> {

	protected Jedis jedis = null;
	protected AreasCache area = null;
	protected String app;

	private final Logger log = LoggerFactory.getLogger(RedisCache.class);

	private RedisCache(Jedis jedis, AreasCache area, String app) {
		super();
		this.jedis = jedis;
		this.area = area;
		this.app = app;
	}

	/**
	 * Borrows a connection from the shared pool once UtilRedis.set has built it; otherwise jedis
	 * stays null and every Redis call ends in the logged catch. close hands the connection back.
	 */
	public static <T> RedisCache<T> getInstance(AreasCache area) {
		Jedis jed = null;
		if (UtilRedis.getJedisPool() != null) {
			jed = UtilRedis.getJedisPool().getResource();
		}
		return new RedisCache<>(jed, area, UtilRedis.getApp());
	}

	@Override
	public boolean isVacio() {
		// Empty means the meta set has no members, or that Redis could not be read.
		try {
			Set<String> smembers = jedis.smembers(getClaveMeta());
			if (smembers.size() ==0) {
				return true;
			}
			return false;
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
		return true;
	}
	
	@Override
	public void close() throws Exception {
		if (jedis != null)
			jedis.close();
	}

	/*
	 * 
	 * IMPLEMENTACIONES ESPECIFICAS DEL CACHE HASTA LLEGAR AQUI
	 * 
	 */

	@Override
	protected boolean containsKeyImpl(Object clave) {
		try {
			// A key counts as present only when its value string exists; the meta set is not
			// consulted.
			String string = jedis.get(getClave(clave));
			if (string != null) {
				return true;
			}
			return false;
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setImpl(Object clave, T datum) {
		try {
		    // The meta set keeps clave.toString() without the prefix, and getClave adds the prefix
		    // back whenever those members are read.
		    jedis.sadd(getClaveMeta(), clave.toString());
		    if (conversor != null) {
				jedis.set( getClave(clave), (String)conversor.convertFromObjToCacheData(datum));
		    } else {
				jedis.set( getClave(clave), datum.toString());
		    }
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
	}

	@Override
	protected T getImpl(Object clave) {
		try {
			if (conversor == null) {
				// Unchecked cast of the stored string; a missing key returns null.
				return (T) jedis.get(getClave(clave));
			} else {
				return conversor.convertCacheDataToObj(jedis.get(getClave(clave)));
			}

		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
		return null;
	}

	@Override
	protected Result<Map<Object, T>> getAllImpl() {
		Result<Map<Object, T>> res = new Result<>();
		try {
			// An empty cache is loaded first, and the loaded values reach Redis through set and
			// setImpl. Keys are then read back from the meta set as Strings. For example, with app
			// A and area B, key 7 is stored at A_B_7 and listed as "7" in A_meta_B, so the
			// returned map holds it under the String "7".
			if (isVacio()) {
				init();
			}
			Set<String> smembers = jedis.smembers(getClaveMeta());
			Map<Object, T> map= new HashMap<>();
			for (String clave : smembers) {
				map.put(clave, getImpl(clave));
			}
			res.setData(map);
			return res;
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
			res.addError(new ErrorGeneral(e));
		}
		return res;
	}

	@Override
	protected void resetImpl() {
		try {
			// Deletes each listed value key and its meta entry, then drops the meta set itself.
			Set<String> smembers = jedis.smembers(getClaveMeta());
			for (String clave : smembers) {
				removeImpl(clave);
			}
			jedis.del(getClaveMeta());
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
	}

	@Override
	protected void removeImpl(Object clave) {
		try {
			jedis.del(getClave(clave));
			// el conjunto meta guarda la clave sin prefijo
			jedis.srem(getClaveMeta(), clave.toString());
		} catch (Throwable e) {
			log.error("RedisCache-" + area + ":" + e.toString());
		}
	}

	private String getClave(Object clave) {
		return app + "_" + area + "_" + clave.toString();
	}

	private String getClaveMeta() {
		return app + "_meta_" + area.toString();
	}

}
