/*
 * Error ERR_DATUM_DISTINTO with no category, naming a field and its two differing values in the
 * message and in params.
 */
package com.sine95.tweetsrv.errores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorDatumDistinto extends MensajeBase implements IError {

	public ErrorDatumDistinto(String campo, Object valor1, Object valor2) {
		super("ERR_DATUM_DISTINTO", null, "El dato " + campo + " es distinto: " + valor1 + " / " + valor2);
		param("campo", campo).param("valor1", valor1).param("valor2", valor2);
	}

}
