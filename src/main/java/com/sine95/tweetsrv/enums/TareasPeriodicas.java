package com.sine95.tweetsrv.enums;

/**
 * Tareas periodicas; la cola TAREAS_PERIODICAS tiene un hilo por cada una.
 */
public enum TareasPeriodicas {
	/**
	 * Each constant adds one thread to the TAREAS_PERIODICAS queue, as ServicioTareasTest checks.
	 */
	Informes
}
