/*
 * Orders ShippingInfo objects by address string, descending, by comparing rhs to lhs; any other
 * type throws ClassCastException.
 */
package com.elraro.mockdata;

import com.elraro.entity.ShippingInfo;

import java.util.Comparator;

final class DescTimeComparator implements Comparator
{
	public int compareByTime(ShippingInfo lhs, ShippingInfo rhs) {
        return rhs.getAddress().compareTo(lhs.getAddress());
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((ShippingInfo)lhs, (ShippingInfo)rhs);
	}
}
