package com.telriria;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of the adapter's items. Every change of the current item, by a drag or by
 * setCurrentItem, is reported to the changing listeners; a drag is also reported to the scrolling
 * listeners when it starts and when it comes to rest.
 */
public class WheelView extends NumberPicker {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChanged(oldVal, newVal);
			}
		});
		setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !scrolling) {
					scrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(WheelView.this);
					}
				} else if (scrollState == SCROLL_STATE_IDLE && scrolling) {
					scrolling = false;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(WheelView.this);
					}
				}
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(adapter.items.length - 1);
		setDisplayedValues(adapter.texts());
	}

	/** The framework picker always shows three rows, so the count is not used. */
	public void setVisibleItems(int count) {
	}

	public int getCurrentItem() {
		return getValue();
	}

	/** An index outside the items leaves the current item as it is. */
	public void setCurrentItem(int index) {
		int old = getValue();
		if (index < getMinValue() || index > getMaxValue() || index == old) {
			return;
		}
		setValue(index);
		notifyChanged(old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
