/*
 * Validation for each operation type; each call returns the list of errors found for the object.
 */
package org.zaldano.kernel.base.service;

import java.util.List;

import org.zaldano.kernel.base.errores.IError;

public interface IValidator<T> {

	public List<IError> validateInsert(T obj);
	
	public List<IError> validateUpdate(T obj);
	
	public List<IError> validateDelete(T obj);
}
