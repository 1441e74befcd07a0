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
			String stringify = JSON.stringify(map);
			T data = JSON.parse(stringify,tipo);
			res.add(data);
		}
		return res;
	}

}
