/*
 * Adapter over Lesson objects with two modes, switched by setEditMode. In edit mode a score of 1
 * shows a lesson's mark and isFinished is its current selection; in the other mode sortOrder is
 * the mark and isLocked the selection. Callers change selections with selectAll, toggleItem and
 * clearSelection, read them with getSelectedItems, and commit them with applySigned. None of these
 * calls notifyDataSetChanged, so the view refreshes only when the caller triggers it. Taps on a
 * row's check area go to the SelectableItemListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Article;
import com.elraro.entity.Lesson;
import com.elraro.entity.ReportItem;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 选择列表适配器
 */
public class SelectableItemAdapter extends BaseAdapter {

	private ArrayList<Lesson> items;
	private LayoutInflater inflater;
	/**
	 * Every method reads this flag at call time. Switching modes changes which pair of fields is
	 * read and written, and the other pair keeps its values.
	 */
	private boolean editMode = true;
	SelectableItemListener listener;

	public SelectableItemAdapter(Context context, ArrayList<Lesson> items) {
		// With no list given, 25 lessons are built with titles "0" to "24" and cleared flags. Each
		// gets a score and a sort order that are 0 when a random number below 1000 is a multiple
		// of 3 (334 of the 1000 values) and 1 otherwise.
		if (items == null) {
			items = new ArrayList<Lesson>();
		
			for (int i = 0; i < 25; i++) {
				Lesson lesson = new Lesson();
				lesson.setTitle(""+i);
				lesson.setSummary("张三"+i);
				lesson.setCover("http://cdn.example/Flq2kdrwJQG7xVO2ouIh3mUQcUYD");
				lesson.setScore(new Random().nextInt(1000)%3 == 0?0:1);
				lesson.setSortOrder(new Random().nextInt(1000)%3 == 0?0:1);
				lesson.setFinished(false);
				lesson.setLocked(false);
				
				items.add(lesson);
			}
		}

		inflater = LayoutInflater.from(context);

		this.items = items;
	}

	private Object getItemAt(int position) {
		int size = items == null ? 0 : items.size();

		// Out-of-range positions give an empty string, not null; getView skips it because it is
		// not a Lesson.
		return position >= 0 && position < size ? items.get(position) : "";
	}

	/**
	 * Selects every lesson not yet marked in the current mode and returns how many that is; marked
	 * lessons are left as they were. For example, 25 lessons with 8 marked give 17.
	 */
	public int selectAll() {
		int count = 0;

		if (items != null) {
			for (Lesson lesson : items) {
				if(editMode){
					if(lesson.getScore() != 1){
						lesson.setFinished(true);
						count++;
					}
				}else{
					if(lesson.getSortOrder() != 1){
						lesson.setLocked(true);
						count++;
					}
				}
			}
		}

		return count;
	}

	/**
	 * Each lesson whose title equals item's gets the opposite of item's current selection. The
	 * result is how many lessons are selected in the current mode afterwards; if item was
	 * unselected and 4 others were selected, it returns 5.
	 */
	public int toggleItem(Lesson item) {
		int count = 0;

		if (items != null) {
			for (Lesson lesson : items) {
				if(editMode){
					if (lesson.getTitle().equals(item.getTitle())) {
						lesson.setFinished(!item.isFinished());
					}
	
					if (lesson.isFinished()) {
						count++;
					}
				}else{
					if (lesson.getTitle().equals(item.getTitle())) {
						lesson.setLocked(!item.isLocked());
					}
	
					if (lesson.isLocked()) {
						count++;
					}
					
				}
			}
		}

		return count;
	}


	/**
	 * Sets the mode's mark to 1 for lessons whose title is in selectedItems and clears every mode
	 * flag. Marks are never reset to 0 here; the return value is the number of lessons marked.
	 */
	public int applySigned(ArrayList<String> selectedItems){
		int count = 0;
		
		for(Lesson lesson: items){
			if(editMode){
				if(selectedItems != null){
					for(String item: selectedItems){
						if(lesson.getTitle().equals(item)){
							lesson.setScore(1);
							count++;
							// Stops at the first matching title, so a lesson counts once even when
							// its title is listed twice.
							break;
						}
					}
				}
				// The selection flag is cleared for every lesson, matched or not, so the next
				// selection starts empty.
				lesson.setFinished(false);
			}else{
				if(selectedItems != null){
					for(String item: selectedItems){
						if(lesson.getTitle().equals(item)){
							lesson.setSortOrder(1);
							count++;
							break;
						}
					}
				}
				lesson.setLocked(false);
			}
		}
		
		return count;
	}
	
