/*
 * Validation error ERR_FORMATO for text that is not a number, keeping the rejected text as param
 * valor.
 */
package com.sine95.tweetsrv.errores;

import com.sine95.tweetsrv.enums.EnumCategoriasErrores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorFormato extends MensajeBase implements IError {

	public ErrorFormato(String clase, String campo, String valor) {
		super("ERR_FORMATO", EnumCategoriasErrores.Validacion, "El campo " + clase + "." + campo + " no tiene formato de numero: " + valor);
		param("clase", clase).param("campo", campo).param("valor", valor);
	}

}
