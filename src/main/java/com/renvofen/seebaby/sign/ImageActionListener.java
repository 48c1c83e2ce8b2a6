/*
 * Routes taps on images inside list items to a SignCalendarFragment. The tapped view id picks the
 * case, and the runtime type of the item data (Question, Schedule, Record or Session) picks which
 * string goes to showShareImage. In the two image slots, a Question or Schedule holding more than
 * one picture opens PictureScanActivity on the whole list instead, starting at the tapped slot.
 * Unmatched data types and unknown ids are ignored.
 */
package com.renvofen.seebaby.sign;

import android.content.Intent;

import com.elraro.entity.Question;
import com.elraro.entity.Record;
import com.elraro.entity.Schedule;
import com.elraro.entity.Session;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnItemClickListener;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.picture.PictureScanActivity;

import java.util.ArrayList;

class ImageActionListener implements OnItemClickListener {
	final SignCalendarFragment owner;

	ImageActionListener(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int id, Object data) {
		switch (id) {
		case R.id.avatar_image_view:
			if (data instanceof Question) {
				owner.showShareImage(((Question) data).getAnswer());
			} else if (data instanceof Schedule) {
				owner.showShareImage(((Schedule) data).getEndTime());
			} else if (data instanceof Record) {
				Record message = (Record) data;
				owner.showShareImage(message.getContent());
			} else if (data instanceof Session) {
				Session note = (Session) data;
				owner.showShareImage(note.getDescription());
			}
			// Every case returns, so no case falls through into the next.
			return;
		case R.id.image1_view:
		case R.id.image2_view:
			if (data instanceof Question) {
				ArrayList<String> list = ((Question) data).getChoices();
				// More than one picture opens the scanner; exactly one is shown directly; an empty
				// list does nothing.
				if (list.size() > 1) {
					// The app is marked not visible before another activity is started.
					KBBApplication.getInstance().setAppVisible(false);
					Intent intent = new Intent(owner.getActivity(), PictureScanActivity.class);
					intent.putExtra("falg_src", 1);
					// The slot sets the start index: image1_view gives 0 and image2_view gives 1.
					// So tapping the second thumbnail of a three-picture Question opens the
					// scanner at picture 1.
					intent.putExtra("picture_index",
							id == R.id.image1_view ? 0 : 1);
					intent.putStringArrayListExtra(
							"picture_list", list);
					owner.startActivity(intent);
				} else if (list.size() > 0) {
					owner.showShareImage(list.get(0));
				}
			} else if (data instanceof Schedule) {
				ArrayList<String> list = ((Schedule) data).getTags();
				if (list.size() > 1) {
					KBBApplication.getInstance().setAppVisible(false);
					Intent intent = new Intent(owner.getActivity(), PictureScanActivity.class);
					intent.putExtra("falg_src", 1);
					intent.putExtra("picture_index",
							id == R.id.image1_view ? 0 : 1);
					intent.putStringArrayListExtra(
							"picture_list", list);
					owner.startActivity(intent);
				} else if (list.size() > 0) {
					owner.showShareImage(list.get(0));
				}
			} else if (data instanceof Record) {
				Record message = (Record) data;
				owner.showShareImage(message.getCreatedAt());
			}
			return;
		// Only Record entries have the second image.
		case R.id.second_image:
			if (data instanceof Record) {
				Record message = (Record) data;
				owner.showShareImage(message.getVenue());
			}
			return;
		default:
			return;
		}
	}
}
