/*
 * Fragment with a pull-to-refresh list of class members, a roll-call header and a divider footer.
 * Views are wired in onActivityCreated, once the fragment's view exists, and clicks on the
 * footer's left button or the header's left layout go to onClick. The list can be pulled from both
 * ends. a and b each post their own task to the list 1000 ms later, and neither loads any data.
 */
package com.renvofen.seebaby.sign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ClassMemberAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.R;

public class MonthAttendanceFragment extends Fragment implements
		View.OnClickListener, com.widget.pulltorefresh.n<ListView> {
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
				R.layout.item_roll_call_grid_header, null);
		// Header and footer are added before setAdapter, because older ListView versions do not
		// allow addHeaderView after an adapter is set.
		header.findViewById(R.id.left_layout).setOnClickListener(this);
		((ListView) refreshView.getRefreshableView()).addHeaderView(header);
		((ListView) refreshView.getRefreshableView())
				.addFooterView(PhotoUtils.createDividerView(getActivity()));
		refreshView.setMode(com.widget.pulltorefresh.Mode.BOTH);
		refreshView.setOnRefreshListener(this);

		ClassMemberAdapter adapter = new ClassMemberAdapter(getActivity(),
				R.layout.item_roll_call_grid);
		refreshView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		// Any exception from a click is printed and swallowed, so a failing close or toast does
		// not crash the app.
		try {
			switch (view.getId()) {
			case R.id.footer_left_button:
				SignActivity.closeSignActivity();
				break;
			case R.id.left_layout:
				ToastUtils.showToast(getActivity(), "本月考勤情况");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView2) {
		// postDelayed runs the task on the list's UI thread about one second after this callback.
		refreshView.postDelayed(new ListRefreshStopper(this), 1000);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView2) {
		refreshView.postDelayed(new ListRefreshStopperAlt(this), 1000);
	}
}
