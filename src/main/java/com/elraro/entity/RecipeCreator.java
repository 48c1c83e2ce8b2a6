/*
 * Rebuilds a Recipe from a Parcel through Recipe's Parcel constructor, and creates empty typed
 * arrays of the requested size for array unmarshalling.
 */
package com.elraro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of Recipe, as CourseCreator is of Course.
 */
final class RecipeCreator implements Parcelable.Creator<Recipe> {
	@Override
	public Recipe createFromParcel(Parcel source) {
		return new Recipe(source);
	}

	@Override
	public Recipe[] newArray(int size) {
		return new Recipe[size];
	}
}
