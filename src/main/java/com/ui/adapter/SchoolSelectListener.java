/*
 * Callback that receives the school whose logo was clicked in SchoolListAdapter.
 */
package com.ui.adapter;

import com.elraro.entity.ShippingInfo;

public interface SchoolSelectListener {
    public void onSchoolSelected(ShippingInfo lesson);
}
