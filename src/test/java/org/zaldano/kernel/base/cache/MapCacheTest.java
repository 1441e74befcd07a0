/*
 * Unit tests of MapCache for the Security area, all using the instance getInstance returns, so
 * each test first clears the AutoFind and resets. They check loading from an AutoFind source,
 * keeping found values, warnings when there is no source, reads during concurrent writes, and a
 * NullCache that asks its source on every get.
 */
package org.zaldano.kernel.base.cache;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.enums.AreasCache;
import com.sine95.tweetsrv.warnings.WarningCacheClaveNoEncontrada;
import com.sine95.tweetsrv.warnings.WarningCacheElValorEsNulo;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zaldano.kernel.base.Result;

class MapCacheTest {

	/* Fuente que carga a y b, y en find da "find-clave" salvo para "nada" */
	static class Fuente implements AutoFind<String> {
		/**
		 * Counts find calls so a test can tell a cache hit from a lookup in the source.
		 */
		int finds;

		public Result<String> find(Object clave) {
			finds++;
			Result<String> res = new Result<>();
			res.setData("nada".equals(clave) ? null : "find-" + clave);
			return res;
		}

		public Result<Map<Object, String>> init() {
			Result<Map<Object, String>> res = new Result<>();
			res.setData(new HashMap<>(Map.of("a", "A", "b", "B")));
			return res;
		}
	}

	MapCache<String> cache = MapCache.getInstance(AreasCache.Security);

	@BeforeEach
	void vacia() {
		// AutoFind is cleared before reset so that reset cannot reload from a Fuente left by an
		// earlier test.
		cache.setAutoFind(null);
		cache.reset();
	}

	@Test
	void cargaBuscaYGuardaConAutoFind() {
		Fuente fuente = new Fuente();
		cache.setAutoFind(fuente);
		assertEquals(Map.of("a", "A", "b", "B"), cache.getAll().getData());
		assertEquals("A", cache.get("a").getData());
		// Zero finds: a came from init, not from find.
		assertEquals(0, fuente.finds);

		assertEquals("find-x", cache.get("x").getData());
		assertEquals("find-x", cache.get("x").getData());
		// The second get of x is a hit, so finds stays at 1.
		assertEquals(1, fuente.finds);
		assertNull(cache.get("nada").getData());
		assertNull(cache.get("nada").getData());
		// A null from find is not kept: each get of nada calls find again, taking finds from 1 to
		// 3.
		assertEquals(3, fuente.finds);

		cache.set("c", "C").setAll(Map.of("d", "D"));
		cache.remove("a");
		Map<Object, String> todo = cache.getAll().getData();
		// Changing the map that getAll returned must not reach the cache; e is absent from the
		// next getAll.
		todo.put("e", "E");
		assertEquals(Map.of("b", "B", "c", "C", "d", "D", "x", "find-x"), cache.getAll().getData());

		cache.reset();
		// With a source set, reset reloads only init's a and b, dropping c, d and x.
		assertEquals(Map.of("a", "A", "b", "B"), cache.getAll().getData());
	}

	@Test
	void avisosSinAutoFindYConValorNulo() {
		Result<String> res = cache.get("x");
		assertTrue(res.isOk());
		assertNull(res.getData());
		assertInstanceOf(WarningCacheClaveNoEncontrada.class, res.getWarnings().get(0));

		cache.set("n", null);
		res = cache.get("n");
		assertTrue(res.isOk());
		assertEquals(1, res.getWarnings().size());
		assertInstanceOf(WarningCacheElValorEsNulo.class, res.getWarnings().get(0));
	}

	@Test
	void leeMientrasOtroHiloEscribe() throws Exception {
		Thread escritor = new Thread(() -> {
			for (int i = 0; i < 20000; i++)
				cache.set(i, "v" + i);
		});
		escritor.start();
		// Every getAll during the 20000 puts must give a Result without errors.
		while (escritor.isAlive())
			assertTrue(cache.getAll().isOk());
		assertEquals(20000, cache.getAll().getData().size());
	}

	@Test
	void nullCachePreguntaSiempreAAutoFind() {
		Fuente fuente = new Fuente();
		NullCache<String> nula = NullCache.getInstance(AreasCache.Security);
		nula.setAutoFind(fuente);
		assertEquals("find-a", nula.get("a").getData());
		assertEquals("find-a", nula.get("a").getData());
		// NullCache keeps nothing: both gets reach find, and getAll is empty.
		assertEquals(2, fuente.finds);
		assertTrue(nula.getAll().getData().isEmpty());
	}

}
