/*
 * An Android screen for editing a week of recipes in one of two modes: a text mode with seven day
 * rows of text fields and photo slots backed by the recipes list, or an image mode with one
 * picture and a start and end time. The first data comes from intent extras through
 * refreshMode(false). Later data comes from ApiClient replies, which onResponse posts to the UI
 * thread, and the result methods here store the reply and call refreshMode(true). Saving runs
 * syncInputsToRecipes first, which copies the text fields into recipes and reports the dirty flag;
 * uploadImage then submits either the text recipes or the picture. The dirty flag, imageMode,
 * version and the selected-slot fields are shared by all these paths.
 */
package com.renvofen.seebaby.recipe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Recipe;
import com.elraro.entity.dto.ExtraData;
import com.elraro.entity.dto.KeyValue;
import com.elraro.util.DateUtil;
import com.elraro.util.FilePathUtil;
import com.elraro.util.ImageAnimator;
import com.elraro.util.ImageHelper;
import com.elraro.util.ImageUploader;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;
import com.elraro.util.ToastUtils;
import com.elraro.util.UploadListener;
import com.ui.dialog.ConfirmDialog;
import com.ui.dialog.PopupDialog;
import com.ui.dialog.PopupListener;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import com.renvofen.seebaby.R;
import android.content.Context;

