/*
 * Checks the decimal, double and integer validators by running each on a one-field object after
 * setting it up from a parameter map. Every assertion compares the ordered list of error classes
 * returned, so an empty list means the value passed.
 */
package org.zaldano.kernel.validator;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.errores.ErrorDecimalEscala;
import com.sine95.tweetsrv.errores.ErrorDecimalPrecision;
import com.sine95.tweetsrv.errores.ErrorEnteroMax;
import com.sine95.tweetsrv.errores.ErrorEnteroMin;
import com.sine95.tweetsrv.errores.ErrorFormato;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.zaldano.kernel.validator.impl.DecimalValidator;
import org.zaldano.kernel.validator.impl.DoubleValidator;
import org.zaldano.kernel.validator.impl.EnteroValidator;

class ValidatorsTest {

	public static class Linea {
		private Object valor;

		public Linea(Object valor) {
			this.valor = valor;
		}

		public Object getValor() {
			return valor;
		}
	}

	/**
	 * Wraps the value in a Linea and keeps only the class of each error, in the order returned.
	 */
	static List<Class<?>> errores(ISingleValidator validador, Object valor) {
		return validador.validate(new Linea(valor)).stream().map(Object::getClass).collect(Collectors.toList());
	}

	/**
	 * params are read as key/value pairs, so they need an even count with String keys; the fixed
	 * entries are copied into a HashMap because Map.of cannot take more.
	 */
	static <V extends ISingleValidator> V init(V validador, Object... params) {
		Map<String, Object> mapa = new HashMap<>(Map.of("clase", "Linea", "campo", "valor"));
		for (int i = 0; i < params.length; i += 2)
			mapa.put((String) params[i], params[i + 1]);
		validador.init(mapa);
		return validador;
	}

	@Test
	void decimalValidaPrecisionEscalaYFormato() {
		DecimalValidator decimal = init(new DecimalValidator(), "precision", 8, "escala", 2);
		assertEquals(List.of(), errores(decimal, new BigDecimal("12.5")));
		// A null value yields no error, here and in the other validators.
		assertEquals(List.of(), errores(decimal, null));
		// 123456789.5 has 10 digits, over the precision of 8, while -1234.56 has 6 digits and
		// passes.
		assertEquals(List.of(ErrorDecimalPrecision.class), errores(decimal, new BigDecimal("123456789.5")));
		assertEquals(List.of(), errores(decimal, new BigDecimal("-1234.56")));
		// 1.255 has three decimals, over the scale of 2.
		assertEquals(List.of(ErrorDecimalEscala.class), errores(decimal, new BigDecimal("1.255")));
		assertEquals(List.of(ErrorFormato.class), errores(decimal, "abc"));
	}

	@Test
	void doubleValidaPrecisionYFormato() {
		DoubleValidator doble = init(new DoubleValidator(), "precision", 8);
		assertEquals(List.of(), errores(doble, 12345.25));
		assertEquals(List.of(), errores(doble, null));
		// 12345.25 has 7 digits and passes; 123456789.25 has 11 and fails.
		assertEquals(List.of(ErrorDecimalPrecision.class), errores(doble, 123456789.25));
		assertEquals(List.of(ErrorFormato.class), errores(doble, "x12"));
	}

	@Test
	void enteroValidaMinimoYMaximo() {
		// min is given as an Integer and max as a Long, so both number types are accepted as
		// limits; 0 falls below 1 and 11 above 10.
		EnteroValidator entero = init(new EnteroValidator(), "min", 1, "max", 10L);
		assertEquals(List.of(), errores(entero, 5));
		assertEquals(List.of(), errores(entero, null));
		assertEquals(List.of(ErrorEnteroMin.class), errores(entero, 0));
		assertEquals(List.of(ErrorEnteroMax.class), errores(entero, 11L));
	}

}
