/*
 * Fragment with a pull-to-refresh class grid list, a sign-detail header and a divider footer.
 * onActivityCreated wires the footer button and the header's two buttons to onClick, and lets the
 * list refresh only when pulled from the start. A pull posts a RefreshTask that ends the refresh
 * one second later without loading any data.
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

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ClassGridAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.RollCallHistoryActivity;

public class SignHistoryFragment extends Fragment implements View.OnClickListener,
		com.widget.pulltorefresh.OnRefreshListener<ListView> {
	PullToRefreshListView refreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_class_info,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.footer_left_button).setOnClickListener(
				this);
		((TextView) getView().findViewById(R.id.header_text)).setText(R.string.class_class);

		refreshView = (PullToRefreshListView) getView().findViewById(
				R.id.pull_refresh_list);
		// A null parent means the header root's layout_ attributes are not applied at inflation.
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.item_sign_detail, null);
		// Click targets are looked up on the inflated header itself, since it is not yet part of
		// the fragment's view.
		header.findViewById(R.id.left_layout).setOnClickListener(this);
		header.findViewById(R.id.right_detail_button).setOnClickListener(this);
		((ListView) refreshView.getRefreshableView()).addHeaderView(header);
		((ListView) refreshView.getRefreshableView())
				.addFooterView(PhotoUtils.createDividerView(getActivity()));
		// Pulling from the end is not enabled, so onRefresh only follows a pull from the start.
		refreshView.setMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);

		ClassGridAdapter adapter = new ClassGridAdapter(getActivity(),
				R.layout.item_class_grid);
		// The adapter is set after the header and footer, because older ListView versions do not
		// allow addHeaderView after setAdapter.
		refreshView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		// Any exception from a click is printed and swallowed, so a failing action does not crash
		// the app.
		try {
			switch (view.getId()) {
			case R.id.footer_left_button:
				SignActivity.closeSignActivity();
				break;
			case R.id.left_layout:
				// The app is marked not visible before RollCallHistoryActivity starts, as
				// ImageActionListener does before opening the picture scanner.
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(
						new Intent(getActivity(), RollCallHistoryActivity.class));
				break;
			case R.id.right_detail_button:
				ToastUtils.showToast(getActivity(), "今天未签到");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView2) {
		// The refresh is ended about one second later on the list's UI thread.
		refreshView.postDelayed(new RefreshTask(this), 1000);
	}
}
