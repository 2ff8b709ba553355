package cn.ralrinor.android.model;

import java.io.Serializable;

/** Caching settings of an app-wall tab; it has none of its own yet. */
public class CachePolicy implements Serializable {
	/**
	 * Kept at 1 so that stored instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
