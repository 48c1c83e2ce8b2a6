/*
 * Maps events from the record list adapter to fragment actions: opening the picture viewer, browse
 * and share screens, playing video, showing dialogs, and server calls to delete comments and
 * update records. Each server call requires the fragment's pendingId or currentId to equal
 * noValue; the field is set and loading is shown before the request, so repeated taps are ignored
 * while one is pending. Each Intent built here is preceded by setAppVisible(false).
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.util.Log;

import com.elraro.util.KBBApplication;
import com.ui.adapter.OnPoiActionListener;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

class LifeRecordActionCallback implements OnPoiActionListener {
    final LifeRecordFragment owner;

    LifeRecordActionCallback(LifeRecordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTabSelected(int pictureIndex, String[] listContents) {
        try {
            // Copies the array into an ArrayList because putStringArrayListExtra takes a list; a
            // null array throws, and the catch only prints it.
            ArrayList<String> newImgs = new ArrayList<>();
            for (String picture : listContents) {
                newImgs.add(picture);
            }
            Log.d("home", "size:" + newImgs.size());
            KBBApplication.getInstance().setAppVisible(false);
            Intent intent = new Intent(this.owner.getActivity(), NewPictureScanActivity.class);
            intent.putExtra("falg_src", 0);
            intent.putExtra("picture_index", pictureIndex);
            intent.putStringArrayListExtra("picture_list", newImgs);
            this.owner.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int id, long recordId) {
        // The record id itself is stored as the pending marker; while it is set, further delete
        // taps are dropped.
        if (this.owner.pendingId == LifeRecordFragment.noValue) {
            this.owner.pendingId = recordId;
            this.owner.loadingHelper.show(this.owner.getActivity());
            this.owner.dataLoader.deleteComment("", id, recordId);
        }
    }

    @Override
    public void onItemOpened(long recordId) {
        this.owner.showDeleteDialog(recordId);
    }

    @Override
    public void onPageChanged(int id, int seq) {
        this.owner.showOptionDialog(id, seq);
    }

    @Override
    public void onItemRemoved(long recordId) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this.owner.getActivity(), LifeRecordBrowseActivity.class);
        Log.d("1237", "recordid:" + recordId);
        // The record id goes into the extra as a String, e.g. 42 becomes "42".
        intent.putExtra("recordId", String.valueOf(recordId));
        this.owner.startActivity(intent);
    }

    @Override
    public void onCountChanged(int id, int seq) {
        // id and seq are stored and addMode is set before the update call; while currentId is set,
        // further count changes are dropped.
        if (this.owner.currentId == LifeRecordFragment.noValue) {
            this.owner.currentId = id;
            this.owner.currentSeq = seq;
            this.owner.addMode = true;
            this.owner.loadingHelper.show(this.owner.getActivity());
            this.owner.dataLoader.updateRecord("", id, seq);
        }
    }

    @Override
    public void onNameClicked(String videoUrl) {
        MicroVideoPlayActivity.start(this.owner.getActivity(), videoUrl);
    }

    @Override
    public void onKeywordSearch(String imagePath) {
        this.owner.showShareImageDialog(imagePath);
    }

    @Override
    public void onItemDeleted(long recordId) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this.owner.getActivity(), LifeRecordShareActivity.class);
        intent.putExtra("recordId", String.valueOf(recordId));
        this.owner.startActivity(intent);
    }

    @Override
    public void onLocationPicked(String shareUrl, String imageUrl, String shareText, int recordId) {
        this.owner.showShareDialog(shareUrl, imageUrl, shareText, recordId);
    }

    @Override
    public void onItemChanged(int position, int id, long recordId) {
        // Uses the same dialog as onShareRequested (a reply), with 0 and empty strings in place of the reply's
        // fields.
        this.owner.showCommentDialog(position, 0, "", id, recordId, 0, "");
    }

    @Override
    public void onShareRequested(int bottomY, String replyName, int id, long recordId, int babyId, String content) {
        // 1 selects the reply form of showCommentDialog, where onItemChanged passes 0.
        this.owner.showCommentDialog(bottomY, 1, replyName, id, recordId, babyId, content);
    }

}
