/*
 * Validation error ERR_DECIMAL_ESCALA; for example clase Pedido, campo importe, escala 2 gives "El
 * campo Pedido.importe supera la escala 2".
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorDecimalEscala extends MensajeBase implements IError {

	public ErrorDecimalEscala(String clase, String campo, Integer escala) {
		super("ERR_DECIMAL_ESCALA", EnumCategoriasErrores.Validacion, "El campo " + clase + "." + campo + " supera la escala " + escala);
		param("clase", clase).param("campo", campo).param("escala", escala);
	}

}
