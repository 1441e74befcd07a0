package org.zaldano.kernel.validator.impl;

import com.sine95.tweetsrv.errores.ErrorEnteroMax;
import com.sine95.tweetsrv.errores.ErrorEnteroMin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.zaldano.kernel.base.errores.IError;
import org.zaldano.kernel.validator.ISingleValidator;

/**
 * Implementación de {@link ISingleValidator} que valida un campo de tipo entero.
 */
public class EnteroValidator implements ISingleValidator
{
	private String clase;
	private String campo;
	private Long min;
	private Long max;
	
	public EnteroValidator()
	{
		super();
	}

	public EnteroValidator(String clase, String campo, Long min, Long max)
	{
		super();
		this.clase = clase;
		this.campo = campo;
		this.min = min;
		this.max = max;
	}

	/**
	 * {@inheritDoc}
	 * Se pasan al validador las variables necesarias para definir un entero.
	 *
	 * @param params 
	 * 			parametros/valores necesarios para validación. En ellos están contenidos los campos a los que se aplica la validación,
	 * 			la clase del campo, y los atributos necesarios para la validación.				
	 * @see org.zaldano.kernel.validator.ISingleValidator#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, Object> params)
	{
		this.clase = (String) params.get("clase");
		this.campo = (String) params.get("campo");
		// Accepts Integer or Long values only; anything else, including a String, leaves the bound
		// null and disables that check.
		this.min = toLong(params.get("min"));
		this.max = toLong(params.get("max"));
	}
	
	
	/**
	 * {@inheritDoc}
	 * Realiza las validaciones de máximos y mínimos. Se transforma el valor del campo a un long, para poderlo comparar con
	 * los mínimos/máximos definidos como long. Si se produce algún caso de error, se añade el error correspondiente a la lista 
	 * de errores.
	 */
	@Override
	public List<IError> validate(Object bean)
	{
		List<IError> res = new ArrayList<IError>();
		
		BeanMap objBean = new BeanMap(bean);		
		
		Object objAux = objBean.get(campo);
		if (objAux!=null)
		{
			// Values that are neither Integer nor Long give null here and are skipped without any
			// error.
			Long valor = toLong(objAux);
			if (valor!=null)
			{
				// Both bounds are inclusive and optional; a value breaking both would add both
				// errors.
				if (min!=null && valor < min)
				{
					res.add(new ErrorEnteroMin(clase, campo, min));					
				}
				
				if (max!=null && valor > max)
				{
					res.add(new ErrorEnteroMax(clase, campo, max));					
				}
			}

		}
		
		return res;
	}
	
	/**
	 * Widens Integer to Long so both types compare against the long bounds; any other type returns
	 * null.
	 */
	private Long toLong(Object objAux)
	{
		Long valor = null;
		if (objAux instanceof Integer)
		{
			valor = ((Integer) objAux).longValue();
		}
		if (objAux instanceof Long)
		{
			valor = (Long) objAux;
		}		
		
		return valor;
	}
}
