/*
 * Holds the process-wide Redis configuration and the connection pool built from it, both in static
 * fields. set must run first: RedisCache.getInstance takes connections from this pool and names
 * its keys with getApp.
 */
package org.zaldano.kernel.base.cache;

import ch.qos.logback.core.util.Duration;

import com.sine95.tweetsrv.config.RedisConfiguration;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class UtilRedis {

	// configuracion
	private static RedisConfiguration redisConfiguration;
	// pool
	private static JedisPool jedisPool;

	public static void set(RedisConfiguration redisConfiguration) {
		UtilRedis.redisConfiguration = redisConfiguration;
		JedisPoolConfig poolConfig = new JedisPoolConfig();
		poolConfig.setMaxTotal(redisConfiguration.getMaxTotal());
		poolConfig.setMaxIdle(redisConfiguration.getMaxIdle());
		poolConfig.setMinIdle(redisConfiguration.getMinIdle());
		poolConfig.setTestOnBorrow(redisConfiguration.getTestOnBorrow());
		poolConfig.setTestOnReturn(redisConfiguration.getTestOnReturn());
		poolConfig.setTestWhileIdle(redisConfiguration.getTestWhileIdle());
		// The configuration gives these times in seconds; logback's Duration converts them to the
		// milliseconds the pool setters take.
		poolConfig.setMinEvictableIdleTimeMillis(Duration
				.buildBySeconds(redisConfiguration.getMinEvictableIdleTimeInSecs()).getMilliseconds());

		poolConfig.setTimeBetweenEvictionRunsMillis(Duration
				.buildBySeconds(redisConfiguration.getTimeBetweenEvictionRunsInSecs()).getMilliseconds());
		poolConfig.setNumTestsPerEvictionRun(redisConfiguration.getNumTestsPerEvictionRun());
		poolConfig.setBlockWhenExhausted(redisConfiguration.getBlockWhenExhausted());
		// Host, port and password come from the configuration; the fourth argument is the Jedis
		// timeout of 1000 milliseconds.
		jedisPool = new JedisPool(poolConfig, redisConfiguration.getUrl(), redisConfiguration.getPort(),
				1000, redisConfiguration.getPass());
	}

	public static JedisPool getJedisPool() {
		return jedisPool;
	}

	public static String getApp() {
		// Reads the stored configuration, so it throws NullPointerException if set has not run
		// yet.
		return redisConfiguration.getApp();
	}

}
