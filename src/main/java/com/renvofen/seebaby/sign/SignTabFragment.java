/*
 * Fragment that shows a pull-to-refresh list under a header of three percentage circles, each
 * circle selecting its own list adapter. Pulling from the start waits one second, then ends the
 * refresh and selects the first circle; onActivityCreated starts such a refresh at once. Adapters
 * are created on first selection and kept in adapters for reuse, and selectedTab tracks which
 * circle is marked selected.
 */
package com.renvofen.seebaby.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.util.PhotoUtils;
import com.ui.adapter.ChatListAdapter;
import com.ui.base.PercentCircle;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener;
import com.renvofen.seebaby.R;

public class SignTabFragment extends Fragment implements View.OnClickListener, OnRefreshListener<ListView>
{
	private PercentCircle			tabCircles[];
	private ChatListAdapter			adapters[];
	PullToRefreshListView			listView;
	/**
	 * -1 means no circle is selected yet, so the first selectTab has nothing to deselect.
	 */
	private int						selectedTab	= -1;

	private void initTabs()
	{
		View tabsHeaderView = getActivity().getLayoutInflater().inflate(R.layout.sign_teacher_header, null);

		tabsHeaderView.findViewById(R.id.teacher_sign_from_baby).setOnClickListener(this);

		// Three circles; their order must match the texts array and the three adapter slots
		// indexed in selectTab.
		tabCircles = new PercentCircle[3];
		tabCircles[0] = (PercentCircle) tabsHeaderView.findViewById(R.id.mission0_value);
		tabCircles[1] = (PercentCircle) tabsHeaderView.findViewById(R.id.mission1_value);
		tabCircles[2] = (PercentCircle) tabsHeaderView.findViewById(R.id.mission2_value);

		int texts[] = new int[] { R.string.sign_tab_sign, R.string.sign_tab_leave, R.string.sign_tab_pickup };

		int index = 0;
		for (PercentCircle tab : tabCircles)
		{
			tab.setOnClickListener(this);
			tab.setTextBottom(getString(texts[index]));
			index++;
		}

		// Fixed progress values and labels are set for each circle here.
		tabCircles[0].setProgressAndText(.15f, "666");
		tabCircles[1].setProgressAndText(0.45f, "777");
		tabCircles[2].setProgressAndText(1f, "888");

		((ListView) listView.getRefreshableView()).addHeaderView(tabsHeaderView);
		((ListView) listView.getRefreshableView()).addFooterView(PhotoUtils
				.createDividerView(getActivity()));
	}

	private void selectTab(int index)
	{
		try
		{
			// Selecting the already-selected circle is a no-op, so a repeated Refresher run leaves
			// the adapter in place.
			if (index == selectedTab)
				return;

			// Deselects the previous circle before marking the new one.
			if (selectedTab >= 0)
				tabCircles[selectedTab].setSelected(false);
			tabCircles[index].setSelected(true);
			selectedTab = index;

			switch (index)
			{
			case 0:
				// Tab 0 builds its adapter with false; tabs 1 and 2 pass true.
				if (null == adapters[0])
				{
					adapters[0] = new ChatListAdapter(getActivity(), R.layout.item_sign_teacher_today, false);
				}
				break;
			case 1:
				if (null == adapters[1])
				{
					adapters[1] = new ChatListAdapter(getActivity(), R.layout.item_sign_teacher_today, true);
				}
				break;
			case 2:
				if (null == adapters[2])
				{
					adapters[2] = new ChatListAdapter(getActivity(), R.layout.item_sign_teacher_today, true);
				}
				break;
			}
			listView.setAdapter(adapters[index]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	class Refresher implements Runnable
	{
		@Override
		public void run()
		{
			listView.onRefreshComplete();
			selectTab(0);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> base)
	{
		// The refresh only ends after a one-second delay, through Refresher.
		listView.postDelayed(new Refresher(), 1000);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// 返回按钮
		getView().findViewById(R.id.ico_back).setOnClickListener(this);
		((TextView) getView().findViewById(R.id.label_title)).setText(R.string.sign_tab_title);

		// adapters must exist before initTabs and the first refresh lead to selectTab.
		adapters = new ChatListAdapter[3];
		listView = (PullToRefreshListView) getView().findViewById(R.id.chat_list);

		// Only pulls from the start are enabled, so onRefresh is the only path to Refresher.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		// 初始化端点
		initTabs();
		// start refreshing
		listView.setRefreshing();
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			switch (view.getId())
			{
			case R.id.ico_back:
				SignActivity.closeSignActivity();
				break;
			case R.id.teacher_sign_from_baby:
				startActivity(new Intent(getActivity(), SignListTeacherActivity.class));
				break;
			case R.id.mission0_value:
				selectTab(0);
				break;
			case R.id.mission1_value:
				selectTab(1);
				break;
			case R.id.mission2_value:
				selectTab(2);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.sign_teacher, container, false);
	}
}
