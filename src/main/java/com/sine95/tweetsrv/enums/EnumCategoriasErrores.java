package com.sine95.tweetsrv.enums;

/**
 * Categorias de los errores; Validacion agrupa los de los validadores de campos.
 */
public enum EnumCategoriasErrores {
	/**
	 * Messages built with a null category belong to none of these.
	 */
	Validacion
}
