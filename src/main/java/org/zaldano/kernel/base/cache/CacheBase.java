/*
 * Template for caches: get, init, set, setAll, reset and remove hold the shared logic and locking,
 * and subclasses store the data through the Impl hooks. An optional AutoFind bulk-loads an empty
 * cache and fetches single missing keys on demand. The ConversorCache is only kept here for
 * subclasses to use. Outcomes come back as Result objects that carry data plus warnings or errors.
 */
package org.zaldano.kernel.base.cache;

import com.sine95.tweetsrv.warnings.WarningCacheClaveNoEncontrada;
import com.sine95.tweetsrv.warnings.WarningCacheElValorEsNulo;

import java.util.Map;

import org.zaldano.kernel.base.Result;
import org.zaldano.kernel.util.Vacio;

public abstract class CacheBase<T> implements ICacheExt<T> {

	protected AutoFind<T> autoFind = null;
	protected ConversorCache<T> conversor = null;

	@Override
	public void setAutoFind(AutoFind<T> autoFind) {
		this.autoFind = autoFind;
	}

	@Override
	public void setConversor(ConversorCache<T> conversor) {
		this.conversor = conversor;
	}

	@Override
	public AutoFind<T> getAutoFind() {
		return autoFind;
	}

	@Override
	public ConversorCache<T> getConversor() {
		return conversor;
	}

	@Override
	public Result<T> get(Object clave) {
		// Lookup order: fill an empty cache through init; read the key if present, adding a
		// warning when its value is null; otherwise ask autoFind and store a non-null value it
		// finds; otherwise warn that the key is missing.
		Result<T> res = new Result<>();
		// si el cache esta vacio hay que cargarlo en la primera llamada
		if (isVacio()) {
			Result<Vacio> init = init();
			if (!init.isOk()) {
				res.setInfoEWI(init);
			}
		}
		T obj = null;
		if (containsKeyImpl(clave)) {
			obj = getImpl(clave);
			if (obj == null) {
				res.addWarning(new WarningCacheElValorEsNulo(clave));
			}
		} else {
			if (autoFind != null) {
				// The result from autoFind replaces res, so its own warnings and errors are the
				// ones returned, not anything recorded from init above.
				res = autoFind.find(clave);
				if (res.isOk() && res.getData() != null) {
					obj = res.getData();
					set(clave, obj);
				}
			} else {
				res.addWarning(new WarningCacheClaveNoEncontrada(clave));
			}
		}
		res.setData(obj);
		return res;
	}

	/**
	 * Does nothing unless an AutoFind is set and the cache is empty. Every loaded entry goes
	 * through set, so each write takes the instance lock. On failure, the loader's messages are
	 * copied into the result and nothing is stored.
	 */
	protected Result<Vacio> init() {
		Result<Vacio> res = new Result<>();
		if (autoFind != null && isVacio()) {
			Result<Map<Object, T>> init = autoFind.init();
			if (init.isOk()) {
				Map<Object, T> data = init.getData();
				for (Map.Entry<Object, T> datum : data.entrySet()) {
					this.set(datum.getKey(), datum.getValue());
				}
			} else {
				res.setInfoEWI(init);
			}
		}
		return res;
	}

	@Override
	public ICache<T> set(Object clave, T datum) {
		// Writes lock on the cache instance; MapCache's reads take the same lock.
		synchronized (this) {
			setImpl(clave, datum);
		}
		return this;
	}

	@Override
	public Result<Map<Object, T>> getAll() {
		return getAllImpl();
	}

	@Override
	public ICache<T> setAll(Map<Object, T> data) {
		// The whole map is written during a single hold of the lock, so no other locked write can
		// interleave with it.
		synchronized (this) {
			for (Map.Entry<Object, T> entry : data.entrySet()) {
				setImpl(entry.getKey(), entry.getValue());
			}
			return this;
		}
	}

	@Override
	public void reset() {
		synchronized (this) {
			// Clearing and reloading run under one hold of the lock, so no other locked write
			// lands between them.
			resetImpl();
			init();
		}
	}

	@Override
	public void remove(String clave) {
		synchronized (this) {
			removeImpl(clave);
		}
	}

	/**
	 * Storage hooks for subclasses; set, setAll, reset and remove call the write hooks while
	 * holding the instance lock.
	 */
	protected abstract boolean containsKeyImpl(Object clave);

	protected abstract void setImpl(Object clave, T datum);

	protected abstract Result<Map<Object, T>> getAllImpl();

	protected abstract void resetImpl();

	protected abstract void removeImpl(Object clave);

	protected abstract T getImpl(Object clave);

}
