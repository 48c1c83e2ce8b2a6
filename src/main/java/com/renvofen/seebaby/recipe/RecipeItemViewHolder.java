package com.renvofen.seebaby.recipe;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one recipe row. The numbered sets of row, edit, photo and label views share one field
 * order. photoImage1 to photoImage5 are what RecipeItemClickListener passes to the image selector.
 */
class RecipeItemViewHolder {

	final RecipeEditActivity activity;

	TextView titleView;
	TextView subtitleView;
	ImageView expandArrow;
	LinearLayout detailLayout;
	RelativeLayout itemLayout;

	LinearLayout rowLayout1;
	LinearLayout rowLayout2;
	LinearLayout rowLayout3;
	LinearLayout rowLayout4;
	LinearLayout rowLayout5;

	ImageView headerIcon;

	EditText editText1;
	EditText editText2;
	EditText editText3;
	EditText editText4;
	EditText editText5;

	ImageView photoImage1;
	ImageView photoImage2;
	ImageView photoImage3;
	ImageView photoImage4;
	ImageView photoImage5;

	TextView labelView1;
	TextView labelView2;
	TextView labelView3;
	TextView labelView4;
	TextView labelView5;

	RecipeItemViewHolder(RecipeEditActivity activity) {
		this.activity = activity;
	}
}
