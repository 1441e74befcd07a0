/*
 * The jhipster RangeFilter, bound to java.util.Date values and adding no behaviour of its own.
 */
package org.zaldano.kernel.base.filter;

import io.github.jhipster.service.filter.RangeFilter;

import java.util.Date;

public class DateFilter extends RangeFilter<Date> {
	private static final long serialVersionUID = 3219840278191576435L;

}
