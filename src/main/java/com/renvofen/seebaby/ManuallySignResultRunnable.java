/*
 * Applies the replies of ManuallySignActivity's server requests on the UI thread, branching on the
 * request code. Code 1062 brings the class list: with classes it shows the grid, fills the class
 * list, selects the first class and starts a refresh; otherwise it shows an empty view whose text,
 * image and add button depend on the kind of failure. Code 1087 brings a class's signed students
 * and is applied only if it belongs to the class still selected. Code 1088 brings the result of
 * signing and passes the returned values to the adapter. A reply is read only when resultCode is
 * "-30000", and applied fully only when the body code is "10000".
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.Banner2;
import com.elraro.entity.dto.LabeledSections;
import com.elraro.entity.dto.ModuleList;
import com.elraro.entity.dto.StringList;

import java.util.ArrayList;

class ManuallySignResultRunnable implements Runnable {

    final ManuallySignActivity activity;
    final int requestCode;
    final String resultCode;
    final Object result;

    ManuallySignResultRunnable(ManuallySignActivity activity, int requestCode,
                               String resultCode, Object result) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (this.requestCode == 1062) {
                // The loading dialog is dismissed before any outcome is checked, so it closes on
                // success and failure alike.
                activity.loadingDialog.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    ModuleList response = (ModuleList) this.result;
                    if ("10000".equals(response.getCode())) {
                        ArrayList<Banner2> classes = response.getGroups();
                        // classInfos is replaced with the new list even when it is null or empty,
                        // so earlier classes are not kept.
                        activity.classInfos = classes;
                        if (activity.classInfos != null && activity.classInfos.size() > 0) {
                            activity.findViewById(R.id.empty_view).setVisibility(View.GONE);
                            activity.findViewById(R.id.refresh_gridview).setVisibility(View.VISIBLE);
                            if (activity.findViewById(R.id.divide_line2).getVisibility() != View.VISIBLE) {
                                activity.findViewById(R.id.divide_line2).setVisibility(View.VISIBLE);
                            }
                            if (activity.findViewById(R.id.hide_class_list_btn_layout).getVisibility() != View.VISIBLE) {
                                activity.findViewById(R.id.hide_class_list_btn_layout).setVisibility(View.VISIBLE);
                            }
                            activity.setupClassList(classes);
                            // The first class becomes the selected one: with classes A and B, A's
                            // getLinkUrl text fills select_class_edit and the grid refresh loads
                            // A's students.
                            activity.selectedClass = classes.get(0);
                            ((TextView) activity.findViewById(R.id.select_class_edit)).setText(activity.selectedClass.getLinkUrl());
                            activity.refreshGridView.startRefresh();
                        } else {
                            // An empty class list hides the grid, divider and collapse button and
                            // shows the empty view without the add button, using the
                            // not_find_ar_students text and no_other image.
                            activity.findViewById(R.id.refresh_gridview).setVisibility(View.INVISIBLE);
                            activity.findViewById(R.id.divide_line2).setVisibility(View.GONE);
                            activity.findViewById(R.id.hide_class_list_btn_layout).setVisibility(View.GONE);
                            // The empty view's content is only set when it was not already
                            // visible, so an empty view already on screen keeps whatever text and
                            // image it had.
                            if (activity.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE) {
                                activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                                activity.findViewById(R.id.btn_add).setVisibility(View.GONE);
                                TextView textView = (TextView) activity.findViewById(R.id.txt_empty);
                                ImageView imageView = (ImageView) activity.findViewById(R.id.no_chata_image);
                                textView.setText(R.string.not_find_ar_students);
                                imageView.setImageResource(R.drawable.no_other);
                            }
                        }
                    } else {
                        // A body code other than "10000" shows the manual_sign_empty variant with
                        // the add button visible, then toasts the server message if there is one.
                        activity.findViewById(R.id.refresh_gridview).setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.divide_line2).setVisibility(View.GONE);
                        activity.findViewById(R.id.hide_class_list_btn_layout).setVisibility(View.GONE);
                        if (activity.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE) {
                            activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                            TextView textView = (TextView) activity.findViewById(R.id.txt_empty);
                            ImageView imageView = (ImageView) activity.findViewById(R.id.no_chata_image);
                            textView.setText(R.string.manual_sign_empty);
                            imageView.setImageResource(R.drawable.mood2);
                        }
                        // An empty or null message produces no toast.
                        String message = response.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // For any resultCode other than "-30000" the body is not read; only the
                    // divider, collapse button and empty view change, and no toast appears.
                    activity.findViewById(R.id.divide_line2).setVisibility(View.GONE);
                    activity.findViewById(R.id.hide_class_list_btn_layout).setVisibility(View.GONE);
                    if (activity.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE) {
                        activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                        TextView textView = (TextView) activity.findViewById(R.id.txt_empty);
                        ImageView imageView = (ImageView) activity.findViewById(R.id.no_chata_image);
                        textView.setText(R.string.manual_sign_empty);
                        imageView.setImageResource(R.drawable.mood2);
                    }
                }
            } else if (this.requestCode == 1087) {
                // The grid's refresh indicator is stopped first, whatever the outcome.
                activity.refreshGridView.stopRefresh();
                if ("-30000".equals(this.resultCode)) {
                    LabeledSections classCheckInRecords = (LabeledSections) this.result;
                    if ("10000".equals(classCheckInRecords.getCode())) {
                        // Replies are matched by label against the selected class's getImageUrl,
                        // so a reply for a class the user has left is dropped: selecting B while
                        // A's reply is in flight leaves B's list untouched.
                        if (classCheckInRecords.getLabel().equals(activity.selectedClass.getImageUrl())) {
                            activity.signedStudents.clear();
                            activity.signedStudents.addAll(classCheckInRecords.getSections());
                            if (activity.signAdapter != null) {
                                activity.updateSignCount(activity.signAdapter.getSelectedItems().size());
                                activity.signAdapter.notifyDataSetChanged();
                            }
                            activity.updateTabContent();
                        }
                    } else if ("100012".equals(classCheckInRecords.getCode())) {
                        if (classCheckInRecords.getLabel().equals(activity.selectedClass.getImageUrl())) {
                            activity.signedStudents.clear();
                            if (activity.signAdapter != null) {
                                activity.updateSignCount(0);
                                activity.signAdapter.notifyDataSetChanged();
                            }
                            activity.updateTabContent();
                        }
                        // markEmpty runs even when the reply is for another class, so the list
                        // still flags that class as empty.
                        activity.classListAdapter.markEmpty(classCheckInRecords.getLabel());
                    }
                    String message = classCheckInRecords.getMessage();
                    // A message is toasted for every body code other than "10000", including
                    // "100012".
                    if (!"10000".equals(classCheckInRecords.getCode()) && !TextUtils.isEmpty(message)) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (this.requestCode == 1088) {
                activity.loadingDialog.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    StringList response = (StringList) this.result;
                    if ("10000".equals(response.getCode())) {
                        if (activity.signAdapter != null) {
                            // applySigned receives the returned strings and its return value
                            // becomes the new count.
                            activity.updateSignCount(activity.signAdapter.applySigned(response.getValues()));
                            activity.signAdapter.notifyDataSetChanged();
                        }
                        activity.updateTabContent();
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        // On a body code other than "10000" the adapter and tab content stay as
                        // they were.
                        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
