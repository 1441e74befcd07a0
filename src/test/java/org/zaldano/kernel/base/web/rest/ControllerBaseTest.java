/*
 * Spring test of ControllerBase through an empty subclass, with the tweetsrv services scanned and
 * the ticket change window set to 600 seconds. It checks that getCache hands out the Security
 * MapCache, and how addTiempoSesion treats the JWT ticket kept in the per-thread Contexto
 * depending on how near expiry is and on the skip flag.
 */
package org.zaldano.kernel.base.web.rest;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.enums.AreasCache;
import com.sine95.tweetsrv.service.ln.CacheLNService;

import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.zaldano.kernel.base.Contexto;
import org.zaldano.kernel.base.JWTTicket;
import org.zaldano.kernel.base.cache.ICache;
import org.zaldano.kernel.base.cache.MapCache;
import org.zaldano.kernel.util.UtilJWT;

@SpringJUnitConfig(ControllerBaseTest.Configuracion.class)
@TestPropertySource(properties = "tiempoEnSecParaCambioTicketAntesFinSesion=600")
class ControllerBaseTest {

	@Configuration
	@ComponentScan("com.sine95.tweetsrv.service")
	@Import(Controlador.class)
	static class Configuracion {
	}

	static class Controlador extends ControllerBase {
	}

	@Autowired
	Controlador controlador;
	@Autowired
	CacheLNService cacheService;

	@Test
	void getCacheDaLaCacheDeSeguridad() {
		assertTrue(cacheService.getCacheAreaSecurity().isOk());
		assertSame(MapCache.getInstance(AreasCache.Security), cacheService.getCacheAreaSecurity().getData());
		ICache<Set<String>> cache = controlador.getCache();
		assertSame(MapCache.getInstance(AreasCache.Security), cache);
		// The cache is the instance MapCache.getInstance returns, so the value written here shows
		// through a second getCache call.
		cache.set("admin", Set.of("ADMIN"));
		assertEquals(Set.of("ADMIN"), controlador.getCache().get("admin").getData());
	}

	MockHttpServletResponse response = new MockHttpServletResponse();

	/* Ticket que caduca dentro de los segundos dados, con 1 hora para ampliar */
	JWTTicket sesion(long segundos, Boolean skip) throws Exception {
		JWTTicket ticket = new JWTTicket();
		ticket.setLogin("ana");
		ticket.setDateSessionExpires(new Date(System.currentTimeMillis() + segundos * 1000));
		ticket.setAddTiempoEnSesion(3600000L);
		Contexto ctx = Contexto.init();
		ctx.put("response", response);
		ctx.put("ticket", ticket);
		ctx.put("skipRecalculateSessionExpires", skip);
		return ticket;
	}

	@Test
	void ampliaElTicketCercaDelFin() throws Exception {
		long caduca = sesion(60, null).getDateSessionExpiresAsNumber();
		controlador.addTiempoSesion();
		String token = response.getHeader("authorization");
		assertEquals(token, Contexto.get().getAs("ticketStr"));
		// 60 seconds left is inside the 600 second window, so expiry moves forward by 3600000 ms
		// and the new token goes both to the authorization header and to ticketStr in the
		// Contexto.
		assertEquals(caduca + 3600000L, UtilJWT.getTicketFromString(token).getDateSessionExpiresAsNumber());
	}

	@Test
	void noCambiaUnTicketLejosDelFin() throws Exception {
		sesion(3600, false);
		controlador.addTiempoSesion();
		// 3600 seconds left is outside the 600 second window, so no new token is issued.
		assertNull(response.getHeader("authorization"));
		assertNull(Contexto.get().getAs("ticketStr"));
	}

	@Test
	void conSkipVuelveAFirmarSinAmpliar() throws Exception {
		long caduca = sesion(60, true).getDateSessionExpiresAsNumber();
		controlador.addTiempoSesion();
		String token = response.getHeader("authorization");
		// Still inside the window, but with skip true the new token keeps the old expiry.
		assertEquals(caduca, UtilJWT.getTicketFromString(token).getDateSessionExpiresAsNumber());
	}

}
