/*
 * Validation error ERR_ENTERO_MIN; for example campo edad with min 0 gives a message ending "es
 * menor que el minimo 0".
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorEnteroMin extends MensajeBase implements IError {

	public ErrorEnteroMin(String clase, String campo, Long min) {
		super("ERR_ENTERO_MIN", EnumCategoriasErrores.Validacion, "El campo " + clase + "." + campo + " es menor que el minimo " + min);
		param("clase", clase).param("campo", campo).param("min", min);
	}

}
