package org.zaldano.kernel.base.cache.impl;

/**
 * Representa un objeto vacío.
 */
public class Vacio {

}
