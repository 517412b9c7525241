package com.telriria;

import android.content.Context;

/**
 * The items a wheel shows, one row each, as their text.
 */
public class ArrayWheelAdapter<T> {
	final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	String[] texts() {
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			texts[i] = items[i].toString();
		}
		return texts;
	}
}
