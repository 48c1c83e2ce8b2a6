/*
 * Caches the views of one recipe week row: the header and expand arrow, the five content rows with
 * their dividers, and five image icons with count labels. RecipeWeekAdapter fills it once per
 * inflated view and keeps it in the view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecipeHolder {

	final RecipeWeekAdapter adapter;
	RelativeLayout root;
	ImageView selectedMark;
	ImageView expandIcon;
	TextView dateText;
	TextView subtitleText;
	LinearLayout detailsContainer;
	LinearLayout breakfastRow;
	LinearLayout lunchRow;
	LinearLayout dinnerRow;
	LinearLayout snackRow;
	LinearLayout extraRow;
	TextView nameText;
	TextView ingredientText;
	TextView stepText;
	TextView noteText;
	TextView tagText;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	ImageView icon5;
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	View breakfastDivider;
	View lunchDivider;
	View dinnerDivider;
	View snackDivider;

    RecipeHolder(final RecipeWeekAdapter adapter) {
        this.adapter = adapter;
    }
}
