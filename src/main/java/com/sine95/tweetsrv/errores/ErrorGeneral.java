/*
 * Wraps any Throwable as ERR_GENERAL without category, using its toString.
 */
package com.sine95.tweetsrv.errores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorGeneral extends MensajeBase implements IError {

	public ErrorGeneral(Throwable e) {
		super("ERR_GENERAL", null, "Error general: " + e);
		param("excepcion", e);
	}

}
