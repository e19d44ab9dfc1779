/*
 * Growable list of primitive ints. add appends after ensureCapacity has enlarged the backing array
 * if it is full, get reads by position, and toArray copies out only the first size values. No
 * removal is offered, so size only grows.
 */
package com.tf.chartview.view2.chart3d;

import com.tf.common.debug.DebugLog;

public class IntList {
	
	private int size, capacity;
	private int[] data;
	
	public IntList(int initialSize) {
		capacity = initialSize;
		data = new int[capacity];
	}
	
	public IntList() {
		this(4);
	}
	
	public void add(int i) {
		ensureCapacity();
		data[size++] = i;
	}
	
	/**
	 * When the array is full, capacity becomes (size + 1) * 2. A default list holding 4 values
	 * grows to 10, and a list built with 0 grows to 2 on its first add.
	 */
	private void ensureCapacity() {
		if (size < capacity) {
			return;
		}
		capacity = (size + 1) * 2;
		data = copyInto(new int[capacity], data);
	}
	
	private int[] copyInto(int[] a1, int[] a2) {
		int length = a2.length;
		for (int n = 0; n < length; n++) {
			a1[n] = a2[n];
		}
		return a1;
	}
	
	public int[] toArray() {
		final int length = size();
		int[] a = new int[length];
		for (int n = 0, end = size; n < end; n++) {
			a[n] = get(n);
		}
		return a;
	}
	
	/**
	 * Positions at or past size return Integer.MIN_VALUE rather than leftover array content.
	 */
	public int get(int i) {
		if (i >= size)
			return Integer.MIN_VALUE;
		return data[i];
	}
	
	public int size() {
		return size;
	}

    /**
     * Logs five values per line and prefixes values below 10 with "0".
     */
    public void print() {
        for (int i = 0; i < size(); i++) {
            if (i % 5 == 4) {
                if (data[i] < 10) {
                    DebugLog.println(
                            "0" + Integer.toString(data[i])); //$NON-NLS-1$
                } else {
                    DebugLog.println(Integer.toString(data[i]));
                }
            } else {
                if (data[i] < 10) {
                    DebugLog.print(
                            "0" + Integer.toString(data[i]) + " "); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    DebugLog.print(Integer.toString(data[i]) + " "); //$NON-NLS-1$
                }
            }
        }
        DebugLog.println(""); //$NON-NLS-1$
    }

}
