/*
 * Extends ICache with accessors for the AutoFind loader and ConversorCache converter that a cache
 * uses.
 */
package org.zaldano.kernel.base.cache;

public interface ICacheExt<T> extends ICache<T> {

	AutoFind<T> getAutoFind();

	public void setAutoFind(AutoFind<T> autoFind);

	ConversorCache<T> getConversor();

	public void setConversor(ConversorCache<T> conversor);

}