	public void setListener(SelectableItemListener listener) {
		this.listener = listener;
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Clears only the current mode's selection flags; the marks and the other mode's flags are
	 * untouched.
	 */
	public int clearSelection() {
		int count = 0;

		if (items != null) {
			for (Lesson lesson : items) {
				if(editMode){
					lesson.setFinished(false);
				}else{
					lesson.setLocked(false);
				}
			}
		}

		return count;
	}

	/**
	 * In edit mode only checkedCount is filled, from score. Otherwise each lesson falls into
	 * exactly one bucket: sortOrder 1 is checked, else score 1 is partial, else unchecked. For
	 * example, sortOrder 0 with score 1 counts as partial.
	 */
	public SelectionCounts countSelections() {
		SelectionCounts counts = new SelectionCounts(this);

		for (Lesson lesson : items) {
			if (editMode) {
				if (lesson.getScore() == 1) counts.checkedCount++;
			}else{
				if(lesson.getSortOrder() == 1){
					counts.checkedCount++;
				}else if(lesson.getScore() == 1){
					counts.partialCount++;
				}else{
					counts.uncheckedCount++;
				}
			}
		}

		return counts;
	}

	/**
	 * Returns a new list, in list order, of the lessons whose current-mode selection flag is set.
	 * It holds the same Lesson objects, so changes made to them show in the adapter.
	 */
	public ArrayList<Lesson> getSelectedItems() {
		ArrayList<Lesson> lessons = new ArrayList<Lesson>();

		if (items != null) {
			for (Lesson item : items) {
				if(editMode){
					if (item.isFinished()) {
						lessons.add(item);
					}
				}else{
					if (item.isLocked()) {
						lessons.add(item);
					}
				}
			}
		}

		return lessons;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		Object item = getItemAt(position);

		if (item instanceof ReportItem) {
		} else if (item instanceof Article) {
		}

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableItemViewHolder holder;

		if (convertView != null) {
			holder = (SelectableItemViewHolder) convertView.getTag();
		} else {
			holder = new SelectableItemViewHolder(this);
			convertView = inflater.inflate(R.layout.item_selectable_cover, null);

			holder.checkArea = convertView.findViewById(R.id.check_area);
			holder.image = (ImageView) convertView.findViewById(R.id.delete);
			holder.textView = (TextView) convertView.findViewById(R.id.title);
			holder.markView = convertView.findViewById(R.id.mark);
			holder.background = convertView.findViewById(R.id.background);

			convertView.setTag(holder);
		}

		Object item = getItemAt(position);

		if (item != null && item instanceof Lesson) {
			Lesson lesson = (Lesson) item;

			if (editMode) {
				if (lesson.getScore() == 1) {
					holder.markView.setVisibility(View.VISIBLE);
				}else{
					holder.markView.setVisibility(View.GONE);
				}
				// Selected lessons get the circle_red background and the others get cell_bt; the
				// mark view shows only for a mark value of 1.
				holder.background.setBackgroundResource(lesson.isFinished() ? R.drawable.circle_red : R.drawable.cell_bt);
			}else{
				if(lesson.getSortOrder() == 1){
					holder.markView.setVisibility(View.VISIBLE);
				}else{
					holder.markView.setVisibility(View.GONE);
				}
				holder.background.setBackgroundResource(lesson.isLocked() ? R.drawable.circle_red : R.drawable.cell_bt);
			}

			// A fresh listener on each bind ties the recycled check area to the lesson it now
			// shows.
			holder.checkArea.setOnClickListener(new SelectableItemClickListener(this, lesson));

			holder.textView.setText(lesson.getSummary());
			// The image view is tagged with the lesson title before the image load starts.
			holder.image.setTag(lesson.getTitle());

			ImageHelper.getInstance().display(holder.image,
					lesson.getCover() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
					R.drawable.img_default);

		}

		return convertView;
	}
}
