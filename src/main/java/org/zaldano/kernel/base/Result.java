package org.zaldano.kernel.base;

import java.util.ArrayList;
import java.util.List;

import org.zaldano.kernel.base.errores.IError;
import org.zaldano.kernel.base.errores.IWarning;

/**
 * Resultado de una operacion: el dato y los errores y avisos recogidos. Es correcto mientras no
 * haya errores; los avisos no lo cambian.
 */
public class Result<T> {

	protected T data;
	/**
	 * Lists are created with the result and returned live by the getters.
	 */
	protected List<IError> errors = new ArrayList<>();
	protected List<IWarning> warnings = new ArrayList<>();

	public boolean isOk() {
		return errors.isEmpty();
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void addError(IError error) {
		errors.add(error);
	}

	public void addWarning(IWarning warning) {
		warnings.add(warning);
	}

	public List<IError> getErrors() {
		return errors;
	}

	public List<IWarning> getWarnings() {
		return warnings;
	}

	/**
	 * Suma a este resultado los errores y avisos del otro, sin quitar los que ya tenia.
	 */
	public void setInfoEWI(Result<?> otro) {
		// Nothing is deduplicated. Merging the same result twice doubles its entries.
		errors.addAll(otro.errors);
		warnings.addAll(otro.warnings);
	}

	/**
	 * Same as setInfoEWI. The data is not copied, only errors and warnings.
	 */
	public void copyStatus(Result<?> otro) {
		setInfoEWI(otro);
	}

	@Override
	public String toString() {
		return "Result [ok=" + isOk() + ", data=" + data + ", errors=" + errors + ", warnings=" + warnings + "]";
	}

}
