/*
 * Builds, signs, checks and reads JWT-style session tickets made of three dot-separated Base64
 * parts: a JSON header, the JSON-serialized JWTTicket and an HMAC signature. getTicket produces
 * the string, validate recomputes the signature over the first two parts and compares it, and
 * getTicketFromString validates before parsing the payload back. The algorithm and a default key
 * are static state shared by every caller. A single Mac instance is reused under the class lock
 * and rebuilt after the algorithm changes.
 */
package org.zaldano.kernel.util;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.zaldano.kernel.base.Contexto;
import org.zaldano.kernel.base.JWTTicket;
import org.zaldano.kernel.base.web.rest.ControllerBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilJWT
{
	private static final Logger log = LoggerFactory.getLogger(ControllerBase.class);

	/**
	 * Name used both to obtain the Mac and for the signing key.
	 */
	private static String MODO_CIFRADO="HmacSHA512";
	private static String passwordDefecto="PassDefecto";
	/**
	 * Cached Mac, created on first use in firma and cleared by setModoCifrado so that the next
	 * signature uses the new algorithm.
	 */
	private static Mac	  mac;

	public static synchronized void setModoCifrado(String modo)
	{
		MODO_CIFRADO=modo;
		mac=null;
	}

	public static void setPasswordDefecto(String pass)
	{
		// Changes the key used by every overload that takes no explicit password.
		passwordDefecto=pass;
	}
	
	public static String getTicket(JWTTicket ticket) throws InvalidKeyException, JsonProcessingException, UnsupportedEncodingException, NoSuchAlgorithmException 
	{
		return getTicket(ticket, passwordDefecto);
	}
	
	/* Rellenenado un ticket te precupa de rellenar la cabecera y firmar */
	public static String getTicket(JWTTicket ticket, String pass) throws JsonProcessingException, 
	UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
	{
		Map<String,String> header = new HashMap<>();
		header.put("alg", "HS512");
		header.put("typ", "JWT");
		header.put("orig", "J314");
		String jsonHeader=JSON.stringify(header);
		String headerB64= UtilString.getBase64FromArrayBytes(jsonHeader.getBytes());
		
		String jsonTicket=JSON.stringify(ticket);
		String ticketB64= UtilString.getBase64FromArrayBytes(jsonTicket.getBytes("UTF-8"));
		
		String cadAFirmar=headerB64+"."+ticketB64;
		
		// firma turns the raw HMAC bytes into a string and they are turned back into bytes here
		// before Base64 encoding; validate repeats the same steps, so both produce the same text
		// for the same input.
		String firma = UtilString.getBase64FromArrayBytes(firma(cadAFirmar, pass).getBytes());
		
		return cadAFirmar+"."+firma;
	}

	/**
	 * Synchronized because the shared Mac is re-initialized with the given key on every call and
	 * holds state until doFinal.
	 */
	private static synchronized String firma( String cadAFirmar, String pass) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException 
	{
		if (mac == null)
			mac = Mac.getInstance(MODO_CIFRADO);

		SecretKeySpec secretKey = new SecretKeySpec(pass.getBytes(), MODO_CIFRADO);
		mac.init(secretKey);
		
		byte[] firma = mac.doFinal(cadAFirmar.getBytes());
		return new String(firma,"UTF-8");
	}
	
	public static boolean validate(String ticket) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException 
	{
		return validate(ticket,passwordDefecto);
	}

	
	/* Valida un ticket */
	public static boolean validate(String ticket, String pass) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException 
	{

		// split takes a regular expression, so the dot is escaped; fewer than three parts is
		// rejected without signing, and parts beyond the third are ignored.
		String[] partes = ticket.split("\\.");
		if (partes.length < 3)
			return false;
		String headerB64= partes[0];
		String ticketB64= partes[1];
		String firmaAValidar= partes[2];

		String cadAFirmar=headerB64+"."+ticketB64;
		String firma = UtilString.getBase64FromArrayBytes(firma(cadAFirmar, pass).getBytes());
		
		// The ticket is valid only when the recomputed signature text equals the third part
		// exactly.
		boolean res = firma.equals(firmaAValidar);
		
		
		log.info("CadAFirmar:"+cadAFirmar);
		log.info("ticketB64 :"+ticketB64);
		
		return res;
	}

	public static JWTTicket getTicketFromString(String txt) throws JsonParseException, JsonMappingException, UnsupportedEncodingException, IOException, NoSuchAlgorithmException, InvalidKeyException 
	{
		return getTicketFromString(txt,passwordDefecto);
	}
	
	/* Coge un string y lo convierte en ticket (Desciframos y devolvemos el objeto) */
	public static JWTTicket getTicketFromString(String txt, String pass) throws JsonParseException, JsonMappingException, UnsupportedEncodingException, IOException, NoSuchAlgorithmException, InvalidKeyException 
	{

		String[] partes = txt.split("\\.");
		if (partes.length < 3)
			return null;
		// Decoded here only for logging; the payload is decoded again once the signature is
		// checked.
		String ticketB64= UtilString.getStringFromBase64String(partes[1]);
		log.info("JM_ticketB64:"+ticketB64);
		
		// Returns null both for malformed strings and for bad signatures, and the payload is
		// parsed only after the signature matches.
		if (validate(txt,pass))
		{
			String cadTicket= UtilString.getStringFromBase64String(partes[1]);
			return JSON.parse(cadTicket, JWTTicket.class);
		}
		log.info("No se ha validado");
		return null;
	}

	/* Te amplia un ticket con el tiempo definido en el ticket. Se crea un ticket nuevo. */
	public static String ampliaTicket(JWTTicket ticket) throws InvalidKeyException, JsonProcessingException, UnsupportedEncodingException, NoSuchAlgorithmException 
	{
		// Adds the ticket's own extension amount to its current expiry, not to the present time.
		// Example: expiry at T with an addition of 7200000 ms gives T plus two hours. The passed
		// ticket is changed in place and re-signed with the default key.
		long tiempoFinal = ticket.getDateSessionExpiresAsNumber()+ticket.getAddTiempoEnSesion();
		ticket.setDateSessionExpires(new Date(tiempoFinal));
		log.info("AmpTicket :"+ticket.toString());
		return UtilJWT.getTicket(ticket);
	}
	
	public static String genTicketForTest(String login, String[] groups, String pass) throws InvalidKeyException, JsonProcessingException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		JWTTicket ticket=new JWTTicket();
		ticket.setLogin(login);
		ticket.setIdSesion(UUID.randomUUID().toString());
		
		ticket.setNombre(login);
		ticket.setApe1(login);
		ticket.setApe2("");
		Date fechaActual= new Date();
		ticket.setDateLogin(fechaActual);
		
		// Test tickets last two hours (7200000 ms), and each extension adds another two hours.
		ticket.setDateSessionExpires(new Date(fechaActual.getTime()+7200000L));
		ticket.setEmail("");
		ticket.setImageUrl("");
		ticket.setLangKey("es");
		ticket.setAddTiempoEnSesion(7200000L);
		
		List<String> listaGrupos = new ArrayList<>(); 
		for (String grupo:groups)
			listaGrupos.add(grupo);
		// Every test ticket belongs to PUBLIC, which is added once if the caller did not pass it.
		if (!listaGrupos.contains("PUBLIC"))
			listaGrupos.add("PUBLIC");
		ticket.setGrupos(listaGrupos);
		
		// The signed string is stored in the Contexto returned by init, under the key ticket.
		Contexto ctx=Contexto.init();
		
		String strTicket = UtilJWT.getTicket(ticket,pass);
		
		ctx.put("ticket", strTicket);
		return strTicket;
	}
	
}
