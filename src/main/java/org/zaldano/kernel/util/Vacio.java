package org.zaldano.kernel.util;

/**
 * Representa un objeto vacío.
 */
public class Vacio {

}
