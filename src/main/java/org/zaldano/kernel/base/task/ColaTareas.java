package org.zaldano.kernel.base.task;

/**
 * Enumerado que indica la cola de tareas.
 */
public enum ColaTareas {
	DEFECTO;
}
