package com.sine95.tweetsrv.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Ajustes del back end que usa el kernel.
 */
@Service
public class Config {

	// segundos antes del fin de sesion en los que se amplia el ticket
	@Value("${tiempoEnSecParaCambioTicketAntesFinSesion}")
	private Integer tiempoEnSecParaCambioTicketAntesFinSesion;

	public Integer getTiempoEnSecParaCambioTicketAntesFinSesion() {
		return tiempoEnSecParaCambioTicketAntesFinSesion;
	}

}
