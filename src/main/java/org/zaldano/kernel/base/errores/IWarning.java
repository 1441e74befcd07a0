/*
 * Warnings with the same shape as IError and IInfo: a message, a code, parameters and a category
 * check.
 */
package org.zaldano.kernel.base.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import java.util.Map;

public interface IWarning {
	public String getMensaje();
	
	public String getCode();
	
	public Map<String, Object> getParams();
	
	public boolean isPerteneceCategoria(EnumCategoriasErrores categoria);
}
