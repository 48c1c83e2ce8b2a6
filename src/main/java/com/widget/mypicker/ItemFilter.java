/*
 * Decides which item positions stay in a wheel's layout during recycling.
 */
package com.widget.mypicker;

/**
 * Tells ViewRecycler which item positions a wheel still shows: a rejected position has its view
 * recycled.
 */
public interface ItemFilter {

	boolean accept(int index);
}
