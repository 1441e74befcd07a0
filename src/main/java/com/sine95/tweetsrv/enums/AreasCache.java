package com.sine95.tweetsrv.enums;

/**
 * Areas de cache; Security guarda los permisos que usan los controladores.
 */
public enum AreasCache {
	/**
	 * Instance key for MapCache, NullCache and RedisCache, and part of the Redis key names.
	 */
	Security
}
