package com.renvofen.seebaby.recipe;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one recipe row. The numbered sets of row, edit, photo and label views share one field
 * order. morningPhoto to nightPhoto are what RecipeItemClickListener passes to the image selector.
 */
class RecipeItemViewHolder {

	final RecipeEditActivity activity;

	TextView titleView;
	TextView subtitleView;
	ImageView expandArrow;
	LinearLayout detailLayout;
	RelativeLayout itemLayout;

	LinearLayout morningRow;
	LinearLayout noonRow;
	LinearLayout morningExtraRow;
	LinearLayout noonExtraRow;
	LinearLayout nightRow;

	ImageView headerIcon;

	EditText morningEdit;
	EditText morningExtraEdit;
	EditText noonEdit;
	EditText noonExtraEdit;
	EditText nightEdit;

	ImageView morningPhoto;
	ImageView morningExtraPhoto;
	ImageView noonPhoto;
	ImageView noonExtraPhoto;
	ImageView nightPhoto;

	TextView morningLabel;
	TextView morningExtraLabel;
	TextView noonLabel;
	TextView noonExtraLabel;
	TextView nightLabel;

	RecipeItemViewHolder(RecipeEditActivity activity) {
		this.activity = activity;
	}
}
