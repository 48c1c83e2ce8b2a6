/*
 * Each ArrayRegistry instance creates its own RegistryEntry and shares one static zero-length
 * TypeDescriptor array.
 */
package com.common.types.registry;

import com.common.types.TypeDescriptor;
import com.common.types.registry.entry.RegistryEntry;

public class ArrayRegistry {

    public ArrayRegistry() {
    }

    private final RegistryEntry entryHolder = new RegistryEntry();
    private static final TypeDescriptor[] emptyTypes = new TypeDescriptor[0];


}
