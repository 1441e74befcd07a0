/*
 * Contract for an error: a message, a code, a parameter map, and a check for whether it belongs to
 * a category.
 */
package org.zaldano.kernel.base.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import java.util.Map;

public interface IError {
	public String getMensaje();
	
	public String getCode();
	
	public Map<String, Object> getParams();
	
	public boolean isPerteneceCategoria(EnumCategoriasErrores categoria);
}
