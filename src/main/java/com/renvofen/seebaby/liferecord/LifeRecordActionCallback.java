package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.util.Log;

import com.elraro.util.KBBApplication;
import com.ui.adapter.OnPoiActionListener;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

/**
 * Routes record-list adapter actions to the fragment: screen launches, dialogs and guarded network
 * calls.
 */
class LifeRecordActionCallback implements OnPoiActionListener {
    final LifeRecordFragment owner;

    LifeRecordActionCallback(LifeRecordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTabSelected(int i, String[] listContents) {
        try {
            // The array is copied because the extra must be an ArrayList. A null array throws, and
            // the catch swallows it.
            ArrayList<String> newImgs = new ArrayList<>();
            for (String str : listContents) {
                newImgs.add(str);
            }
            Log.d("home", "size:" + newImgs.size());
            // setAppVisible(false) is set before each screen this class launches.
            KBBApplication.getInstance().setAppVisible(false);
            Intent intent = new Intent(this.owner.getActivity(), NewPictureScanActivity.class);
            intent.putExtra("falg_src", 0);
            intent.putExtra("picture_index", i);
            intent.putStringArrayListExtra("picture_list", newImgs);
            this.owner.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int i, long j) {
        // Shares pendingId with record deletion, so only one delete, record or comment, runs at a
        // time.
        if (this.owner.pendingId == LifeRecordFragment.noValue) {
            this.owner.pendingId = j;
            this.owner.loadingHelper.show(this.owner.getActivity());
            this.owner.dataLoader.deleteComment("", i, j);
        }
    }

    @Override
    public void onItemOpened(long j) {
        this.owner.showDeleteDialog(j);
    }

    @Override
    public void onPageChanged(int i, int i2) {
        this.owner.showOptionDialog(i, i2);
    }

    @Override
    public void onItemRemoved(long j) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this.owner.getActivity(), LifeRecordBrowseActivity.class);
        Log.d("1237", "recordid:" + j);
        // The id travels as a string extra.
        intent.putExtra("recordId", String.valueOf(j));
        this.owner.startActivity(intent);
    }

    @Override
    public void onCountChanged(int i, int i2) {
        // Shares the currentId busy flag with comment submission, so an update is ignored while
        // either is pending. addMode is set before the request.
        if (this.owner.currentId == LifeRecordFragment.noValue) {
            this.owner.currentId = i;
            this.owner.currentSeq = i2;
            this.owner.addMode = true;
            this.owner.loadingHelper.show(this.owner.getActivity());
            this.owner.dataLoader.updateRecord("", i, i2);
        }
    }

    @Override
    public void onNameClicked(String str) {
        MicroVideoPlayActivity.start4(this.owner.getActivity(), str);
    }

    @Override
    public void onKeywordSearch(String str) {
        this.owner.showShareImageDialog(str);
    }

    @Override
    public void onItemDeleted(long j) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this.owner.getActivity(), LifeRecordShareActivity.class);
        intent.putExtra("recordId", String.valueOf(j));
        this.owner.startActivity(intent);
    }

    @Override
    public void onLocationPicked(String str, String str2, String str3, int i) {
        this.owner.showShareDialog(str, str2, str3, i);
    }

    @Override
    public void onItemChanged(int i, int i2, long j) {
        // Uses the same dialog as onShareRequested (a reply), with 0 and empty strings in place of the reply's
        // fields.
        this.owner.showCommentDialog(i, 0, "", i2, j, 0, "");
    }

    @Override
    public void onShareRequested(int i, String str, int i2, long j, int i3, String str2) {
        this.owner.showCommentDialog(i, 1, str, i2, j, i3, str2);
    }

}
