/*
 * Carries a boolean outcome together with the list of IError objects that explain it, and can test
 * whether any of those reasons is an instance of a given class.
 */
package org.zaldano.kernel.base;

import java.util.ArrayList;
import java.util.List;

import org.zaldano.kernel.base.errores.IError;

public class BooleanWithReasons {

	public boolean ok;
	public List<IError> reasons = new ArrayList<>();

	public BooleanWithReasons() {
	}

	/**
	 * Stores the given list as is, replacing the empty list made by the field initializer; a null
	 * list makes findReason and toString throw NullPointerException.
	 */
	public BooleanWithReasons(boolean result, List<IError> reasons) {
		this();
		this.ok = result;
		this.reasons = reasons;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public List<IError> getReasons() {
		return reasons;
	}

	public void setReasons(List<IError> reasons) {
		this.reasons = reasons;
	}

	/**
	 * True when at least one reason is an instance of clazz or of a subclass of it; an empty list
	 * gives false.
	 */
	public boolean findReason(Class<?> clazz) {
		return reasons.stream().anyMatch(p -> clazz.isInstance(p));
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("BooleanWithReasons:");
		sb.append("{");
		sb.append("ok=").append(this.ok);
		sb.append(", reasons=[");
		// Each reason's toString is appended with no separator between reasons.
		reasons.forEach(e -> {
			sb.append(e.toString());
		});
		sb.append("]");
		sb.append("}");
		return sb.toString();
	}


}
