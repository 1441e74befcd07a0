package org.zaldano.kernel.validator.impl;

import com.sine95.tweetsrv.errores.ErrorDecimalPrecision;
import com.sine95.tweetsrv.errores.ErrorFormato;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.zaldano.kernel.base.errores.IError;
import org.zaldano.kernel.validator.ISingleValidator;

/**
 * Implementación de {@link ISingleValidator} que valida un campo de tipo double.
 */
public class DoubleValidator implements ISingleValidator
{

	private String clase;
	private String campo;
	private Integer precision;
	
	public DoubleValidator()
	{
		super();		
	}
	
	public DoubleValidator(String clase, String campo, Integer precision)
	{
		super();
		this.clase = clase;
		this.campo = campo;
		this.precision = precision;
	}

	/**
	 * {@inheritDoc}
	 * Se pasan al validador las variables necesarias para definir un double.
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
		// Must be an Integer; a missing key leaves null, which validate unboxes and fails on.
		this.precision = (Integer) params.get("precision");
		
	}

	
	/**
	 * {@inheritDoc}
	 * Realiza las validaciones de tamaño y formato
	 */
	@Override
	public List<IError> validate(Object bean) 
	{
		List<IError> res = new ArrayList<IError>();
		
		
		BeanMap objBean = new BeanMap(bean);		
		// A null field value is accepted without errors.
		Object objAux = objBean.get(campo);
		if (objAux!=null)
		{
			String valor = objAux.toString();
			int length = valor.length();
			// Inclusive limit on the full text length, e.g. precision 4 accepts "1.25" and rejects
			// "12.25".
			if (length > precision)
			{
				res.add(new ErrorDecimalPrecision(clase, campo, precision));
			}
			// Parsing runs only when the length check passed, so one value gets at most one error.
			if (res.isEmpty())
			{
				try
				{
					// Solo se comprueba que el valor tenga formato de double
					Double.valueOf(valor);
				}
				catch(NumberFormatException nfe)
				{
					res.add(new ErrorFormato(clase, campo, valor));
				}
			}
		}

		return res;
	}
	
	
	
	

	
	

}
