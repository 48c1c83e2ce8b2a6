/*
 * Finds RadioButtons by walking the child tree recursively and gives each the same childListener.
 * When one becomes checked, the listener unchecks every other RadioButton under this group, then
 * reports the checked button's id to the OnTabCheckedListener. Binding happens after inflation and
 * again whenever a listener is set.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth (e.g. inside a frame with a badge beside
 * them), not only as direct children. Checking one unchecks the others and tells the listener.
 */
public class MyRadioGroup extends LinearLayout {
	/**
	 * True only while uncheckOthers runs, so callbacks it raises are ignored.
	 */
	private boolean protectFromCheckedChange = false;
	private OnTabCheckedListener onCheckedChangeListener;
	private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uncheck events are dropped, so each tap reports once, for the button that turned on.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			protectFromCheckedChange = true;
			uncheckOthers(MyRadioGroup.this, buttonView);
			protectFromCheckedChange = false;
			if (onCheckedChangeListener != null) {
				// A button without an id reports View.NO_ID.
				onCheckedChangeListener.onTabChecked(MyRadioGroup.this, buttonView.getId());
			}
		}
	};

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindButtons(this);
	}

	public void setOnCheckedChangeListener(OnTabCheckedListener listener) {
		this.onCheckedChangeListener = listener;
		// Binding again picks up RadioButtons added in code since inflation.
		bindButtons(this);
	}

	/**
	 * Replaces any OnCheckedChangeListener a RadioButton already had with childListener.
	 */
	private void bindButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(childListener);
			} else if (child instanceof ViewGroup) {
				bindButtons((ViewGroup) child);
			}
		}
	}

	private void uncheckOthers(ViewGroup group, CompoundButton checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				// The checked button is skipped by identity, so it keeps its state.
				if (child != checked) {
					((RadioButton) child).setChecked(false);
				}
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
