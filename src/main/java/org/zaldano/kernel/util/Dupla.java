/*
 * Pair of two values of independent types, set only by the constructor.
 */
package org.zaldano.kernel.util;

/**
 * Pareja de dos objetos.
 */
public class Dupla<A, B>
{
	private A obj1;
	private B obj2;

	public Dupla(A obj1, B obj2)
	{
		this.obj1 = obj1;
		this.obj2 = obj2;
	}

	public A getObj1()
	{
		return obj1;
	}

	public B getObj2()
	{
		return obj2;
	}

}
