/*
 * Hooks that may change an entity before or after insert or update, and before delete.
 */
package org.zaldano.kernel.base.service;

public interface ITransform<T> {

	public T transformPreInsert(T obj);
	
	public T transformPostInsert(T obj);
	
	public T transformPreUpdate(T obj);
	
	public T transformPostUpdate(T obj);
	
	public T transformPreDelete(T obj);
}
