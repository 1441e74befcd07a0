package com.sine95.tweetsrv.enums;

/**
 * Colas de hilos de ServicioTareas.
 */
public enum ColaHilos {
	/**
	 * Thread names start with "Cola:" plus this name. Renaming a constant changes them.
	 */
	DEFECTO, TAREAS_PERIODICAS
}
