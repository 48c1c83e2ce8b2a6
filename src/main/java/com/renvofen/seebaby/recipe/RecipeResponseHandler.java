/*
 * Dispatches a response to the edit activity's handlers. Only result code -30000 together with
 * entity category 10000 reaches the per-request callbacks, which requestType selects. Every other
 * outcome, including a thrown exception, calls resetFlags, and categories 403, 119401 and 119501
 * also call refreshMode(false).
 */
package com.renvofen.seebaby.recipe;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RecipeResponseHandler implements Runnable {
	final RecipeEditActivity activity;
	final String resultCode;
	final Object result;
	final int requestType;

	RecipeResponseHandler(RecipeEditActivity activity, String resultCode, Object result, int requestType) {
		this.activity = activity;
		this.resultCode = resultCode;
		this.result = result;
		this.requestType = requestType;
	}

	public void run() {
		try {
			if ("-30000".equals(resultCode)) {
				// The cast assumes a BaseEntity; a ClassCastException lands in the catch and
				// resets the flags.
				BaseEntity entity = (BaseEntity) (result);
				if ("10000".equals(entity.getCategory())) {
					switch (requestType) {
					case 1191:
						activity.onTextInfoResult(result);
						break;
					case 1192:
						activity.onImageRecipeResult(result);
						break;
					case 1193:
						activity.onWeekResult(result);
						break;
					case 1194:
					// Both request types share the save handler.
					case 1195:
						activity.onSaveResult(result);
						break;
					case 1196:
						// Generation success closes the loading dialog, shows a toast, and
						// refreshes the mode only when generation was started from plan editing.
						activity.loadingDialog.dismiss();
						ToastUtils.showToast(activity, R.string.txt_generate_ok);
						if (activity.fromPlanEdit) activity.refreshMode(true);
						break;
					case 1013:
						activity.onQiniuTokenResult(result);
						break;
					}
				} else if ("403".equals(entity.getCategory())) {
					activity.resetFlags();
					activity.refreshMode(false);
				} else if ("119401".equals(entity.getCategory()) || "119501".equals(entity.getCategory())) {
					activity.resetFlags();
					activity.refreshMode(false);
				} else activity.resetFlags();
			} else activity.resetFlags();
		} catch (Exception e) {
			activity.resetFlags();
			e.printStackTrace();
		}
	}
}
