/*
 * Displays a score screen with a fixed list of two localized title and content entries and a
 * button that opens a detail page. initLayout builds the views, fills the list adapter and wires
 * both buttons to onClick. The detail button starts ScoreDetailActivity and passes a
 * ScoreDetailModel under the "mode" extra. That model holds a page title, three tab labels and
 * three page addresses, which the receiving activity reads back in that order.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.ScoreDetailModel;
import com.elraro.entity.EntryItem;
import com.elraro.util.KBBApplication;
import com.ui.adapter.EntryListAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class MyScoreTaskExplainActivity extends BaseActivity implements View.OnClickListener {

	private TextView scoreView;
	private ListView listView;
	private EntryListAdapter adapter;
	private ArrayList<EntryItem> items;

	/**
	 * Clears the application-wide visible flag on KBBApplication before finishing, so leaving
	 * through the back button always leaves that flag false.
	 */
	private void back() {
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}

	@SuppressLint("NewApi")
	public void showScore(int score) {
		// Appending an empty string turns the int into text. Passing the int straight to setText
		// would treat it as a string resource id instead.
		scoreView.setText(score + "");
	}


	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_myscoretaskexplain);
		((TextView) findViewById(R.id.title)).setText(R.string.my_score);
		scoreView = (TextView) findViewById(R.id.tv_myscore);
		listView = (ListView) findViewById(R.id.listview);
		items = new ArrayList<EntryItem>();
		// Only the second and fourth EntryItem fields carry text, the localized title and content.
		// The other three are empty strings.
		items.add(new EntryItem("", this.getString(R.string.myscore_tabtitle1),"", this.getString(R.string.myscore_tabcontext1),""));
		items.add(new EntryItem("", this.getString(R.string.myscore_tabtitle2),"", this.getString(R.string.myscore_tabcontext2),""));
		adapter = new EntryListAdapter(this, R.layout.item_textlist_plain, items, new MyScoreTaskExplainListener(this));
		listView.setAdapter(adapter);
		showScore(3333);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.iv_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			back();
			break;
		// ScoreDetailActivity reads the "mode" extra with getSerializableExtra, so the model put
		// here must travel as a Serializable under that exact key.
		case R.id.iv_detail:
			//跳转到详情页
			startActivity(new Intent(this, com.renvofen.seebaby.task.ScoreDetailActivity.class).putExtra("mode", 
					new ScoreDetailModel("积分说明", "全部", "收入", "支出", "http://music.baidu.com/", "http://news.baidu.com/", "http://map.baidu.com/")));
			break;
		}
	}

	@Override
	protected void userTickoff() {

	}
}
