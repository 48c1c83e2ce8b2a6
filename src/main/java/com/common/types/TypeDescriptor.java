package com.common.types;

/**
 * The element type of the empty type arrays that ArrayRegistry and TypeHolder keep.
 */
public class TypeDescriptor {
}
