/*
 * Warning for a key missing from a cache, keeping the key as param clave; being a warning, it
 * leaves Result.isOk unchanged.
 */
package com.sine95.tweetsrv.warnings;

import com.sine95.tweetsrv.errores.MensajeBase;

import org.zaldano.kernel.base.errores.IWarning;

public class WarningCacheClaveNoEncontrada extends MensajeBase implements IWarning {

	public WarningCacheClaveNoEncontrada(Object clave) {
		super("WARN_CACHE_CLAVE_NO_ENCONTRADA", null, "La clave " + clave + " no esta en el cache");
		param("clave", clave);
	}

}
