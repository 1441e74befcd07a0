package org.zaldano.kernel.base.cache.impl;

/**
 * Empty class with no members; this file declares no fields or methods.
 */
public class Vacio {

}
