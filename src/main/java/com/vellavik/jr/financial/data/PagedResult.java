/*
 * Base for paged responses: PageLoader counts the items from getData to decide whether a page was
 * the last one.
 */
package com.vellavik.jr.financial.data;

import java.util.List;

public abstract class PagedResult<T> {
    public abstract List<T> getData();
}
