package com.myapp.jfq.download;

/** The cache of every list type other than "1": a second AppListCache. */
public final class SecondStrategy {
	/**
	 * One instance for the whole process, created when the class loads.
	 */
	private static AppListCache instance = new AppListCache();

	public static AppListCache getInstance() {
		return instance;
	}
}
