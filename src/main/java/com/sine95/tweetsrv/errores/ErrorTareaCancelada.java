/*
 * Fixed ERR_TAREA_CANCELADA error with no category or params.
 */
package com.sine95.tweetsrv.errores;

import org.zaldano.kernel.base.errores.IError;

public class ErrorTareaCancelada extends MensajeBase implements IError {

	public ErrorTareaCancelada() {
		super("ERR_TAREA_CANCELADA", null, "La tarea se ha cancelado");
	}

}
