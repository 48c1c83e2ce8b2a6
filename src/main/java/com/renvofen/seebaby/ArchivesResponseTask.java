/*
 * Applies the result of a finished archives request to ArchivesActivity, with requestCode choosing
 * the branch. The constructor captures the activity, the request code, a result code and the
 * response object, and run() reads them once. Each branch casts the response to its entity type
 * only when resultCode is "-30000", and takes its main path only when that entity's category is
 * "10000"; in most branches any other category shows a non-empty subtitle as a toast. The main
 * paths copy activity fields such as taskName, taskMessage and pendingCount into activity.archives
 * and refresh the matching views.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.elraro.entity.dto.Article;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ExtraData;
import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.elraro.util.ToastUtils;
import android.view.View;

/**
 * The four final fields are set once in the constructor, and run() only reads them.
 */
class ArchivesResponseTask implements Runnable {
    final ArchivesActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    ArchivesResponseTask(ArchivesActivity activity, int requestCode, String resultCode, Object response) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        // The loop body runs exactly once, because the break after the try/catch ends it whether
        // the switch finished or threw.
        while (true) {
            try {
                switch (requestCode) {
                    case 1007: 
                        // dateHelper is dismissed before the result check, so it also closes when
                        // resultCode is not "-30000".
                        activity.dateHelper.dismiss();
                        if ("-30000".equals(resultCode)) {
                            TaskWrapper taskwrapper = (TaskWrapper)response;
                            if ("10000".equals(taskwrapper.getCategory())) {
                                if (activity.archives != null) {
                                    // activity.taskName is stored before getName() reads it back
                                    // in the emptiness check below.
                                    activity.archives.setName(activity.taskName);
                                    // A non-empty name hides iv_redtag1 and loads the header
                                    // image; an empty or null name shows the red tag instead.
                                    if (!TextUtils.isEmpty(activity.archives.getName())) {
                                        activity.findViewById(R.id.iv_redtag1).setVisibility(View.GONE);
                                        ImageView imageview = (ImageView)activity.findViewById(R.id.riv_header);
                                        ImageHelper imagehelper = ImageHelper.getInstance();
                                        // The image address is the stored name with a query that
                                        // repeats ServerConfig.thumbSize for both w and h; with a
                                        // thumbSize of 200 and the name "a.jpg" it becomes
                                        // "a.jpg?imageView2/2/w/200/h/200". header_no_sex is
                                        // passed as the drawable argument to display().
                                        imagehelper.display(imageview, activity.archives.getName() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize, R.drawable.header_no_sex);
                                    } else {
                                        activity.findViewById(R.id.iv_redtag1).setVisibility(View.VISIBLE);
                                    }
                                }
                                // Only an item of type 1 leads to showIntegralToast; other item
                                // types get no extra feedback.
                                if (taskwrapper.getItem().getType() == 1) {
                                    activity.showIntegralToast(taskwrapper.getItem());
                                }
                            } else if (!TextUtils.isEmpty(taskwrapper.getSubtitle())) {
                                // When the category fails and the subtitle is empty, nothing is
                                // shown.
                                ToastUtils.showToastText(taskwrapper.getSubtitle());
                            }
                        }
                        break;

                    case 1013: 
                        activity.dateHelper.dismiss();
                        if ("-30000".equals(resultCode)) {
                            // The KeyValue key becomes the new qiniuUpToken and its value becomes
                            // qiniuUrl, and both are written to the activity before uploadPhoto()
                            // is called.
                            KeyValue keyvalue = (KeyValue)response;
                            if ("10000".equals(keyvalue.getCategory())) {
                                // The token is accepted only if it is non-empty and differs from
                                // the current qiniuUpToken, so receiving "t1" while "t1" is
                                // already held shows upload_get_token_fail and no upload starts.
                                if (!TextUtils.isEmpty(keyvalue.getKey()) && !keyvalue.getKey().equals(activity.qiniuUpToken)) {
                                    activity.qiniuUpToken = keyvalue.getKey();
                                    activity.qiniuUrl = keyvalue.getValue();
                                    activity.uploadPhoto();
                                } else {
                                    activity.showToast(R.string.upload_get_token_fail);
                                }
                            } else {
                                // Unlike most branches, this toast is shown even when the subtitle
                                // is empty.
                                Toast.makeText(activity, keyvalue.getSubtitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    case 1173: 
                        activity.dateHelper.dismiss();
                        if ("-30000".equals(resultCode)) {
                            // img_birth_tip is hidden as soon as resultCode matches, before the
                            // category is checked, so it stays hidden even when the category
                            // fails.
                            activity.findViewById(R.id.img_birth_tip).setVisibility(View.GONE);
                            TaskWrapper taskwrapper = (TaskWrapper)response;
                            if ("10000".equals(taskwrapper.getCategory())) {
                                // Both birthText and archives take activity.taskMessage, not a
                                // value from the response.
                                activity.birthText.setText(activity.taskMessage);
                                if (activity.archives != null) {
                                    // birthText is updated even when archives is null; only the
                                    // model copy is skipped.
                                    activity.archives.setBirth(activity.taskMessage);
                                }
                                if (taskwrapper.getItem().getType() == 1) {
                                    activity.showIntegralToast(taskwrapper.getItem());
                                }
                            } else if (!TextUtils.isEmpty(taskwrapper.getSubtitle())) {
                                ToastUtils.showToast(activity, taskwrapper.getSubtitle());
                            }
                        }
                        break;

                    case 1174: 
                        activity.dateHelper.dismiss();
                        if ("-30000".equals(resultCode)) {
                            TaskWrapper taskwrapper = (TaskWrapper)response;
                            if ("10000".equals(taskwrapper.getCategory())) {
                                if (activity.archives != null) {
                                    // pendingCount goes into archives and into setGenderText;
                                    // unlike the 1173 branch, the text is updated only when
                                    // archives is non-null.
                                    activity.archives.setCount(activity.pendingCount);
                                    activity.setGenderText(activity.pendingCount);
                                }
                                if (taskwrapper.getItem().getType() == 1) {
                                    activity.showIntegralToast(taskwrapper.getItem());
                                }
                            } else if (!TextUtils.isEmpty(taskwrapper.getSubtitle())) {
                                ToastUtils.showToast(activity, taskwrapper.getSubtitle());
                            }
                        }
                        break;

                    case 1232: 
                        // Requests 1232 and 1233 leave dateHelper untouched.
                        if ("-30000".equals(resultCode)) {
                            BaseEntity baseentity = (BaseEntity)response;
                            if ("10000".equals(baseentity.getCategory())) {
                                activity.checkMallBadge();
                            } else if (!TextUtils.isEmpty(baseentity.getSubtitle())) {
                                ToastUtils.showToastText(baseentity.getSubtitle());
                            }
                        }
                        break;

                    case 1233: 
                        if ("-30000".equals(resultCode)) {
                            ExtraData extradata = (ExtraData)response;
                            if ("10000".equals(extradata.getCategory())) {
                                activity.bindLevelInfo(extradata);
                                // needRefresh is set only after bindLevelInfo has run for a
                                // "10000" category.
                                activity.needRefresh = true;
                            } else if (!TextUtils.isEmpty(extradata.getSubtitle())) {
                                ToastUtils.showToastText(extradata.getSubtitle());
                            }
                        }
                        break;

                    case 1005: 
                        // onRefreshComplete and the dismiss run before any result check, so both
                        // the refresh view and dateHelper finish on every outcome.
                        activity.refreshView.onRefreshComplete();
                        activity.dateHelper.dismiss();
                        if ("-30000".equals(resultCode)) {
                            Article article = (Article)response;
                            if ("10000".equals(article.getCategory())) {
                                if (activity.toDoTaskFlag) {
                                    activity.archivesPresenter.completeTask("", activity.taskType);
                                }
                                // The Article is assigned first, so showEmptyState() and
                                // renderArchives() run after archives holds the new value.
                                activity.archives = article;
                                activity.showEmptyState();
                                activity.renderArchives();
                                // scrollOffset is 1 after a successful load and -1 on either
                                // failure path.
                                activity.scrollOffset = 1;
                            } else {
                                activity.scrollOffset = -1;
                                activity.showEmptyState();
                                Toast.makeText(activity, article.getSubtitle(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // When resultCode is not "-30000", no toast appears and only the empty
                            // state is refreshed.
                            activity.scrollOffset = -1;
                            activity.showEmptyState();
                        }
                        break;

                    case 1243: 
                        if ("-30000".equals(resultCode)) {
                            TaskWrapper taskwrapper = (TaskWrapper)response;
                            if ("10000".equals(taskwrapper.getCategory())) {
                                // Here type 0 calls hideEmptyHints, and every other type, not only
                                // 1, calls showIntegralToast.
                                if (taskwrapper.getItem().getType() == 0) {
                                    activity.hideEmptyHints(taskwrapper.getItem());
                                } else {
                                    activity.showIntegralToast(taskwrapper.getItem());
                                }
                            } else if (!TextUtils.isEmpty(taskwrapper.getSubtitle())) {
                                Toast.makeText(activity, taskwrapper.getSubtitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a ClassCastException from an unexpected response type, is
                // printed, and the task ends with no further UI change.
                e.printStackTrace();
            }
            break;
        }
    }
}
