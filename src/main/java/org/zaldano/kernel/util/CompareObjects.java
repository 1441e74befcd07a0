/*
 * Compares an object with a JSON text by turning both into maps and walking them recursively. Each
 * differing path adds one ErrorDatumDistinto to a Result. Paths are dotted keys with bracketed
 * list indexes, such as a.b[2].c. Maps are compared only over the second map's keys, while lists
 * are checked over the lengths of both lists.
 */
package org.zaldano.kernel.util;

import com.sine95.tweetsrv.errores.ErrorDatumDistinto;
import com.sine95.tweetsrv.errores.ErrorGeneral;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.zaldano.kernel.base.Result;

public class CompareObjects 
{
	public static Result<Vacio> compare(Object objeto,String json)
	{
		Result<Vacio> res= new Result<>();
		try
		{
			Map<String,Object> obj   = JSON.toMap(objeto);
			// The JSON is first parsed into the object's own class, so both sides pass through the
			// same class mapping before being compared.
			Map<String,Object> obj2  = JSON.toMap(JSON.parse(json, objeto.getClass()));
			
			res.copyStatus(compareMaps("",obj,obj2));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			res.addError(new ErrorGeneral(e));
		}
		
		return res;
	}
	
	public static Result<Vacio> compareMaps(String base, Map<String,Object> obj, Map<String,Object> obj2)
	{
		Result<Vacio> res=new Result<>();
		
		// Only keys of the second map are visited, so keys present only in the first map are not
		// reported.
		for (String clave:obj2.keySet())
		{
			String neoBase=null;
			if (base.length()==0)
				neoBase=clave;
			else 
				neoBase=base+"."+clave;
			Object objA=obj.get(clave);
			Object objB=obj2.get(clave);
			if (objA instanceof List && objB != null)
			{
				res.copyStatus(compareList(neoBase,objA, objB));
			}
			else if (objA instanceof Map && objB != null)
			{
				res.copyStatus(compareMaps(neoBase,(Map<String,Object>)objA, (Map<String,Object>)objB));
			}
			else if ((objA != null)&&(objB !=null))
			{
				// Scalars are compared by their string form, so the number 1 and the string "1"
				// count as equal.
				if (!String.valueOf(objA).equals(String.valueOf(objB)))
				{
					res.addError(new ErrorDatumDistinto(neoBase,objA,objB));
				}
			}
			else if (objA != objB)
			{
				res.addError(new ErrorDatumDistinto(neoBase,objA,objB));
			}
		}
		return res;
	}
	
	public static Result<Vacio> compareList(String base,  Object obj_A, Object obj_B)
	{
		Result<Vacio> res=new Result<>();
		List lA = (List)obj_A;
		List lB = (List)obj_B;
		int n=0;
		for (Object objB:lB)
		{
			// Positions past the end of the first list are compared against null and so are
			// reported as differences.
			Object objA= n < lA.size() ? lA.get(n) : null;
			String neoBase= base+"["+n+"]";
			n++;
			if (objA instanceof List && objB != null)
			{
				res.copyStatus(compareList(neoBase,objA, objB));
			}
			else if (objA instanceof Map && objB != null)
			{
				res.copyStatus(compareMaps(neoBase,(Map<String,Object>)objA, (Map<String,Object>)objB));
			}
			else if ((objA != null)&&(objB !=null))
			{
				if (!String.valueOf(objA).equals(String.valueOf(objB)))
				{
					res.addError(new ErrorDatumDistinto(neoBase,objA,objB));
				}
			}
			else if (objA != objB)
			{
				res.addError(new ErrorDatumDistinto(neoBase,objA,objB));
			}
		}
		// los elementos de la primera lista que la segunda no tiene
		for (; n < lA.size(); n++)
			res.addError(new ErrorDatumDistinto(base+"["+n+"]",lA.get(n),null));
		
		return res;
	}

}
