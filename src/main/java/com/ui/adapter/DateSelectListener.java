/*
 * Callback that receives a string chosen from a recipe row; RecipeWeekAdapter casts its context to
 * it.
 */
package com.ui.adapter;

public interface DateSelectListener {
	void onDateSelected(String date);
}
