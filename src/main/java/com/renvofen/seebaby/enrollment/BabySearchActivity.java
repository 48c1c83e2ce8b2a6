/*
 * Lists babies fetched from the server and filters them locally as the user types. Each name is
 * matched directly, then by its pinyin abbreviation, then by its full pinyin, and the matched span
 * is highlighted. Server replies arrive in onResponse and run as a SearchResponseRunnable on the
 * UI thread, while text changes reach search through SearchTextWatcher; both end in updateList. A
 * static instance lets updateBaby, called by ChangeResponseRunnable, put an edited baby into the
 * live list, and onDestroy clears that instance.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.Baby;
import com.elraro.util.KBBApplication;
import com.elraro.util.PinyinUtils;
import com.ui.adapter.HighlightListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.n;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class BabySearchActivity extends BaseActivity implements OnClickListener, n<ListView> {
	private HighlightListAdapter adapter;
	PullToRefreshListView listView;
	private EditText searchInput;
	/**
	 * Full list that search filters; SearchResponseRunnable replaces it wholesale with each list
	 * it accepts from the server.
	 */
	ArrayList<Baby> babies = new ArrayList<Baby>();
	String qiniuUrl;
	String qiniuUptoken;
	private ApiClient presenter;
	private long lastSearchTime;
	private static BabySearchActivity instance = null;
	/**
	 * The list currently bound to the adapter, either babies or the last filtered result;
	 * onActivityResult maps a returned row position through it.
	 */
	private ArrayList<Baby> shownBabies = babies;
	/**
	 * Posted by b with a one-second delay to end the refresh state and show a failure toast.
	 */
	private Runnable refreshRunnable = new RefreshTimeoutRunnable(this);
	
	@Override
	protected void userTickoff() {
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_new_baby);
		// Set during layout so that updateBaby can reach this activity from elsewhere.
		instance = this;
		qiniuUrl = getIntent().getStringExtra("qiniu_url");
		qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
		initViews();
	
		this.findViewById(R.id.back_btn).setOnClickListener(this);
		this.findViewById(R.id.clean_search_btn).setOnClickListener(this);
		presenter = new ApiClient();
		presenter.setListener(this);
		// Puts the list into its refreshing state as soon as the screen is built.
		listView.setRefreshing();
	}

	@Override
	protected void initAfterLogin() {
	}
	
	private void initViews(){
		((TextView) this.findViewById(R.id.title)).setText(R.string.add_baby);
		listView = (PullToRefreshListView) this.findViewById(R.id.pulllist_refreshview);
		adapter = new HighlightListAdapter(this, babies, R.layout.baby_item, null);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(new SearchResultClickListener(this));
		searchInput = (EditText) this.findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// A returned "position" marks a baby to drop: the index is taken minus one, so position 1
		// removes shownBabies entry 0, and the current query is re-run so the shown list reflects
		// the removal.
		if (data != null && data.hasExtra("position")) {
			int index = data.getIntExtra("position", -1);
			babies.remove(shownBabies.get(index - 1));
			search(searchInput.getText().toString().trim());
		}
		super.onActivityResult(request, result, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_search_btn:
			BabySearchActivity.this.findViewById(R.id.clean_search_btn).setVisibility(View.GONE);
			searchInput.setText("");
			searchInput.clearFocus();
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			break;
		case R.id.back_btn:
			KBBApplication.getInstance().setAppVisible(false);
			this.finish();
			break;
		}
	}

	void showToast(final int resID) {
		Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finds the first entry with the same baby id and replaces it at the same index. With a
	 * non-empty query the filter is re-run; otherwise the adapter refreshes in place. Does nothing
	 * if no instance is live or no id matches.
	 */
	public static void updateBaby(Baby targetStudent) {
		if (instance != null) {
			for (int i = 0; i < instance.babies.size(); i++) {
				if (targetStudent.getBabyId().equals(instance.babies.get(i).getBabyId())) {
					instance.babies.remove(i);
					instance.babies.add(i, targetStudent);
					String input = instance.searchInput.getText().toString().trim();
					if (!TextUtils.isEmpty(input)) {
						instance.search(input);
					}else{
						instance.adapter.refresh();
					}
					break;
				}
			}
		}
	}

	/**
	 * Builds a fresh adapter each time because the highlight ranges in indexes must line up one to
	 * one with the rows of babyList; null indexes means no highlighting.
	 */
	final void updateList(ArrayList<Baby> babyList, ArrayList<int[]> indexes) {
		shownBabies = babyList;
		adapter = new HighlightListAdapter(this, babyList, R.layout.baby_item, indexes);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this activity, so a newer
		// instance that already replaced it is kept.
		if (this == instance) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResponse(int type, String code, Object body) {
		runOnUiThread(new SearchResponseRunnable(this, type, code, body));
	}

	void superOnResponse(int type, String code, Object body) {
		super.onResponse(type, code, body);
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		searchInput.setText("");
		presenter.requestBabyList();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		listView.postDelayed(refreshRunnable, 1000);
	}

	/**
	 * An empty query shows the whole list. Otherwise each baby gives at most one match and one
	 * highlight range [start, end), tried in order: substring of the name, substring of the pinyin
	 * abbreviation, then the shortest run of name characters whose pinyin contains the query.
	 */
	protected void search(String input) {
		if(input.length() == 0){
			updateList(babies, null);
			return;
		}
		long time = System.currentTimeMillis();
		lastSearchTime = time;
		ArrayList<Baby> filteredBabies = new ArrayList<Baby>();
		ArrayList<int[]> highlightIndexes = new ArrayList<int[]>();
		char[] charArray = input.toCharArray();
		int length = input.length();
		for (Baby baby : babies) {
			// a newer search has started; drop this one
			if (time != lastSearchTime)
				return;
			String name = baby.getBabyName();
			if (name.contains(input)) {
				char[] namechar = name.toCharArray();
				int nameLength = namechar.length;
				for (int i = 0; i < nameLength; i++) {
					// Highlights query-length characters from the first name character equal to
					// the query's first character; e.g. query "ab" in "xabc" highlights [1,3).
					if (String.valueOf(namechar[i]).contains(String.valueOf(charArray[0]))) {
						highlightIndexes.add(new int[] { i, i+length });
						filteredBabies.add(baby);
						break;
					}
				}
			} else {
				String pinyinAbbr = PinyinUtils.toPinyinAbbreviation(name);
				if (!TextUtils.isEmpty(pinyinAbbr) && pinyinAbbr.contains(input)) {
					// The range comes from indices in the abbreviation string; e.g. query "lm"
					// found at abbreviation index 1 gives [1,3).
					int start = pinyinAbbr.indexOf(input, 0);
					highlightIndexes.add(new int[] { start, start+length });
					filteredBabies.add(baby);
				} else {
					String pinyin = PinyinUtils.toPinyin(name);
					if (!TextUtils.isEmpty(pinyin) && pinyin.contains(input)) {
						char[] nameChars = name.toCharArray();
						int longNameLength = name.length();
						// Tries windows of growing length and, for each length, every start
						// offset, so the shortest and then leftmost run wins; e.g. a
						// three-character name is tried as 1-character windows at 0, 1 and 2, then
						// 2-character windows at 0 and 1, then the whole name.
						for (int count = 1; count <= longNameLength; count++) {
							boolean flag = false;
							for (int offset = 0; offset + count <= longNameLength; offset++) {
								String subPinyin = PinyinUtils.toPinyin(String.valueOf(nameChars, offset, count));
								if (subPinyin.contains(input)) {
									flag = true;
									highlightIndexes.add(new int[] { offset, offset+ count });
									filteredBabies.add(baby);
									break;
								}
							}
							// Stops widening once a window matches, so each baby is added only
							// once.
							if (flag)
								break;
						}
					}
				}
			}
		}
		// Matches and their highlight ranges were appended in step, so index i of each list refers
		// to the same row.
		updateList(filteredBabies, highlightIndexes);
	}

}
