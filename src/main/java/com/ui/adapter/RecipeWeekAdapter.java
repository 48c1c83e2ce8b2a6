/*
 * Shows one week of recipes as seven day rows, matching each day to a recipe whose name equals the
 * formatted date and filling gaps with empty placeholder recipes. The week start is found from
 * selectedDate, moved by weekOffset whole weeks and then back firstDayOffset - 1 days. setData and
 * refresh rebuild the rows. The week-date getters and fillWeek all move the shared calendar field,
 * so refresh recomputes the start from selectedDate instead of relying on it. A row's expanded
 * state lives in the recipe's favorite flag, which fillWeek and RecipeClickListener set and
 * getView reads.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.entity.Recipe;
import com.elraro.util.DateUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RecipeWeekAdapter extends ArrayAdapter {
	private Context context;
	/**
	 * Whole weeks between the selected date's week and the week shown; 0 shows the selected week
	 * and -1 the one before.
	 */
	private int weekOffset;
	/**
	 * DateUtil.getDayOfWeek of the selected date; stepping back firstDayOffset - 1 days reaches
	 * the week's first day, so a value of 4 means three days back.
	 */
	private int firstDayOffset;
	/**
	 * Rows whose recipe name equals this string are drawn as selected; resetCalendar replaces an
	 * empty value with today.
	 */
	private String selectedDate;
	private Calendar calendar;
	private ArrayList<Recipe> recipes;
	/**
	 * Keyed by recipe name, which holds the date string; the map is never cleared, so recipes from
	 * earlier setData calls stay and a later recipe for the same date replaces the earlier one.
	 */
	private HashMap<String, Recipe> recipeMap;
	private LayoutInflater inflater;
	DateSelectListener callback;

	public RecipeWeekAdapter(Context context, int resource, ArrayList<Recipe> list, String date, int weekOffset) {
		super(context, resource);
		this.context = context;
		// The context must implement DateSelectListener, or the cast throws ClassCastException
		// during construction.
		this.callback = (DateSelectListener) context;
		this.inflater = LayoutInflater.from(context);
		this.recipeMap = new HashMap<String, Recipe>();
		selectedDate = date;
		resetCalendar();
		// setData calls resetCalendar again and fills the first week, so the adapter has rows as
		// soon as it is built.
		setData(this.selectedDate, weekOffset, list);
	}

	void toggleVisibility(View v, ImageView expandIcon, boolean visible) {
		try {
			// Returning early when the view is already in the target state avoids replaying the
			// animation.
			if (v.getVisibility() == (visible ? View.VISIBLE : View.GONE)) {
				return;
			}
			// The animation is attached before the visibility change so it plays as the panel
			// shows or hides; any exception in this block is ignored.
			Animation animation = AnimationUtils.loadAnimation(context, visible ? R.anim.fade_out : R.anim.fade_in);
			animation.setDuration(400);
			v.setAnimation(animation);
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
			expandIcon.setImageResource(visible ? R.drawable.ic_arrow_open : R.drawable.ic_arrow_close);
		} catch (Exception e) {
		}
	}

	private void bindImages(ImageView imageView, TextView textView, String imgs) {
		// An empty string hides the count label and shows the default food icon.
		if (TextUtils.isEmpty(imgs)) {
			textView.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.ic_default_food);
		} else {
			// The string is treated as comma-separated URLs; for "a.jpg,b.jpg,c.jpg" the label
			// shows 3 in place of %d, and only a.jpg is loaded, with width and height set to
			// ServerConfig.thumbSize.
			String[] urls = imgs.split(",");
			if (urls.length > 1) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(context.getString(R.string.recipe_items_count).replace("%d", "" + (urls.length)));
			} else {
				textView.setVisibility(View.GONE);
			}
			String url = urls[0] + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display(imageView, url, R.drawable.ic_default_food);
		}
	}

	private void resetCalendar() {
		// With no selected date, today becomes the selected date, so later calls parse a real
		// value.
		if (TextUtils.isEmpty(selectedDate)) {
			calendar = Calendar.getInstance();
			selectedDate = DateUtil.format(calendar, 12);
		} else {
			calendar = DateUtil.parse(selectedDate, 12);
		}
		firstDayOffset = DateUtil.getDayOfWeek(calendar);
		// Leaves calendar at the first day of the selected date's week, without applying
		// weekOffset.
		calendar.add(Calendar.DAY_OF_YEAR, -1 * (firstDayOffset - 1));
	}

	private void fillWeek() {
		// The same list object is cleared and reused, so anyone holding the result of getRecipes
		// sees it change after each refresh.
		if (recipes == null) {
			recipes = new ArrayList<Recipe>();
		}
		recipes.clear();
		for (int i = 1; i < 8; i++) {
			String date = DateUtil.format(calendar, 12);
			Recipe recipe = recipeMap.get(date);
			if (recipe == null) {
				recipe = new Recipe();
				// A placeholder carries only its date as its name, so getView can still show and
				// match it.
				recipe.setName(date);
			}
			// Every day of another week is expanded; in the selected week only days from the
			// selected day on are, so with firstDayOffset 4, days 1 to 3 keep whatever flag they
			// had. Recipes from recipeMap are changed in place, so the flag stays for later fills.
			if (weekOffset != 0 || i >= firstDayOffset) {
				recipe.setFavorite(true);
			}
			recipes.add(recipe);
			// After the loop, calendar sits one day past the week, which is why refresh resets it
			// before filling.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	public int getFirstDayOffset() {
		return firstDayOffset;
	}

	public Recipe getRecipe(int position) {
		// A null list gives null, but an out-of-range position throws from ArrayList.get.
		return recipes == null ? null : recipes.get(position);
	}

	public void setData(String date, int weekOffset, ArrayList<Recipe> list) {
		this.weekOffset = weekOffset;
		// An empty date keeps the previous selectedDate; either branch recomputes calendar and
		// firstDayOffset before refresh uses them.
		if (TextUtils.isEmpty(date)) {
			resetCalendar();
		} else {
			selectedDate = date;
			resetCalendar();
		}
		// list must not be null, since it is iterated directly.
		for (Recipe record : list) {
			recipeMap.put(record.getName(), record);
		}
		refresh();
	}

	public String getPreviousWeekDate() {
		// Based only on the selected date's week, this is seven days before that week's first day
		// whatever weekOffset is.
		resetCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		String date = DateUtil.format(calendar, 12);
		return date;
	}

	public String getCurrentWeekDate() {
		resetCalendar();
		// Gives the first day of the week currently shown, for example 14 days past the selected
		// week's first day when weekOffset is 2.
		calendar.add(Calendar.DAY_OF_YEAR, weekOffset * 7);
		String date = DateUtil.format(calendar, 12);
		return date;
	}

	public String getNextWeekDate() {
		resetCalendar();
		// Like getPreviousWeekDate, this ignores weekOffset and leaves calendar moved until the
		// next refresh.
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		String date = DateUtil.format(calendar, 12);
		return date;
	}

	public ArrayList<Recipe> getRecipes() {
		return recipes;
	}

	public void refresh() {
		// Starts again from selectedDate because fillWeek or the week-date getters may have moved
		// calendar; with weekOffset -1 and firstDayOffset 4, it goes back 7 days and then 3 more.
		calendar = DateUtil.parse(selectedDate, 12);
		calendar.add(Calendar.DAY_OF_YEAR, weekOffset * 7);
		calendar.add(Calendar.DAY_OF_YEAR, -1 * (firstDayOffset - 1));
		fillWeek();
		// notifyDataSetChanged makes the list rebind its rows against the new recipes.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recipes == null ? 0 : recipes.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecipe(position);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		RecipeHolder holder;
		// Recycled views reuse the RecipeHolder set below, so the many view lookups run only once
		// per inflated row.
		if (v != null) {
			holder = (RecipeHolder) v.getTag();
		} else {
			holder = new RecipeHolder(this);
			v = inflater.inflate(R.layout.recipe_week_item, null);
			holder.root = (RelativeLayout) v.findViewById(R.id.recipe_item);
			holder.selectedMark = (ImageView) v.findViewById(R.id.selected_mark);
			holder.expandIcon = (ImageView) v.findViewById(R.id.expand_icon);
			holder.dateText = (TextView) v.findViewById(R.id.text_title);
			holder.subtitleText = (TextView) v.findViewById(R.id.text_subtitle);
			holder.detailsContainer = (LinearLayout) v.findViewById(R.id.details_container);
			holder.breakfastRow = (LinearLayout) v.findViewById(R.id.breakfast_row);
			holder.lunchRow = (LinearLayout) v.findViewById(R.id.lunch_row);
			holder.dinnerRow = (LinearLayout) v.findViewById(R.id.dinner_row);
			holder.snackRow = (LinearLayout) v.findViewById(R.id.snack_row);
			holder.extraRow = (LinearLayout) v.findViewById(R.id.extra_row);
			holder.nameText = (TextView) v.findViewById(R.id.breakfast_text);
			holder.ingredientText = (TextView) v.findViewById(R.id.lunch_text);
			holder.stepText = (TextView) v.findViewById(R.id.dinner_text);
			holder.noteText = (TextView) v.findViewById(R.id.snack_text);
			holder.tagText = (TextView) v.findViewById(R.id.extra_text);
			holder.icon1 = (ImageView) v.findViewById(R.id.icon1);
			holder.icon2 = (ImageView) v.findViewById(R.id.icon2);
			holder.icon3 = (ImageView) v.findViewById(R.id.icon3);
			holder.icon4 = (ImageView) v.findViewById(R.id.icon4);
			holder.icon5 = (ImageView) v.findViewById(R.id.icon5);
			holder.label1 = (TextView) v.findViewById(R.id.label1);
			holder.label2 = (TextView) v.findViewById(R.id.label2);
			holder.label3 = (TextView) v.findViewById(R.id.label3);
			holder.label4 = (TextView) v.findViewById(R.id.label4);
			holder.label5 = (TextView) v.findViewById(R.id.label5);
			holder.breakfastDivider = v.findViewById(R.id.breakfast_divider);
			holder.lunchDivider = v.findViewById(R.id.lunch_divider);
			holder.dinnerDivider = v.findViewById(R.id.dinner_divider);
			holder.snackDivider = v.findViewById(R.id.snack_divider);
			v.setTag(holder);
		}
		Recipe recipe = getRecipe(position);
		if (recipe != null) {
			// The selected day gets the selected background and mark, and its date and subtitle
			// text are hidden.
			boolean selected = recipe.getName().equals(selectedDate);
			holder.root.setBackgroundResource(selected ? R.color.item_bg_selected : R.color.item_bg);
			holder.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
			holder.dateText.setVisibility(selected ? View.GONE : View.VISIBLE);
			holder.subtitleText.setVisibility(selected ? View.GONE : View.VISIBLE);
			// Expansion is restored from the favorite flag, so rows keep their open state across
			// rebinds.
			holder.detailsContainer.setVisibility((recipe.isFavorite() ? View.VISIBLE : View.GONE));
			// Each content row shows only when its recipe field equals exactly 1; any other value
			// hides it.
			holder.breakfastRow.setVisibility((recipe.getServings() == 1 ? View.VISIBLE : View.GONE));
			holder.lunchRow.setVisibility((recipe.getLikes() == 1 ? View.VISIBLE : View.GONE));
			holder.dinnerRow.setVisibility((recipe.getCookMinutes() == 1 ? View.VISIBLE : View.GONE));
			holder.snackRow.setVisibility((recipe.getViews() == 1 ? View.VISIBLE : View.GONE));
			holder.extraRow.setVisibility((recipe.getRating() == 1 ? View.VISIBLE : View.GONE));
			// Dividers are hidden in a chain: if servings is not 1 the breakfast divider is
			// hidden, then cookMinutes governs the lunch divider, likes the dinner divider and
			// views the snack divider, and a value of 1 at any step stops the chain.
			if (recipe.getServings() == 1) {
			} else {
				holder.breakfastDivider.setVisibility(View.GONE);
				if (recipe.getCookMinutes() == 1) {
				} else {
					holder.lunchDivider.setVisibility(View.GONE);
					if (recipe.getLikes() == 1) {
					} else {
						holder.dinnerDivider.setVisibility(View.GONE);
						if (recipe.getViews() == 1) {
						} else {
							holder.snackDivider.setVisibility(View.GONE);
						}
					}
				}
			}
			holder.expandIcon.setImageResource(recipe.isFavorite() ? R.drawable.ic_arrow_close : R.drawable.ic_arrow_open);
			holder.dateText.setText(recipe.getName());
			holder.subtitleText.setText(recipe.getCover());
			holder.nameText.setText(recipe.getDescription());
			holder.ingredientText.setText(recipe.getIngredients());
			holder.stepText.setText(recipe.getSteps());
			holder.noteText.setText(recipe.getVideoUrl());
			holder.tagText.setText(recipe.getTags());
			// Each icon shows the first image of a comma-separated recipe field, with the count
			// label when there are several.
			bindImages(holder.icon1, holder.label1, recipe.getDuration());
			bindImages(holder.icon2, holder.label2, recipe.getCategory());
			bindImages(holder.icon3, holder.label3, recipe.getTips());
			bindImages(holder.icon4, holder.label4, recipe.getAuthorName());
			bindImages(holder.icon5, holder.label5, recipe.getSource());
			// setTextIsSelectable exists only from API level 11, which is what the version check
			// and the NewApi suppression cover.
			if (Build.VERSION.SDK_INT >= 11) {
				holder.nameText.setTextIsSelectable(true);
				holder.ingredientText.setTextIsSelectable(true);
				holder.stepText.setTextIsSelectable(true);
				holder.noteText.setTextIsSelectable(true);
				holder.tagText.setTextIsSelectable(true);
			}
			// One listener serves the row and its five icons and is replaced on every bind, so it
			// always holds this position's recipe and holder.
			RecipeClickListener clickListener = new RecipeClickListener(this, recipe, holder);
			holder.root.setOnClickListener(clickListener);
			holder.icon1.setOnClickListener(clickListener);
			holder.icon2.setOnClickListener(clickListener);
			holder.icon3.setOnClickListener(clickListener);
			holder.icon4.setOnClickListener(clickListener);
			holder.icon5.setOnClickListener(clickListener);
		}
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled items stop the ListView's own clicks and highlight, so all interaction goes
		// through the listeners above.
		return false;
	}

}
