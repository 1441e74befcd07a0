package io.github.jhipster.service.filter;

/**
 * Class for filtering Short type in a range.
 *
 * Using a {@link Short} type instead of {@link short} to avoid having default
 * values For {@link Short} = null For {@link short} = 0
 *
 */
public class ShortFilter extends RangeFilter<Short> {

    /**
     * The serial version is fixed so that serialized filters stay readable while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
