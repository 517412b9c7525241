package com.telriria;

/**
 * Told when the user starts dragging a wheel and when the drag comes to rest.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
