/*
 * Mutable generic holder for two values. It does not override equals or hashCode, so pairs compare
 * by identity.
 */
package com.zaltatro.fanxing.core.common.utils;

/**
 * 两个值
 */
public final class Pair<F, S> {

	private F first;
	private S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}

	public void setFirst(F first) {
		this.first = first;
	}

	public void setSecond(S second) {
		this.second = second;
	}
}
