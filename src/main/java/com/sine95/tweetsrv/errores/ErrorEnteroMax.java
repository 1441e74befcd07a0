/*
 * Validation error ERR_ENTERO_MAX; for example campo edad with max 120 gives a message ending "es
 * mayor que el maximo 120".
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorEnteroMax extends MensajeBase implements IError {

	public ErrorEnteroMax(String clase, String campo, Long max) {
		super("ERR_ENTERO_MAX", EnumCategoriasErrores.Validacion, "El campo " + clase + "." + campo + " es mayor que el maximo " + max);
		param("clase", clase).param("campo", campo).param("max", max);
	}

}
