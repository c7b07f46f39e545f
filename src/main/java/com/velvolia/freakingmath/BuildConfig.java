package com.velvolia.freakingmath;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
