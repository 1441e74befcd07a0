/*
 * Mutable holder for the outcome of one report run. It keeps the report name, the task date and
 * the start and end times. It has flags for whether the report ran, whether it succeeded and
 * whether the error mail went out. It also keeps the Result of the report and the Result of the
 * mail. Getters and setters store and return values as given, with no checks between fields.
 */
package org.zaldano.kernel.base.informes;

import java.util.Date;

import org.zaldano.kernel.base.Result;
import org.zaldano.kernel.util.Vacio;

public class ResTaskInforme {
	/**
	 * The fields are package-private, so code in the same package can read or write them without
	 * the accessors.
	 */
	String nombreInforme;
	Date fechaTareas;
	Date fechaInicioInforme;
	Date fechaFinInforme;
	/**
	 * These are Boolean wrappers, not primitives, so each flag stays null until its setter is
	 * called. An unset flag shows as null in toString.
	 */
	Boolean executeInforme;
	Boolean okInforme;
	Boolean okSendErrorMail;
	/**
	 * Vacio here is org.zaldano.kernel.util.Vacio, not the class in the cache.impl package.
	 */
	Result<Vacio> resInforme;
	Result<Vacio> resSendErrorMail;
	
	public String getNombreInforme() {
		return nombreInforme;
	}
	public void setNombreInforme(String nombreInforme) {
		this.nombreInforme = nombreInforme;
	}
	public Date getFechaTareas() {
		return fechaTareas;
	}
	public void setFechaTareas(Date fechaTareas) {
		this.fechaTareas = fechaTareas;
	}
	public Date getFechaInicioInforme() {
		return fechaInicioInforme;
	}
	public void setFechaInicioInforme(Date fechaInicioInforme) {
		this.fechaInicioInforme = fechaInicioInforme;
	}
	public Date getFechaFinInforme() {
		return fechaFinInforme;
	}
	public void setFechaFinInforme(Date fechaFinInforme) {
		this.fechaFinInforme = fechaFinInforme;
	}
	public Boolean getExecuteInforme() {
		return executeInforme;
	}
	public void setExecuteInforme(Boolean executeInforme) {
		this.executeInforme = executeInforme;
	}
	public Boolean getOkInforme() {
		return okInforme;
	}
	public void setOkInforme(Boolean okInforme) {
		this.okInforme = okInforme;
	}
	public Boolean getOkSendErrorMail() {
		return okSendErrorMail;
	}
	public void setOkSendErrorMail(Boolean okSendErrorMail) {
		this.okSendErrorMail = okSendErrorMail;
	}
	public Result<Vacio> getResInforme() {
		return resInforme;
	}
	public void setResInforme(Result<Vacio> resInforme) {
		this.resInforme = resInforme;
	}
	public Result<Vacio> getResSendErrorMail() {
		return resSendErrorMail;
	}
	public void setResSendErrorMail(Result<Vacio> resSendErrorMail) {
		this.resSendErrorMail = resSendErrorMail;
	}
	
	/**
	 * Concatenates every field, so null values print as "null" and the two Result objects appear
	 * through their own toString.
	 */
	@Override
	public String toString() {
		return "ResTaskInforme [nombreInforme=" + nombreInforme + ", fechaTareas=" + fechaTareas
				+ ", fechaInicioInforme=" + fechaInicioInforme + ", fechaFinInforme=" + fechaFinInforme
				+ ", executeInforme=" + executeInforme + ", okInforme=" + okInforme + ", okSendErrorMail="
				+ okSendErrorMail + ", resInforme=" + resInforme + ", resSendErrorMail=" + resSendErrorMail + "]";
	}
	
	
	
}
