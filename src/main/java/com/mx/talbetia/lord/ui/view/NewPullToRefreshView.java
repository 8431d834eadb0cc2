/*
 * A vertical layout whose first child is a hidden text header; the list must be added as its
 * second child. Touch interception watches for a downward drag beyond PULL_DISTANCE while the list
 * is scrolled to its top, then shows the header and notifies the listener once.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store10861.R;

/**
 * Holds a list below a header. Pulled down while the list is at its top, it shows the header and calls its
 * header-refresh listener; onHeaderRefreshComplete hides the header again.
 */
public class NewPullToRefreshView extends LinearLayout {
	/**
	 * Compared with raw touch coordinates from getY, so the distance is in pixels, not
	 * density-independent units.
	 */
	private static final int PULL_DISTANCE = 60;
	private final TextView header;
	private OnHeaderRefreshListener headerRefreshListener;
	private float downY;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText(R.string.please_later);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && header.getVisibility() == GONE
				&& event.getY() - downY > PULL_DISTANCE && listAtTop()) {
			header.setVisibility(VISIBLE);
			if (headerRefreshListener != null) {
				headerRefreshListener.onHeaderRefresh(this);
			}
			// Returning true takes the gesture away from the list, so the list does not scroll as
			// well.
			return true;
		}
		return false;
	}

	private boolean listAtTop() {
		// Index 0 is the header added in the constructor. A non-AdapterView at index 1 throws
		// ClassCastException.
		AdapterView<?> list = (AdapterView<?>) getChildAt(1);
		// The list counts as at its top when position 0 is first and its first row is not above
		// the padding. An empty list counts as at its top.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}
}
