/*
 * Holds the user and session data of a login ticket: identity, language, groups, and login and
 * expiry times, with each time kept both as formatted text and as epoch milliseconds. setDateLogin
 * and setDateSessionExpires fill both forms of a time from one Date, formatting it through a
 * single static SimpleDateFormat that every ticket shares. The other members only store and return
 * values.
 */
package org.zaldano.kernel.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JWTTicket {

	/**
	 * SimpleDateFormat is not thread safe and this instance is shared by every ticket, so each
	 * use locks on it.
	 */
	protected static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	protected String idSesion;
	protected String nombre;
	protected String ape1;
	protected String ape2;
	protected String email;
	protected String imageUrl;
	protected String langKey;
	protected String login;
	/**
	 * The setter stores the list reference it is given and the getter returns that same reference.
	 */
	protected List<String> grupos;
	protected String dateLoginAsString;
	/**
	 * Milliseconds since the epoch, as Date.getTime returns them.
	 */
	protected long dateLoginAsNumber;
	protected String dateSessionExpiresAsString;
	protected long dateSessionExpiresAsNumber;
	/**
	 * Only stored and printed here; nothing in this class adds it to either date.
	 */
	protected long addTiempoEnSesion;

	public long getAddTiempoEnSesion() {
		return addTiempoEnSesion;
	}

	public void setAddTiempoEnSesion(long addTiempoEnSesion) {
		this.addTiempoEnSesion = addTiempoEnSesion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApe1() {
		return ape1;
	}

	public void setApe1(String ape1) {
		this.ape1 = ape1;
	}

	public String getApe2() {
		return ape2;
	}

	public void setApe2(String ape2) {
		this.ape2 = ape2;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public List<String> getGrupos() {
		return grupos;
	}

	public void setGrupos(List<String> grupos) {
		this.grupos = grupos;
	}

	public String getDateLoginAsString() {
		return dateLoginAsString;
	}

	public void setDateLoginAsString(String dateLoginAsString) {
		this.dateLoginAsString = dateLoginAsString;
	}

	public long getDateLoginAsNumber() {
		return dateLoginAsNumber;
	}

	public void setDateLoginAsNumber(long dateLoginAsNumber) {
		this.dateLoginAsNumber = dateLoginAsNumber;
	}

	public String getDateSessionExpiresAsString() {
		return dateSessionExpiresAsString;
	}

	public void setDateSessionExpiresAsString(String dateSessionExpiresAsString) {
		this.dateSessionExpiresAsString = dateSessionExpiresAsString;
	}

	public long getDateSessionExpiresAsNumber() {
		return dateSessionExpiresAsNumber;
	}

	public void setDateSessionExpiresAsNumber(long dateSessionExpiresAsNumber) {
		this.dateSessionExpiresAsNumber = dateSessionExpiresAsNumber;
	}

	public String getIdSesion() {
		return idSesion;
	}

	public void setIdSesion(String idSesion) {
		this.idSesion = idSesion;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}


	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLangKey() {
		return langKey;
	}

	public void setLangKey(String langKey) {
		this.langKey = langKey;
	}

	/**
	 * Fills the text form with the pattern yyyy/MM/dd HH:mm:ss in the JVM default time zone and
	 * the numeric form from getTime. A null fecha throws NullPointerException from format before
	 * either field changes.
	 */
	public void setDateLogin(Date fecha) {
		synchronized (sdf) {
			setDateLoginAsString(sdf.format(fecha));
		}
		// Only the formatting needs the shared lock; getTime reads nothing shared, so it runs
		// after the lock is released.
		setDateLoginAsNumber(fecha.getTime());
	}

	/**
	 * Same steps as setDateLogin, applied to the expiry pair of fields.
	 */
	public void setDateSessionExpires(Date fecha) {
		synchronized (sdf) {
			setDateSessionExpiresAsString(sdf.format(fecha));
		}
		setDateSessionExpiresAsNumber(fecha.getTime());
	}

	@Override
	public String toString() {
		// grupos prints through the list's own toString; fields never set print as null or 0.
		return "JWTTicket [idSesion=" + idSesion + ", nombre=" + nombre + ", ape1=" + ape1 + ", ape2=" + ape2
				+ ", email=" + email + ", imageUrl=" + imageUrl + ", langKey=" + langKey + ", login=" + login
				+ ", grupos=" + grupos + ", dateLoginAsString=" + dateLoginAsString
				+ ", dateLoginAsNumber=" + dateLoginAsNumber + ", dateSessionExpiresAsString="
				+ dateSessionExpiresAsString + ", dateSessionExpiresAsNumber=" + dateSessionExpiresAsNumber
				+ ", addTiempoEnSesion=" + addTiempoEnSesion + "]";
	}


}
