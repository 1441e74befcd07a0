/*
 * Validation error ERR_DECIMAL_PRECISION for a decimal over its allowed precision, with params
 * clase, campo and precision added in that order.
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorDecimalPrecision extends MensajeBase implements IError {

	public ErrorDecimalPrecision(String clase, String campo, Integer precision) {
		super("ERR_DECIMAL_PRECISION", EnumCategoriasErrores.Validacion, "El campo " + clase + "." + campo + " supera la precision " + precision);
		param("clase", clase).param("campo", campo).param("precision", precision);
	}

}
