package org.zaldano.kernel.base.task;

/**
 * Enumerado que indica el estado de un ticket.
 *
 */
public enum StatusTask {
	//El ticket esta encolado a la espera de ejecutar.
	ENCOLADO, 
	//El ticket se esta ejecutando en uno de los hilos.
	EJECUTANDO, 
	//El ticket se ha finalizado.
	FINALIZADO
}
