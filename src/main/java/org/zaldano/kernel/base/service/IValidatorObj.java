/*
 * Validates an object in one call and returns its errors as a list.
 */
package org.zaldano.kernel.base.service;

import java.util.List;

import org.zaldano.kernel.base.errores.IError;

public interface IValidatorObj<T> {

	public List<IError> validate(T obj);
}
