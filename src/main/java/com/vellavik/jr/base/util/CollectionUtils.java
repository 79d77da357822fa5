/*
 * Null-tolerant helper, so callers can size lists that a bean leaves null.
 */
package com.vellavik.jr.base.util;

import java.util.Collection;

public class CollectionUtils {

    /** The size of the collection, 0 for null. */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
