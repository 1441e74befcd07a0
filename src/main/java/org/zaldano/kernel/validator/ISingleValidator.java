/*
 * Contract for a validator that is set up from a parameter map, then checks a bean and returns a
 * list of errors.
 */
package org.zaldano.kernel.validator;

import java.util.List;
import java.util.Map;

import org.zaldano.kernel.base.errores.IError;

public interface ISingleValidator
{
	public void init(Map<String, Object> params); 
	
	public List<IError> validate(Object bean);
}
