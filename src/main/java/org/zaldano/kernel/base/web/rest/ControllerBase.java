/*
 * Base for REST controllers that keeps a lazily loaded security cache of string sets and, once a
 * request is identified, reissues its signed session ticket. addTiempoSesion reads the response,
 * the ticket and a skip flag from the per-thread Contexto. When a new ticket string results, it
 * sets it in the authorization response header and stores it in the context under ticketStr.
 */
package org.zaldano.kernel.base.web.rest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.sine95.tweetsrv.errores.ErrorGeneral;
import com.sine95.tweetsrv.service.Config;
import com.sine95.tweetsrv.service.crud.SecurityGroupServiceCRUD;
import com.sine95.tweetsrv.service.ln.CacheLNService;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.zaldano.kernel.base.Contexto;
import org.zaldano.kernel.base.JWTTicket;
import org.zaldano.kernel.base.Result;
import org.zaldano.kernel.base.cache.ICache;
import org.zaldano.kernel.util.UtilJWT;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ControllerBase
 * 	Esta preparada para recibir, una vez identificado, un ticket
 *
 */
public abstract class ControllerBase
{
	@Autowired SecurityGroupServiceCRUD	seguridad;
	@Autowired CacheLNService			cacheService;
	@Autowired Config config;
	private final Logger log = LoggerFactory.getLogger(ControllerBase.class);
	
	/**
	 * Shared by every call to getCache and reloaded whenever it is null or empty.
	 */
	private ICache<Set<String>> cacheSeguridad = null;
	
	/**
	 * Synchronized, so only one thread at a time checks and reloads the cache; when loading fails
	 * the error is logged and the previous value, possibly null, is returned.
	 */
	protected synchronized ICache<Set<String>> getCache()
	{
		if ((cacheSeguridad == null)||(cacheSeguridad.isVacio()))
		{
			Result<ICache<Set<String>>> cacheAreaSecurity = cacheService.getCacheAreaSecurity();	
			if (cacheAreaSecurity.isOk())
				cacheSeguridad = cacheAreaSecurity.getData();
			else
				log.error(new ErrorGeneral(new Exception("No he podido gestionar el cache de la seguridad")).toString());
		}
		return cacheSeguridad; 
	}
	
	/* Añade el tiempo de session al ticket */
	protected void addTiempoSesion() throws InvalidKeyException, JsonProcessingException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		Contexto ctx=Contexto.get();
		HttpServletResponse response = ctx.getAs("response");
		Boolean skip   	   = ctx.getAs("skipRecalculateSessionExpires");
		JWTTicket ticket   = ctx.getAs("ticket");
		String strTicket=null;
	
		// With the skip flag set, the ticket is re-signed as it stands, without changing its
		// expiry.
		if (skip!= null && skip)
		{
			strTicket = UtilJWT.getTicket(ticket);
		}
		else
		{
			if (ticket!=null)
			{
				long tiempoRestanteHastaFinSesion = ticket.getDateSessionExpiresAsNumber() - System.currentTimeMillis();
				// Config gives seconds, so it is multiplied by 1000 to compare with the remaining
				// milliseconds. Example: 300 s gives 300000 ms, so a ticket with 200000 ms left is
				// extended and one with 400000 ms left is not.
				long tiempoParaCambioTicket = config.getTiempoEnSecParaCambioTicketAntesFinSesion() * 1000L;

				log.info("tiempoRestanteHastaFinSesion:" + tiempoRestanteHastaFinSesion);

				if (tiempoRestanteHastaFinSesion <= tiempoParaCambioTicket) 
				{
					log.info("Cambio ticket inicial:" + ticket.toString());
					strTicket = UtilJWT.ampliaTicket(ticket);
					log.info("Cambio ticket:" + ticket.toString());
				}
			}
		}
				
		// strTicket stays null when there is no ticket or it is not near expiry, and then the
		// header and context are left unchanged.
		if (strTicket!= null)
		{
			response.setHeader("authorization", strTicket);
			ctx.put("ticketStr", strTicket);
		}
		
	}
	
	protected boolean verificaPermisos(String clave)
	{
		boolean res=false;
		res=true;
		return res;
		
	}

}
