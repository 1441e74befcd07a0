package org.zaldano.kernel.validator.impl;

import com.sine95.tweetsrv.errores.ErrorDecimalEscala;
import com.sine95.tweetsrv.errores.ErrorDecimalPrecision;
import com.sine95.tweetsrv.errores.ErrorFormato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.zaldano.kernel.base.errores.IError;
import org.zaldano.kernel.validator.ISingleValidator;

/**
 * Implementación de {@link ISingleValidator} que valida un campo de tipo decimal. <br/>
 * La precisión se compara con el número total de caracteres del valor y la escala con los
 * caracteres tras el punto decimal.
 */
public class DecimalValidator implements ISingleValidator
{

	private String clase;
	private String campo;
	private Integer precision;
	private Integer escala;
	
	public DecimalValidator()
	{
		super();		
	}
	
	public DecimalValidator(String clase, String campo, Integer precision, Integer escala)
	{
		super();
		this.clase = clase;
		this.campo = campo;
		this.precision = precision;
		this.escala = escala;
	}

	/**
	 * {@inheritDoc}
	 * Se pasan al validador las variables necesarias para definir un decimal.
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
		// Both casts fail with ClassCastException unless the map holds Integer values; missing
		// keys leave null, which breaks validate when unboxed.
		this.precision = (Integer) params.get("precision");
		this.escala = (Integer) params.get("escala");
	}

	
	/**
	 * {@inheritDoc}
	 * Realiza las validaciones de precision y escala. Se transforma el valor del campo a un String, y después se utiliza
	 * por un lado, el tamaño total del string; y por el otro, el número de caracteres tras el punto decimal, si es que existe.
	 * Si se produce algún caso de error, se añade el error correspondiente a la lista de errores
	 */
	@Override
	public List<IError> validate(Object bean) 
	{
		List<IError> res = new ArrayList<IError>();
		
		
		BeanMap objBean = new BeanMap(bean);		
		// A null field value yields no errors; the bean must expose campo as a readable property.
		Object objAux = objBean.get(campo);
		if (objAux!=null)
		{
			String valor = objAux.toString();
			int length = valor.length();
			// The limit is inclusive and counts every character, sign and separator included: with
			// precision 5, "12.34" (length 5) passes and "123.45" fails.
			if (length > precision)
			{
				res.add(new ErrorDecimalPrecision(clase, campo, precision));
			}
			// The separator is the dot that BigDecimal.toString prints and that the format check
			// accepts.
			int idxDecimal = valor.indexOf(".");
			// Counts the decimals after the dot: "1.25" gives 4-1-1=2, so escala 2 accepts it.
			if (idxDecimal!=-1 && (length-idxDecimal-1) > escala)
			{
				res.add(new ErrorDecimalEscala(clase, campo, escala));
			}
			// Format is checked only when size checks pass, so at most one kind of error is
			// reported per group.
			if (res.isEmpty())
			{
				try
				{
					// Solo se comprueba que el valor tenga formato de número decimal
					new BigDecimal(valor);		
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
