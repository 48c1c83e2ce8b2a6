/*
 * Handles one server reply for BabyEnrollmentActivity, chosen by the reply's numeric type. Type
 * 1141 finishes the submission, records the new baby's id and the baby, and shows one of two hint
 * dialogs. Type 1062 builds the activity's grade and class list and preselects the stored grade
 * and class. Type 1013 takes a new upload token and uploads the head picture again, and other
 * types go to the activity's error display. Any exception while handling is caught and printed.
 */
package com.renvofen.seebaby.enrollment;

import android.text.TextUtils;

import com.elraro.entity.Banner2;
import com.elraro.entity.GradeEntry;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.ImageUploader;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class EnrollmentResponseRunnable implements Runnable {
	final BabyEnrollmentActivity activity;
	final int type;
	final String code;
	final Object body;

	EnrollmentResponseRunnable(BabyEnrollmentActivity activity, int type, String code, Object body) {
		this.activity = activity;
		this.type = type;
		this.code = code;
		this.body = body;
	}

	@Override
	public void run() {
		try {
			switch (type) {
			case 1141:
				// Dismissed before the code is inspected, so the loading state ends on every 1141
				// reply.
				activity.loadingHelper.dismiss();
				
				if ("-30000".equals(code)) {
					BaseEntity enrollmentResult = (BaseEntity) body;
					if ("10000".equals(enrollmentResult.getCategory())) {
						// The body's status field carries the id assigned to the new baby.
						activity.babyInfo.setBabyId(enrollmentResult.getStatus());
						// 更新默认班级
						if (activity.gradeIndex != activity.prefs.getInt(activity.schoolId + "Grade", 0) || activity.classIndex != activity.prefs.getInt(activity.schoolId + "Class", 0)) {
							// Defaults are keyed per school, e.g. schoolId "s1" stores "s1Grade"
							// and "s1Class", and are only written when either index differs from
							// the stored value, which defaults to 0.
							activity.prefs.putInt(activity.schoolId + "Grade", activity.gradeIndex);
							activity.prefs.putInt(activity.schoolId + "Class", activity.classIndex);
						}
						// The baby is added to the shared data manager's list and then saved with
						// an empty first argument.
						BabyEnrollmentActivity.getDataManager().addBaby(activity.babyInfo);
						BabyEnrollmentActivity.getDataManager().saveBaby("", activity.babyInfo);
						activity.showLeaveHintDialog();
					} else if ("114101".equals(enrollmentResult.getCategory())) {
						// Category "114101" also records the id and adds the baby, but skips the
						// default grade and class and the save call, and shows the submit hint
						// instead.
						activity.babyInfo.setBabyId(enrollmentResult.getStatus());
						BabyEnrollmentActivity.getDataManager().addBaby(activity.babyInfo);
						activity.showSubmitHintDialog();
					}else {
						activity.showErrorTips(type, code, body);
					}
				} else {
					activity.showErrorTips(type, code, body);
				}
				break;
			case 1062: {
				if ("-30000".equals(code)) {
					ModuleList moduleList = ((ModuleList) body);
					// Same grouping as in the change screen: a class joins the grade whose id
					// equals its title, or starts a new grade with its subtitle as name.
					for (Banner2 classInfo : moduleList.getGroups()) {
						boolean newGrade = true;
						for (int i = 0; i < activity.classList.size(); i++) {
							if (activity.classList.get(i).getGradeId().equals(classInfo.getTitle())) {
								activity.classList.get(i).getClassList().add(classInfo);
								newGrade = false;
								break;
							}
						}
						if (newGrade) {
							ArrayList<Banner2> classes = new ArrayList<Banner2>();
							classes.add(classInfo);
							GradeEntry child = new GradeEntry(classInfo.getTitle(), classInfo.getSubtitle(), classes);
							activity.classList.add(child);
						}
					}
					// With no grades, both prompts are shown and babyInfo's grade and class stay
					// unset.
					if (activity.classList.size() == 0) {
						activity.birthdayView.setText(R.string.no_grade_info);
						activity.schoolView.setText(R.string.default_select_class);
					} else {
						// gradeIndex, the stored per-school default, selects the grade whose id
						// and name go into babyInfo.
						if(activity.classList.get(activity.gradeIndex) != null){
							activity.birthdayView.setText(activity.classList.get(activity.gradeIndex).getGradeName());
							activity.babyInfo.setGradeId(activity.classList.get(activity.gradeIndex).getGradeId());
							activity.babyInfo.setGradeName(activity.classList.get(activity.gradeIndex).getGradeName());
							// The class is applied only when classIndex is inside that grade's
							// classes; e.g. classIndex 2 with two classes falls through, and the
							// default prompt appears only if the grade has no classes at all.
							if(activity.classIndex < activity.classList.get(activity.gradeIndex).getClassList().size() && activity.classList.get(activity.gradeIndex).getClassList().get(activity.classIndex) != null){
								// linkUrl serves as the class name and imageUrl as the class id.
								activity.schoolView.setText(activity.classList.get(activity.gradeIndex).getClassList().get(activity.classIndex).getLinkUrl());
								activity.babyInfo.setClassId(activity.classList.get(activity.gradeIndex).getClassList().get(activity.classIndex).getImageUrl());
								activity.babyInfo.setClassName(activity.classList.get(activity.gradeIndex).getClassList().get(activity.classIndex).getLinkUrl());
							}else{
								if(activity.classList.get(activity.gradeIndex).getClassList().size() == 0){
									activity.schoolView.setText(R.string.default_select_class);
								}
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
						// A usable token is non-empty and different from the current one;
						// otherwise the fetch-failure toast is shown.
						if (!TextUtils.isEmpty(keyValue.getKey()) && !keyValue.getKey().equals(activity.qiniuUptoken)) {
							activity.qiniuUptoken = keyValue.getKey();
							activity.qiniuUrl = keyValue.getValue();
							ImageUploader uploader = new ImageUploader(activity, activity.qiniuUrl);
							uploader.setListener(activity.uploadCallback);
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
