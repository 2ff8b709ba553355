package cn.ralrinor.android.banner;

/** The "more" button of a style-2 banner opens its ad, as a tap on a plain banner does. */
class MoreButtonClickListener extends PlainBannerClickListener {
	/**
	 * Adds nothing to PlainBannerClickListener: a tap opens the banner's ad.
	 */
	MoreButtonClickListener(AdBannerView banner) {
		super(banner);
	}
}
