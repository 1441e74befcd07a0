/*
 * Converts each map in a list into an instance of the given class by a round trip through JSON
 * text, keeping the list order.
 */
package org.zaldano.kernel.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UtilMap
{
	public static <T> List<T> convertListOfMapTo(List<Map<String,Object>> list, Class<T> tipo) throws IOException
	{
		List<T> res=new ArrayList<>();
		for (Map<String,Object> map:list)
		{ 
			res.add(JSON.parse(JSON.stringify(map),tipo));
		}
		return res;
	}

}
