package com.MeltaBex.KidsTV;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
