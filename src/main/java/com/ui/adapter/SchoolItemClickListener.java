/*
 * Click handler bound to one school's icon. It hands that ShippingInfo to the SchoolListAdapter's
 * listener and does nothing when no listener is set. Any exception the listener throws is printed.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ShippingInfo;

class SchoolItemClickListener implements View.OnClickListener {
    final SchoolListAdapter adapter;
    final ShippingInfo school;


    SchoolItemClickListener(SchoolListAdapter adapter, ShippingInfo school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        try {
            if (adapter.listener != null) {
                adapter.listener.onSchoolSelected(school);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
