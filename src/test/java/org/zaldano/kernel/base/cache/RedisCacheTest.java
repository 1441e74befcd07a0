/*
 * Integration test against a live Redis server: two RedisCache instances of the Security area,
 * with an app prefix unique to each run, must see each other's writes because the data lives in
 * Redis. It checks the key layout, the set of keys kept under the meta key, removal and reset.
 */
package org.zaldano.kernel.base.cache;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.config.RedisConfiguration;
import com.sine95.tweetsrv.enums.AreasCache;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/* Usa el redis-server de REDIS_HOST:REDIS_PORT (localhost:6379 por defecto) */
class RedisCacheTest {

	static final String HOST = System.getenv().getOrDefault("REDIS_HOST", "localhost");
	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379"));

	static class Conversor implements ConversorCache<Set<String>> {
		/**
		 * Stores a set as its sorted elements joined by commas, so {PUBLIC, ADMIN} becomes
		 * ADMIN,PUBLIC; reading splits the text back into a set.
		 */
		public Object convertFromObjToCacheData(Set<String> datos) {
			return String.join(",", new TreeSet<>(datos));
		}

		public Set<String> convertCacheDataToObj(Object datos) {
			return new TreeSet<>(Arrays.asList(((String) datos).split(",")));
		}
	}

	@Test
	void guardaEnRedisYOtraInstanciaLoVe() throws Exception {
		RedisConfiguration cfg = new RedisConfiguration();
		cfg.setUrl(HOST);
		cfg.setPort(PORT);
		// The nanoTime suffix keeps the keys of separate runs from meeting.
		String app = "kerneltest" + System.nanoTime();
		cfg.setApp(app);
		UtilRedis.set(cfg);
		String meta = app + "_meta_Security";
		// try-with-resources closes both caches and the Jedis client even when an assertion fails.
		try (RedisCache<Set<String>> uno = RedisCache.getInstance(AreasCache.Security);
				RedisCache<Set<String>> otro = RedisCache.getInstance(AreasCache.Security);
				Jedis jedis = new Jedis(HOST, PORT)) {
			uno.setConversor(new Conversor());
			otro.setConversor(new Conversor());
			uno.set("u1", Set.of("PUBLIC", "ADMIN")).set("u2", Set.of("PUBLIC"));
			assertEquals("ADMIN,PUBLIC", jedis.get(app + "_Security_u1"));
			assertEquals(Set.of("u1", "u2"), jedis.smembers(meta));

			assertEquals(Set.of("ADMIN", "PUBLIC"), otro.get("u1").getData());
			assertEquals(Map.of("u1", Set.of("ADMIN", "PUBLIC"), "u2", Set.of("PUBLIC")), otro.getAll().getData());

			otro.remove("u1");
			assertFalse(jedis.exists(app + "_Security_u1"));
			assertEquals(Set.of("u2"), jedis.smembers(meta));
			// uno reads from Redis, so it sees the removal made through otro.
			assertNull(uno.get("u1").getData());

			uno.reset();
			assertFalse(jedis.exists(app + "_Security_u2"));
			assertFalse(jedis.exists(meta));
			// reset through uno deleted the value keys and the meta key, so otro sees an empty
			// cache.
			assertTrue(otro.isVacio());
		}
	}

}
