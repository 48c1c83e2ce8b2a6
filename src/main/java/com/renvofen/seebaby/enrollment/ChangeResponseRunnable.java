/*
 * Handles one server reply for BabyChangeActivity, chosen by the reply's numeric type. Type 1143
 * completes the change and moves on to BabyInfoActivity. Type 1062 merges class records into the
 * static parentOptions grade list, and type 1013 takes a new upload token and uploads the head
 * picture again. Other types go to the activity's error display. Any exception while handling is
 * caught and printed, so a bad cast stops the handling there.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elraro.entity.Banner2;
import com.elraro.entity.GradeEntry;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.ImageUploader;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ChangeResponseRunnable implements Runnable {
	final BabyChangeActivity activity;
	final int type;
	final String code;
	final Object body;

	ChangeResponseRunnable(BabyChangeActivity activity, int type, String code, Object body) {
		this.activity = activity;
		this.type = type;
		this.code = code;
		this.body = body;
	}

	@Override
	public void run() {
		try {
			switch (type) {
			case 1143:
				// The loader is closed before the code is checked, so it goes away on every 1143
				// reply.
				activity.loader.dismiss();
				if ("-30000".equals(code)) {
					BaseEntity enrollmentResult = (BaseEntity) body;
					if ("10000".equals(enrollmentResult.getCategory())) {
						activity.showToast(R.string.tip_change_success);
						// The original parents are appended to the edited student before it is
						// passed on, so both the next screen and the search list get the combined
						// parent list.
						activity.editedStudent.getParents().addAll(activity.originalStudent.getParents());
						Intent intent = new Intent(activity, BabyInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("student", activity.editedStudent);
						bundle.putString("qiniu_url", activity.qiniuUrl);
						bundle.putString("qiniu_uptoken", activity.qiniuUptoken);
						intent.putExtras(bundle);
						// Updates the live search list, if one exists, before this activity
						// leaves.
						BabySearchActivity.updateBaby(activity.editedStudent);
						KBBApplication.getInstance().setAppVisible(false);
						activity.startActivity(intent);
						activity.exit();
					} else {
						// Shows the body's subtitle as a toast, then the generic error tips as
						// well.
						activity.showToast(enrollmentResult.getSubtitle());
						activity.showErrorTips(type, code, body);
					}
				} else {
					activity.showErrorTips(type, code, body);
				}
				break;
			case 1062: {
				if ("-30000".equals(code)) {
					ModuleList moduleList = ((ModuleList) body);
					// Groups classes by grade: a class whose title equals an existing grade id
					// joins that grade, otherwise a new grade is made with the title as id and the
					// subtitle as name. parentOptions is appended to, not rebuilt.
					for (Banner2 classInfo : moduleList.getGroups()) {
						boolean newGrade = true;
						for (int i = 0; i < BabyChangeActivity.parentOptions.size(); i++) {
							if (BabyChangeActivity.parentOptions.get(i).getGradeId().equals(classInfo.getTitle())) {
								BabyChangeActivity.parentOptions.get(i).getClassList().add(classInfo);
								newGrade = false;
								break;
							}
						}
						if (newGrade) {
							ArrayList<Banner2> classes = new ArrayList<Banner2>();
							classes.add(classInfo);
							GradeEntry child = new GradeEntry(classInfo.getTitle(), classInfo.getSubtitle(), classes);
							BabyChangeActivity.parentOptions.add(child);
						}
					}

					if (BabyChangeActivity.parentOptions != null) {
						// Selects the grade matching the edited student's grade id; with several
						// matches the last wins, and with none selectedIndex keeps its value.
						for (int i = 0; i < BabyChangeActivity.parentOptions.size(); i++) {
							if (BabyChangeActivity.parentOptions.get(i).getGradeId().equals(activity.editedStudent.getGradeId())) {
								activity.selectedIndex = i;
							}
						}
					}

				} else {
					activity.showErrorTips(type, code, body);
				}
			}
				break;
			case 1013: {
				// With a code other than "-30000" the 1013 reply is dropped without any message.
				if ("-30000".equals(code)) {
					KeyValue keyValue = (KeyValue) body;
					if ("10000".equals(keyValue.getCategory())) {
						// A new token must be non-empty and differ from the current one; receiving
						// the same token again shows the fetch-failure toast instead of uploading.
						if (!TextUtils.isEmpty(keyValue.getKey()) && !keyValue.getKey().equals(activity.qiniuUptoken)) {
							activity.qiniuUptoken = keyValue.getKey();
							activity.qiniuUrl = keyValue.getValue();
							ImageUploader uploader = new ImageUploader(activity, activity.qiniuUrl);
							uploader.setListener(activity.uploadCallback);
							// Uploads the activity's headBitmap again with the new token and URL,
							// reporting to the activity's uploadCallback.
							uploader.uploadBytes(PhotoUtils.bitmapToBytes(activity.headBitmap), activity.qiniuUptoken);
						} else {
							activity.showToast(R.string.qiniu_get_uptoken_fail_tip);
						}
					} else {
						activity.showToast(keyValue.getSubtitle());
					}
				}
			}
				break;
			default:
				activity.showErrorTips(type, code, body);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
