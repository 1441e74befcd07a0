/*
 * Warning for a key stored with a null value, keeping the key as param clave; being a warning, it
 * leaves Result.isOk unchanged.
 */
package com.sine95.tweetsrv.warnings;

import com.sine95.tweetsrv.errores.MensajeBase;

import org.zaldano.kernel.base.errores.IWarning;

public class WarningCacheElValorEsNulo extends MensajeBase implements IWarning {

	public WarningCacheElValorEsNulo(Object clave) {
		super("WARN_CACHE_VALOR_NULO", null, "La clave " + clave + " tiene valor nulo en el cache");
		param("clave", clave);
	}

}
