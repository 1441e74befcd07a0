/*
 * Checks UtilJWT signing and reading with the default key and with a given key, rejection of
 * altered tokens, session extension, test tickets and the signing mode switch, plus the UtilPass
 * password hash. The signing mode is static shared state, so the test that changes it restores it
 * in a finally block.
 */
package org.zaldano.kernel.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.zaldano.kernel.base.Contexto;
import org.zaldano.kernel.base.JWTTicket;

class UtilJWTTest {

	/**
	 * Builds a fresh ticket on each call with fixed millisecond dates, so two calls give equal
	 * toString values to compare with a token's decoded ticket.
	 */
	JWTTicket ticket() {
		JWTTicket t = new JWTTicket();
		t.setIdSesion("s1");
		t.setLogin("ana");
		t.setNombre("Ana");
		t.setEmail("ana@correo.es");
		t.setGrupos(List.of("ADMIN"));
		t.setDateLogin(new Date(1000000L));
		t.setDateSessionExpires(new Date(8200000L));
		t.setAddTiempoEnSesion(3600000L);
		return t;
	}

	@Test
	void firmaValidaYLeeElTicket() throws Exception {
		String token = UtilJWT.getTicket(ticket());
		assertTrue(UtilJWT.validate(token));
		assertEquals(ticket().toString(), UtilJWT.getTicketFromString(token).toString());

		String propio = UtilJWT.getTicket(ticket(), "otraClave");
		assertTrue(UtilJWT.validate(propio, "otraClave"));
		assertEquals(ticket().toString(), UtilJWT.getTicketFromString(propio, "otraClave").toString());
	}

	@Test
	void rechazaTicketsCambiadosOConOtraClave() throws Exception {
		String[] partes = UtilJWT.getTicket(ticket()).split("\\.");
		// Decodes the payload, swaps the login value and re-encodes it while keeping the old
		// signature, so signature and payload no longer match.
		String carga = UtilString.getStringFromBase64String(partes[1]).replace("\"ana\"", "\"root\"");
		String cambiado = partes[0] + "." + UtilString.getBase64FromArrayBytes(carga.getBytes()) + "." + partes[2];
		String otraFirma = partes[0] + "." + partes[1] + "." + UtilString.getBase64FromArrayBytes("x".getBytes());
		for (String token : List.of(cambiado, otraFirma)) {
			assertFalse(UtilJWT.validate(token));
			assertNull(UtilJWT.getTicketFromString(token));
		}
		// The untouched token must still fail under a key other than the one that signed it.
		String bueno = String.join(".", partes);
		assertFalse(UtilJWT.validate(bueno, "otraClave"));
		assertNull(UtilJWT.getTicketFromString(bueno, "otraClave"));
	}

	@Test
	void fechasYFirmasEnVariosHilos() {
		// Each of the 20000 parallel iterations builds its own ticket and its own
		// SimpleDateFormat, with login dates 25200000 ms apart; any exception becomes false so
		// allMatch fails.
		assertTrue(IntStream.range(0, 20000).parallel().allMatch(i -> {
			try {
				JWTTicket t = ticket();
				Date fecha = new Date(i * 25200000L);
				t.setDateLogin(fecha);
				return t.getDateLoginAsString().equals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fecha))
						&& UtilJWT.validate(UtilJWT.getTicket(t));
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	void ampliaTicketMueveElFinDeSesion() throws Exception {
		JWTTicket t = ticket();
		String token = UtilJWT.ampliaTicket(t);
		// ampliaTicket adds addTiempoEnSesion to the end date both in the ticket object and in the
		// new token: 8200000 + 3600000 = 11800000 ms.
		assertEquals(8200000L + 3600000L, t.getDateSessionExpiresAsNumber());
		assertEquals(8200000L + 3600000L, UtilJWT.getTicketFromString(token).getDateSessionExpiresAsNumber());
	}

	@Test
	void genTicketForTestAnadePublicUnaVez() throws Exception {
		// The token is also stored in Contexto under ticket; a group list already holding PUBLIC
		// keeps a single copy, and one without it gets PUBLIC appended last.
		String token = UtilJWT.genTicketForTest("luis", new String[] { "VENTAS", "PUBLIC" }, "claveTest");
		assertEquals(token, Contexto.get().getAs("ticket"));
		assertEquals(List.of("VENTAS", "PUBLIC"), UtilJWT.getTicketFromString(token, "claveTest").getGrupos());
		token = UtilJWT.genTicketForTest("luis", new String[] { "VENTAS" }, "claveTest");
		assertEquals(List.of("VENTAS", "PUBLIC"), UtilJWT.getTicketFromString(token, "claveTest").getGrupos());
	}

	@Test
	void otroModoDeCifradoCambiaLaFirma() throws Exception {
		String sha512 = UtilJWT.getTicket(ticket());
		UtilJWT.setModoCifrado("HmacSHA256");
		try {
			String sha256 = UtilJWT.getTicket(ticket());
			assertNotEquals(sha512.split("\\.")[2], sha256.split("\\.")[2]);
			assertTrue(UtilJWT.validate(sha256));
			// validate uses the mode in force, so a token signed under HmacSHA512 fails once
			// HmacSHA256 is set.
			assertFalse(UtilJWT.validate(sha512));
		} finally {
			UtilJWT.setModoCifrado("HmacSHA512");
		}
	}

	@Test
	void passHasheadoEsSha3512EnBase64() throws Exception {
		// The expected value is the SHA3-512 digest of the UTF-8 bytes, encoded with the standard
		// Base64 alphabet.
		byte[] esperado = MessageDigest.getInstance("SHA3-512").digest("contraseña".getBytes(StandardCharsets.UTF_8));
		assertEquals(Base64.getEncoder().encodeToString(esperado), UtilPass.getPassHasheado("contraseña"));
	}

}