public class RecipeEditActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Request code for FoodImagesSelectActivity; its result carries a "foodlist" string for the
	 * slot remembered by selectFoodImage.
	 */
	private static final int REQUEST_CODE_SELECT_POSTER = 1012;
	/**
	 * Request code for ImageTimeSelectActivity; its result carries "startime" and "endtime".
	 */
	private static final int REQUEST_CODE_SELECT_TIME = 1013;
	/**
	 * Preference key for showCopyTip: it reads true by default, so the tip appears once and then
	 * the key is stored as false.
	 */
	private static final String ISSHOWEDTIP = "RecipeEditActivityRecipeImage";

	ApiClient recipePresenter;
	/**
	 * initialImageMode keeps the launch mode while imageMode follows switches, so the confirm
	 * button can count a mode change as an edit; dirty is set by the pickers and
	 * syncInputsToRecipes and cleared by saves and doSave.
	 */
	private boolean canCopy, imageMode,initialImageMode,dirty;
	/**
	 * onSaveResult reads pendingSave and fromPlanEdit to choose its next step, and this class only
	 * ever clears them; hasFocusedInput makes syncInputsToRecipes hide the soft keyboard first.
	 */
	boolean pendingSave,fromPlanEdit,hasFocusedInput;
	LoadingDialog loadingDialog = new LoadingDialog();
	/**
	 * localImagePath holds a picked file that is not uploaded yet; while it is set, uploadImage
	 * uploads it instead of reusing imageUrl. startDate is the date sent with loadRecipeByDate and
	 * copyRecipe.
	 */
	private String localImagePath,date,startDate;
	private PopupDialog actionDialog;
	private UploadListener uploadCallback = new ImageUploadCallback(this);
	private PopupListener dialogListener = new RecipeEditMenuListener(this);
	Dialog popupDialog;
	LinearLayout daysLayout;
	View contentRoot,hintView;

	private ImageView selectedImageView;
	private TextView modeTitle,modeAction;
	private ImageView imagePreview;
	String imageUrl;
	private TextView dateRangeText;
	/**
	 * selectedIndex and selectedImageView are stored by selectFoodImage so the picker result can
	 * find the day and the slot it belongs to.
	 */
	private int selectedIndex;
	/**
	 * Recipe version, taken from the intent and then from each server reply, and sent back with
	 * every submit.
	 */
	int version;

	/**
	 * Holders for the seven day rows in Monday-to-Sunday order; index i matches recipes.get(i).
	 */
	ArrayList<RecipeItemViewHolder> dayRows;
	ArrayList<Recipe> recipes;
	private String startTime, endTime;


	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_recipe_edit);
		mBackClose = false;
		canCopy = getIntent().getBooleanExtra("iscopy", false);
		startDate = getIntent().getStringExtra("startdate");
		version = getIntent().getIntExtra("version", 0);
		// Both flags read the same extra, but only imageMode changes later.
		imageMode = getIntent().getBooleanExtra("isimage", false);
		initialImageMode = getIntent().getBooleanExtra("isimage", false);
		recipePresenter = new ApiClient();
		recipePresenter.setListener(this);

		// Must run after setContentView, because it looks up views and then calls
		// refreshMode(false), which loads the intent data.
		initViews();

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.rl_switch).setOnClickListener(this);
		findViewById(R.id.rl_modify).setOnClickListener(this);
		findViewById(R.id.rl_image).setOnClickListener(this);
	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	protected void userTickoff() {

	}

	private void initViews() {
		contentRoot = findViewById(R.id.activity_root);
		setupLayoutListener();
		daysLayout = (LinearLayout) findViewById(R.id.ll_editor);
		hintView = findViewById(R.id.v_kong);
		modeTitle = (TextView) findViewById(R.id.tv_switch);
		modeAction = (TextView) findViewById(R.id.tv_modify);
		imagePreview = (ImageView) findViewById(R.id.iv_recipe);
		dateRangeText = (TextView) findViewById(R.id.tv_image_time);
		((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.topbar_icon_sure_n);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.topbarTv)).setText(TextUtils.isEmpty(title) ? getString(R.string.recipe_edit_title) : title);
		refreshMode(false);
	}

	private void setupLayoutListener() {
		contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	/**
	 * Remembers which day and slot is being edited, then opens the food picker with start_way 0;
	 * updateRecipeImage uses these values when the result comes back.
	 */
	final void selectFoodImage(int index, ImageView imageView, String type, String list) {
		selectedIndex = index;
		selectedImageView = imageView;
		startFoodImagesActivity(0, type, list);
	}

	/**
	 * Animates only when the visibility actually changes, using a 400 ms slide and flipping the
	 * arrow icon; any exception is ignored, so a failed toggle leaves the view unchanged.
	 */
	void toggleDetail(View view, ImageView arrow, boolean expand) {
		try {
			if (view.getVisibility() != (expand ? View.VISIBLE : View.GONE)) {
				Animation animation = AnimationUtils.loadAnimation(this, expand ? R.anim.push_top_in : R.anim.slide_out_to_top);
				animation.setDuration(400L);
				view.setAnimation(animation);
				view.setVisibility(expand ? View.VISIBLE : View.GONE);
				ImageAnimator.toggleImage(this, arrow, expand, R.drawable.topbar_icon_pull_down, R.drawable.topbar_icon_shrink);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("6321","requestCode:"+requestCode);
		switch(requestCode){
			case 1010:
				// The camera result is read from the fixed path rather than from data.
				if(resultCode != RESULT_CANCELED){
					String imagePath =Environment.getExternalStorageDirectory() +"/" +
							KBBApplication.getInstance().getString(R.string.app_storage_folder) + "/manage/recipe.jpg";
					onImagePicked(imagePath);
				}
				break;
			case 1011:
				if(resultCode != RESULT_CANCELED && data != null){
					// The album result's content Uri is resolved to a file path, which may be
					// empty; onImagePicked handles that case with a toast.
					String imagePath = FilePathUtil.getPath(RecipeEditActivity.this, data.getData());
					onImagePicked(imagePath);
				}
				break;
			case REQUEST_CODE_SELECT_POSTER:
				if(data != null){
					dirty = true;
					updateRecipeImage(data.getStringExtra("foodlist"));
				}
				break;
			case REQUEST_CODE_SELECT_TIME:
				if(data != null){
					dirty = true;
					startTime = data.getStringExtra("startime");
					endTime = data.getStringExtra("endtime");
					showDateRange(startTime,endTime);
				}
				break;
			default:
				break;
		}
		// The superclass is called after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * When neither flag is set, a normal save ends the screen and returns to the manage screen
	 * with a refresh request. Otherwise the new version in the reply is kept so the next request
	 * carries it.
	 */
	void onSaveResult(Object data) {
		ToastUtils.showToast(this, R.string.recipe_edit_saved);
		dirty = false;
		if (!fromPlanEdit && !pendingSave) {
			loadingDialog.dismiss();
			openManageActivity(true);
		} else {
			com.elraro.entity.dto.ExtraData extraData = (com.elraro.entity.dto.ExtraData) data;
			dirty = false;
			version = (Integer) extraData.getData().get("version");
			// pendingSave is cleared before doSave so the follow-up switch does not loop back
			// here.
			if (pendingSave) {
				pendingSave = false;
				doSave();
			} else {
				recipePresenter.copyRecipe("", startDate);
			}
		}
	}

	/**
	 * Each of the five photo slot ids writes the picked list into its own Recipe field and updates
	 * that slot's count label; an id outside these five changes nothing.
	 */
	private void updateRecipeImage(String foodList) {
		switch(selectedImageView.getId()){
			case R.id.iv_morning:
				recipes.get(selectedIndex).setCategory(foodList);
				showFoodImage(selectedImageView,dayRows.get(selectedIndex).morningLabel,foodList);
				break;
			case R.id.iv_morning_add:
				recipes.get(selectedIndex).setDuration(foodList);
				showFoodImage(selectedImageView,dayRows.get(selectedIndex).morningExtraLabel,foodList);
				break;
			case R.id.iv_noon:
				recipes.get(selectedIndex).setTips(foodList);
				showFoodImage(selectedImageView,dayRows.get(selectedIndex).noonLabel,foodList);
				break;
			case R.id.iv_noon_add:
				recipes.get(selectedIndex).setAuthorName(foodList);
				showFoodImage(selectedImageView,dayRows.get(selectedIndex).noonExtraLabel,foodList);
				break;
			case R.id.iv_night:
				recipes.get(selectedIndex).setSource(foodList);
				showFoodImage(selectedImageView,dayRows.get(selectedIndex).nightLabel,foodList);
				break;
			default:
				break;
		}
	}

	/**
	 * With both values present the label reads the time string, a full-width colon, then "start ~
	 * end"; if either is empty it shows the select-time prompt.
	 */
	private void showDateRange(String start, String end) {
		if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
			dateRangeText.setText(R.string.recipe_edit_select_time);
		}else{
			dateRangeText.setText(getString(R.string.recipe_edit_time) + "： " +start +" ~ " +end);
		}
	}

	/**
	 * An empty path only shows a toast; a valid one marks the recipe dirty and shows the local
	 * file at once.
	 */
	private void onImagePicked(String sourceImagePath) {
		if(TextUtils.isEmpty(sourceImagePath)){
			ToastUtils.showToast(this,R.string.recipe_edit_image_empty);
		}else{
			dirty = true;
			localImagePath = sourceImagePath;
			loadImage(sourceImagePath, true);
			// The preview is revealed and the placeholder hidden only the first time.
			if(imagePreview.getVisibility() == View.GONE){
				imagePreview.setVisibility(View.VISIBLE);
				findViewById(R.id.image_null).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A local file is shown without a placeholder; a remote URL falls back to default_img.
	 */
	private void loadImage(String path, boolean isLocal) {
		if(isLocal){
			ImageHelper.getInstance().displayFile(imagePreview, path, 0, false);
		}else{
			ImageHelper.getInstance().display(imagePreview, path, R.drawable.default_img);
		}
	}

	/**
	 * updateData false means first display, so times, image URL or recipes are read from the
	 * intent; true means a server reply has already filled those fields. The labels, icon and
	 * image area are redrawn for whichever mode is current.
	 */
	void refreshMode(boolean updateData) {
		modeTitle.setText(imageMode ? R.string.recipe_edit_title_image : R.string.recipe_edit_title_text);
		modeAction.setText(imageMode ? R.string.recipe_edit_time : R.string.recipe_edit_copy_pre_week);
		Drawable drawable = getResources().getDrawable( imageMode ? R.drawable.icon_time : R.drawable.icon_copy);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		modeAction.setCompoundDrawables(null, drawable, null, null);
		findViewById(R.id.rl_image).setVisibility(imageMode ? View.VISIBLE : View.GONE);
		if (imageMode)
		{
			if(!updateData){
				startTime = getIntent().getStringExtra("startime");
				endTime = getIntent().getStringExtra("endtime");
				imageUrl = getIntent().getStringExtra("imageurl");
			}
			showImageLayout();
		}
		else
		{
			if(!updateData) {
				recipes = getIntent().getParcelableArrayListExtra("textinfolist");
				date = getIntent().getStringExtra("today");
			}
			refreshAll();
		}
	}

	/**
	 * The empty placeholder is shown only when there is no URL and no preview on screen; otherwise
	 * the preview is made visible and imageUrl is loaded as a remote image.
	 */
	private void showImageLayout() {
		showCopyTip();
		showDateRange(startTime, endTime);
		if (TextUtils.isEmpty(imageUrl) && imagePreview.getVisibility() == View.GONE)
		{
			findViewById(R.id.image_null).setVisibility(View.VISIBLE);
		}
		else
		{
			if(imagePreview.getVisibility() == View.GONE){
				imagePreview.setVisibility(View.VISIBLE);
			}
			loadImage(imageUrl, false);
		}
	}

	/**
	 * The reply must hold "canedit" as an Integer; any value other than 1 shows a toast and
	 * returns to the manage screen without changing the mode's data.
	 */
	void onImageRecipeResult(Object data) {
		imageMode = true;
		loadingDialog.dismiss();
		com.elraro.entity.dto.ExtraData extraData = (com.elraro.entity.dto.ExtraData) data;
		if (((Integer) extraData.getData().get("canedit")).intValue() != 1)
			showNoEditPermission();
		else
		{
			version = (Integer) extraData.getData().get("version");
			startTime = (String) extraData.getData().get("startime");
			endTime = (String) extraData.getData().get("endtime");
			imageUrl = (String) extraData.getData().get("imageurl");
			refreshMode(true);
		}
	}

	/**
	 * Unlike onTextInfoResult, this also copies "currentdate" into startDate, so later loads and
	 * copies target the week that was just returned.
	 */
	final void onWeekResult(Object data){
		imageMode = false;
		loadingDialog.dismiss();
		com.elraro.entity.dto.ExtraData extraData = (com.elraro.entity.dto.ExtraData) data;
		if (((Integer) extraData.getData().get("canedit")).intValue() != 1)
			showNoEditPermission();
		else
		{
			canCopy = (((Integer)extraData.getData().get("cancopy")).intValue() == 1);
			version = ((Integer)extraData.getData().get("version")).intValue();
			date = ((String)extraData.getData().get("currentdate"));
			startDate = date;
			recipes = ((ArrayList<Recipe>)extraData.getData().get("recipelist"));
			refreshMode(true);
		}
	}

	/**
	 * The order matters: rows are marked expanded, the holders are built once, then filled, and
	 * click listeners are bound only after the holders exist.
	 */
	private void refreshAll() {
		markCurrentDay();
		initDayRows();
		fillDayRows();
		bindDayClicks();
	}

	/**
	 * Loads the text recipes but keeps date and startDate as they are.
	 */
	final void onTextInfoResult(Object data) {
		imageMode = false;
		loadingDialog.dismiss();
		com.elraro.entity.dto.ExtraData extraData = (com.elraro.entity.dto.ExtraData) data;
		if (((Integer) extraData.getData().get("canedit")).intValue() != 1)
			showNoEditPermission();
		else
		{
			canCopy = (((Integer)extraData.getData().get("cancopy")).intValue() == 1);
			version = ((Integer)extraData.getData().get("version")).intValue();
			recipes = ((ArrayList<Recipe>)extraData.getData().get("textinfolist"));
			refreshMode(true);
		}
	}

	/**
	 * Requires recipes to be non-null; a null list throws here during refreshAll.
	 */
	private void markCurrentDay() {
		getIntent().getBooleanExtra("curweek",true);
		// every day row starts expanded
		for (Recipe recipe : recipes) {
			recipe.setFavorite(true);
		}
	}

	/**
	 * The reply's key is stored as the upload token and its value as the download base URL;
	 * uploadImage reads both back from preferences immediately afterwards.
	 */
	final void onQiniuTokenResult(Object data) {
		KeyValue keyValue = (KeyValue) data;
		PrefsHelper helper = new PrefsHelper(null);
		helper.putString("qiniu_token", keyValue.getKey());
		helper.putString("qiniu_downurl", keyValue.getValue());
		uploadImage();
	}

	/**
	 * The holders are built only on the first call, so a later refresh reuses the same seven rows
	 * rather than adding more.
	 */
	private void initDayRows() {
		if (dayRows == null) {

			dayRows = new ArrayList<RecipeItemViewHolder>();
			bindDayRow((RelativeLayout )findViewById(R.id.mon));
			bindDayRow((RelativeLayout )findViewById(R.id.tue));
			bindDayRow((RelativeLayout )findViewById(R.id.wed));
			bindDayRow((RelativeLayout )findViewById(R.id.thr));
			bindDayRow((RelativeLayout )findViewById(R.id.fri));
			bindDayRow((RelativeLayout )findViewById(R.id.sat));
			bindDayRow((RelativeLayout )findViewById(R.id.sun));
		}
	}

	/**
	 * Every day layout reuses the same child ids, so each lookup is scoped to that day's layout.
	 */
	private void bindDayRow(RelativeLayout layout){
		RecipeItemViewHolder itemHolder = new RecipeItemViewHolder(this);
		itemHolder.itemLayout = (RelativeLayout) layout.findViewById(R.id.rl_time);
		itemHolder.headerIcon = (ImageView) layout.findViewById(R.id.iv_today);
		itemHolder.expandArrow = (ImageView) layout.findViewById(R.id.arrow_list);
		itemHolder.titleView = (TextView) layout.findViewById(R.id.tv_time);
		itemHolder.subtitleView = (TextView) layout.findViewById(R.id.tv_week);
		itemHolder.detailLayout = (LinearLayout) layout.findViewById(R.id.ll_details);
		itemHolder.morningRow = (LinearLayout) layout.findViewById(R.id.ll_morning);
		itemHolder.noonRow = (LinearLayout) layout.findViewById(R.id.ll_noon);
		itemHolder.morningExtraRow = (LinearLayout) layout.findViewById(R.id.ll_morning_add);
		itemHolder.noonExtraRow = (LinearLayout) layout.findViewById(R.id.ll_noon_add);
		itemHolder.nightRow = (LinearLayout) layout.findViewById(R.id.ll_night);
		itemHolder.morningEdit = (EditText) layout.findViewById(R.id.et_morning);
		itemHolder.morningExtraEdit = (EditText) layout.findViewById(R.id.et_morning_add);
		itemHolder.noonEdit = (EditText) layout.findViewById(R.id.et_noon);
		itemHolder.noonExtraEdit = (EditText) layout.findViewById(R.id.et_noon_add);
		itemHolder.nightEdit = (EditText) layout.findViewById(R.id.et_night);
		itemHolder.morningPhoto = (ImageView) layout.findViewById(R.id.iv_morning);
		itemHolder.morningExtraPhoto = (ImageView) layout.findViewById(R.id.iv_morning_add);
		itemHolder.noonPhoto = (ImageView) layout.findViewById(R.id.iv_noon);
		itemHolder.noonExtraPhoto = (ImageView) layout.findViewById(R.id.iv_noon_add);
		itemHolder.nightPhoto = (ImageView) layout.findViewById(R.id.iv_night);
		itemHolder.morningLabel = (TextView) layout.findViewById(R.id.iv_morning_tv);
		itemHolder.morningExtraLabel = (TextView) layout.findViewById(R.id.iv_morning_add_tv);
		itemHolder.noonLabel = (TextView) layout.findViewById(R.id.iv_noon_tv);
		itemHolder.noonExtraLabel = (TextView) layout.findViewById(R.id.iv_noon_add_tv);
		itemHolder.nightLabel = (TextView) layout.findViewById(R.id.iv_night_tv);
		dayRows.add(itemHolder);
	}

	/**
	 * Assumes recipes holds at least seven entries. The row whose name equals today's formatted
	 * date gets the highlight colour and icon instead of its title and subtitle; each meal row is
	 * shown only when its recipe flag equals 1, and details show when isFavorite is true.
	 */
	private void fillDayRows() {
		String today = DateUtil.format(Calendar.getInstance(), 12);
		for (int i = 0; i < 7; i++)
		{
			Recipe recipe = recipes.get(i);
			RecipeItemViewHolder holder = dayRows.get(i);
			boolean isToday = recipe.getName().equals(today);
			holder.itemLayout.setBackgroundResource(isToday ? R.color.coursetoday : R.color.coursenotoday);
			holder.headerIcon.setVisibility(isToday ? View.VISIBLE : View.GONE);
			holder.titleView.setVisibility(isToday ? View.GONE : View.VISIBLE);
			holder.subtitleView.setVisibility(isToday ? View.GONE : View.VISIBLE);
			holder.detailLayout.setVisibility(recipe.isFavorite() ? View.VISIBLE : View.GONE);
			holder.morningRow.setVisibility(recipe.getServings() == 1  ? View.VISIBLE : View.GONE);
			holder.noonRow.setVisibility(recipe.getLikes() == 1 ? View.VISIBLE : View.GONE);
			holder.morningExtraRow.setVisibility(recipe.getCookMinutes() == 1  ?  View.VISIBLE : View.GONE);
			holder.noonExtraRow.setVisibility(recipe.getViews() == 1 ?  View.VISIBLE : View.GONE);
			holder.nightRow.setVisibility(recipe.getRating() == 1  ?  View.VISIBLE : View.GONE);
			holder.expandArrow.setImageResource(recipe.isFavorite() ? R.drawable.topbar_icon_shrink : R.drawable.topbar_icon_pull_down);
			holder.titleView.setText(recipe.getName());
			holder.subtitleView.setText(recipe.getCover());
			holder.morningEdit.setText(recipe.getDescription());
			holder.morningExtraEdit.setText(recipe.getIngredients());
			holder.noonEdit.setText(recipe.getSteps());
			holder.noonExtraEdit.setText(recipe.getVideoUrl());
			holder.nightEdit.setText(recipe.getTags());

			showFoodImage(holder.morningPhoto,holder.morningLabel,recipe.getDuration());
			showFoodImage(holder.morningExtraPhoto,holder.morningExtraLabel,recipe.getCategory());
			showFoodImage(holder.noonPhoto,holder.noonLabel,recipe.getTips());
			showFoodImage(holder.noonExtraPhoto,holder.noonExtraLabel,recipe.getAuthorName());
			showFoodImage(holder.nightPhoto,holder.nightLabel,recipe.getSource());
		}
	}

	/**
	 * picstrs is a comma-separated list of image URLs. For example, "a,b,c" shows the label with
	 * %d replaced by 3 and loads "a" with an imageView2 query asking for a thumbSize by thumbSize
	 * thumbnail; a single URL hides the label, and an empty value shows the recipe placeholder.
	 */
	private void showFoodImage(ImageView imageView,TextView textView,String picstrs){
		if(TextUtils.isEmpty(picstrs)){
			textView.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.recipe);
		}else{
			String[] images = picstrs.split(",");

			if(images.length > 1){
				textView.setVisibility(View.VISIBLE);
				textView.setText(getString(R.string.recipe_images_count).replace("%d","" + images.length));
			}else{
				textView.setVisibility(View.GONE);
			}

			ImageHelper.getInstance().display(imageView,images[0]+
					"?imageView2/2/w/"+ServerConfig.thumbSize+"/h/"+ServerConfig.thumbSize,R.drawable.recipe);

		}
	}

	/**
	 * One listener per day carries that day's index and is shared by its five photo slots and its
	 * header row.
	 */
	private void bindDayClicks() {
		for(int i=0;i<dayRows.size();i++){
			RecipeItemClickListener clickListener= new RecipeItemClickListener(this,i);
			dayRows.get(i).morningPhoto.setOnClickListener(clickListener);
			dayRows.get(i).morningExtraPhoto.setOnClickListener(clickListener);
			dayRows.get(i).noonPhoto.setOnClickListener(clickListener);
			dayRows.get(i).noonExtraPhoto.setOnClickListener(clickListener);
			dayRows.get(i).nightPhoto.setOnClickListener(clickListener);
			dayRows.get(i).itemLayout.setOnClickListener(clickListener);
		}
	}

	/**
	 * The mode switch: requests the other mode's recipe instead of submitting anything. The answer
	 * comes back through onResponse. Leaving image mode asks for the week of startDate when it is
	 * set (1191), else for the current week (1193); leaving text mode asks for the picture (1192).
	 */
	final void doSave() {
		// Cleared first because the reply replaces the current mode's data.
		dirty = false;
		loadingDialog.show(this);
		if (imageMode)
		{
			if(TextUtils.isEmpty(startDate)){
				recipePresenter.getTextRecipe();
			}else{
				recipePresenter.loadRecipeByDate("", startDate);
			}
		}
		else
			recipePresenter.getImageRecipe();
	}

	/**
	 * Syncs the fields first; with changes, a three-choice dialog opens under the back button's
	 * id, otherwise the screen finishes with no result data.
	 */
	private void confirmExit() {
		if(syncInputsToRecipes()){
			actionDialog = new ConfirmDialog(this,dialogListener,R.id.iv_back);
			actionDialog.show(R.string.recipe_exit_save,R.string.recipe_exit_discard,R.string.confirm_dialog_cancel);
		}else{
			finishWithResult(null);
		}
	}
	
	/**
	 * Passes the current range so the picker can start from it.
	 */
	private void openTimeSelect(){
		Intent intent = new Intent(this,ImageTimeSelectActivity.class);
		intent.putExtra("startime",startTime);
		intent.putExtra("endtime",endTime);
		KBBApplication.getInstance().setAppVisible(false);
		startActivityForResult(intent, REQUEST_CODE_SELECT_TIME);
	}

	/**
	 * The loading dialog cannot be cancelled here. Image mode requires both times and uploads a
	 * newly picked file with the stored token, sending the result to uploadCallback; with no local
	 * file it saves the existing imageUrl. Text mode submits the version and all recipes.
	 */
	final void uploadImage() {
		loadingDialog.showCancelable(this, false);
		if(imageMode) {
			if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
				ToastUtils.showToast(this,R.string.recipe_edit_select_time);
				loadingDialog.dismiss();
				return;
			}
			if(TextUtils.isEmpty(localImagePath)){
				saveImageRecipe();
			}
			else{
				PrefsHelper prefsHelper = new PrefsHelper(null);
				ImageUploader uploader = new ImageUploader(this,prefsHelper.getString("qiniu_downurl"));
				uploader.setListener(uploadCallback);
				uploader.uploadFilePath(localImagePath,prefsHelper.getString("qiniu_token"));
			}

		}else{
			recipePresenter.submitTextRecipe("",version,recipes);
		}
	}

	/**
	 * The image recipe can only be submitted with an image URL; without one, a toast is shown and
	 * the loading dialog is closed.
	 */
	final void saveImageRecipe(){
		if(TextUtils.isEmpty(imageUrl)){
			ToastUtils.showToast(this,R.string.recipe_edit_no_image);
			loadingDialog.dismiss();
		}else{
			recipePresenter.submitImageRecipe("",version,imageUrl,startTime,endTime);
		}
	}

	/**
	 * For each of the seven days the five fields are compared only while nothing is dirty yet, so
	 * one differing field marks the whole week dirty; all five are then written back. An
	 * exception, such as a null field in a recipe, is printed and the flag as set so far is
	 * returned.
	 */
	private boolean syncInputsToRecipes() {
		try {
			if (hasFocusedInput) {
				EditText view = (EditText) findViewById(R.id.et_morning);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			if (!imageMode) {
				for (int i = 0; i < 7; i++) {
					String ingredients = dayRows.get(i).morningExtraEdit.getText().toString();
					String videoUrl = dayRows.get(i).noonExtraEdit.getText().toString();
					String description = dayRows.get(i).morningEdit.getText().toString();
					String steps = dayRows.get(i).noonEdit.getText().toString();
					String tags = dayRows.get(i).nightEdit.getText().toString();
					if (!dirty) {
						if (!recipes.get(i).getDescription().equals(description)
								|| !recipes.get(i).getSteps().equals(steps)
								|| !recipes.get(i).getTags().equals(tags)
								|| !recipes.get(i).getIngredients().equals(ingredients)
								|| !recipes.get(i).getVideoUrl().equals(videoUrl))
							dirty = true;
					}
					recipes.get(i).setIngredients(ingredients);
					recipes.get(i).setVideoUrl(videoUrl);
					recipes.get(i).setDescription(description);
					recipes.get(i).setSteps(steps);
					recipes.get(i).setTags(tags);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return dirty;
	}

	/**
	 * Clears both flags that steer onSaveResult and closes the loading dialog.
	 */
	final void resetFlags() {
		fromPlanEdit = false;
		pendingSave = false;
		loadingDialog.dismiss();
	}

	/**
	 * Only one picker dialog is built at a time. It is pinned to the bottom at full display width,
	 * and the path and name are passed to the button listener.
	 */
	private void showPopupMenu(String path,String name) {
		if(popupDialog == null || !popupDialog.isShowing()){
			View view = getLayoutInflater().inflate(R.layout.dlg_choose_add_pic, null);
			PhotoPickerClickListener listener = new PhotoPickerClickListener(this,path,name);
			view.findViewById(R.id.btn_camera).setOnClickListener(listener);
			view.findViewById(R.id.btn_album).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
			popupDialog = new Dialog(this, R.style.Theme_dialog);
			popupDialog.setContentView(view);
			Window window = popupDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = getWindowManager().getDefaultDisplay().getWidth();
			popupDialog.getWindow().setAttributes(params);
			popupDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
			popupDialog.show();
		}
	}

	/**
	 * Returns to the caller with the current mode and whether the manage screen should reload,
	 * then finishes.
	 */
	private void openManageActivity(boolean refresh){

		Intent intent = new Intent(this,RecipeManageActivity.class);
		intent.putExtra("isimage",imageMode);
		intent.putExtra("ismodify",refresh);
		finishWithResult(intent);
	}

	/**
	 * The intent may be null, which gives RESULT_OK with no extras.
	 */
	void finishWithResult(Intent intent) {
		KBBApplication.getInstance().setAppVisible(false);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void showNoEditPermission() {
		ToastUtils.showToast(this,R.string.recipe_edit_no_permission);
		openManageActivity(false);
	}


	/**
	 * Shows the tip only while the preference is still true and hides it again 3 seconds later.
	 */
	private void showCopyTip() {
		PrefsHelper prefsHelper = new PrefsHelper(this);
		if (prefsHelper.getBooleanOrDefault(ISSHOWEDTIP, true)) {
			prefsHelper.putBoolean(ISSHOWEDTIP, false);
			findViewById(R.id.tv_ts).setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			handler.postDelayed(new DelayedHideRunner(this), 3000L);
		}
	}

	protected void startFoodImagesActivity(int startWay,String type,String list){
		KBBApplication.getInstance().setAppVisible(false);
		Intent albumIntent = new Intent(this, FoodImagesSelectActivity.class);
		albumIntent.putExtra("start_way", startWay);
		albumIntent.putExtra("foodtype", type);
		albumIntent.putExtra("foodlist", list);
		this.startActivityForResult(albumIntent, REQUEST_CODE_SELECT_POSTER);
	}


	/**
	 * Back goes through the same unsaved-changes check as the back icon.
	 */
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				case R.id.iv_right:
					// Submitting is needed either when the fields changed or when the mode differs
					// from the one at launch; otherwise the screen just closes.
					if(syncInputsToRecipes() || imageMode != initialImageMode){
						uploadImage();
					}else{
						finishWithResult(null);
					}
					break;
				case R.id.rl_switch:
					// Unsaved edits are confirmed before switching, since the other mode's recipe
					// replaces them.
					if(syncInputsToRecipes()){
						actionDialog = new ConfirmDialog(this,dialogListener,view.getId());
						actionDialog.show(R.string.recipe_exit_save);
					}
					else
						doSave();
					break;
				// In image mode this edits the time range. In text mode with copy allowed, unsaved
				// edits are confirmed before copying; without copy rights a toast is shown.
				case R.id.rl_modify:
					if (imageMode) {
						openTimeSelect();
					} else if (canCopy) {
						if(syncInputsToRecipes()){
							actionDialog = new ConfirmDialog(this,dialogListener,view.getId());
							actionDialog.show(R.string.recipe_copy_confirm);
						}
						else
							recipePresenter.copyRecipe("", startDate);
					} else
						ToastUtils.showToast(this, R.string.recipe_edit_copy_today);
					break;
				case R.id.rl_image:
					showPopupMenu(null, null);
					break;
				case R.id.iv_back:
					confirmExit();
					break;
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The reply is handled in a RecipeResponseHandler posted with runOnUiThread, because it
	 * updates views, and the superclass is then given the same reply.
	 */
	@Override
	public void onResponse(int requestTag, String display, Object extraData) {

		runOnUiThread(new RecipeResponseHandler(this,display,extraData,requestTag));
		super.onResponse(requestTag, display, extraData);
	}
}
