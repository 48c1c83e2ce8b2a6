/*
 * Holds view references for the edit activity: a root layout, a top bar with back, title and edit
 * controls, a panel with a subtitle, and start and end text fields. Only the activity reference is
 * set in the constructor; the views are assigned after construction.
 */
package com.renvofen.seebaby.course;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CourseEditViewHolder {

    RelativeLayout rootLayout;

    ImageView backButton;
    TextView titleText;
    ImageView editButton;

    LinearLayout panel;
    TextView subtitleText;

    EditText startEdit;
    EditText endEdit;
    final CourseEditActivity activity;

    CourseEditViewHolder(CourseEditActivity activity) {
        this.activity = activity;
    }
}
