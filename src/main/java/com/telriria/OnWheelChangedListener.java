package com.telriria;

/**
 * Told of every change of a wheel's current item, whether the user scrolled it or the code set it.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
