/*
 * Closes the activity's share dialog when the custom share image reports a dismiss.
 */
package com.renvofen.seebaby.recipe;

import com.ui.base.DialogDismissListener;

class ShareDialogDismissListener implements DialogDismissListener {
    final RecipeManageActivity activity;
    ShareDialogDismissListener(RecipeManageActivity _activity){
        activity=_activity;
    }

    @Override
    public void onDismiss() {
        activity.shareDialog.dismiss();
    }
}
