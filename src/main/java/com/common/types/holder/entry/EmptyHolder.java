/*
 * A final class with no fields or methods, so it carries no state.
 */
package com.common.types.holder.entry;

public final class EmptyHolder {

}
