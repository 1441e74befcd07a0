package org.zaldano.kernel.base.task;

/**
 * DEFECTO is the only value declared.
 */
public enum ColaTareas {
	DEFECTO;
}
