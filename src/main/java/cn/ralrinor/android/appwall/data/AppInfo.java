/*
 * Holds one app-wall row's texts, image and download URLs and package name, together with whether
 * the app is installed.
 */
package cn.ralrinor.android.appwall.data;

/**
 * One row of the wall. The description holds the download count shown as "N people use it".
 */
public class AppInfo {
	private final String title;
	private final String imageUrl;
	private final String subtitle;
	private final String description;
	private final String downloadUrl;
	private final String packageName;
	/**
	 * The only field that can change after construction, through setInstalled; every other field
	 * is final and set once in the constructor.
	 */
	private boolean installed;

	/**
	 * Arguments are stored as given, with no null checks, so a null string comes back null from
	 * its getter.
	 */
	public AppInfo(String title, String imageUrl, String subtitle, String description,
			String downloadUrl, String packageName, boolean installed) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.subtitle = subtitle;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.installed = installed;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
