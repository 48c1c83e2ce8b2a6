/*
 * Final class keeping one shared zero-length TypeDescriptor array and one EmptyHolder per
 * instance; it has no methods.
 */
package com.common.types.holder;

import com.common.types.TypeDescriptor;
import com.common.types.holder.entry.EmptyHolder;

public final class TypeHolder {

    private static final TypeDescriptor[] emptyTypes = new TypeDescriptor[0];
    private final EmptyHolder entryHolder = new EmptyHolder();

}
