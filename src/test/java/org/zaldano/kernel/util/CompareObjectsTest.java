/*
 * Checks CompareObjects.compare, which matches an object's public fields against a JSON text and
 * returns one ErrorDatumDistinto per differing value, named by a dotted path for nested objects
 * and a bracketed index for list items.
 */
package org.zaldano.kernel.util;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.errores.ErrorDatumDistinto;
import com.sine95.tweetsrv.errores.ErrorGeneral;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.zaldano.kernel.base.Result;

class CompareObjectsTest {

	public static class Nodo {
		public String b = "x";
	}

	public static class Dato {
		public String nombre = "Ana";
		public Nodo a = new Nodo();
		public List<Integer> lista = List.of(1, 2, 3);
	}

	@Test
	void comparaCadaParteYNombraSuCamino() {
		assertTrue(CompareObjects.compare(new Dato(), "{\"nombre\":\"Ana\",\"a\":{\"b\":\"x\"},\"lista\":[1,2,3]}").isOk());

		Result<Vacio> res = CompareObjects.compare(new Dato(), "{\"nombre\":\"Eva\",\"a\":{\"b\":\"y\"},\"lista\":[1,5,3]}");
		assertFalse(res.isOk());
		// toMap throws on a repeated key, so this also proves each path is reported once; valor1
		// holds the object's value and valor2 the JSON's.
		Map<Object, List<Object>> distintos = res.getErrors().stream().map(e -> ((ErrorDatumDistinto) e).getParams())
				.collect(Collectors.toMap(p -> p.get("campo"), p -> List.of(p.get("valor1"), p.get("valor2"))));
		assertEquals(Map.of("nombre", List.of("Ana", "Eva"), "a.b", List.of("x", "y"), "lista[1]", List.of(2, 5)), distintos);
	}

	@Test
	void listasDeOtroTamanoYObjetoNulo() {
		// Error lists are compared in order: a null object is one difference at its own path, an
		// extra JSON item gives lista[3], and a shorter JSON list gives one error per missing
		// index.
		Map.of("\"a\":null,\"lista\":[1,2,3,4]", List.of("a", "lista[3]"), "\"a\":{\"b\":\"x\"},\"lista\":[1]", List.of("lista[1]", "lista[2]"))
				.forEach((json, campos) -> assertEquals(campos, CompareObjects.compare(new Dato(), "{\"nombre\":\"Ana\"," + json + "}")
						.getErrors().stream().map(e -> ((ErrorDatumDistinto) e).getParams().get("campo")).collect(Collectors.toList())));
	}

	@Test
	void unJsonQueNoSeLeeDaErrorGeneral() {
		Result<Vacio> res = CompareObjects.compare(new Dato(), "{nombre");
		assertInstanceOf(ErrorGeneral.class, res.getErrors().get(0));
	}

}
