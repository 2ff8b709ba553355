package cn.ralrinor.android.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.FileUtil;

/**
 * Fetches an ad's files into the local cache (FileUtil.getCacheFile) before it is shown. A float
 * ad's files sit in one folder on the server: imageUrl is its image (or its GIF), a .gif iconUrl
 * the GIF shown while it is pressed (else the image), resourceUrl a page or a .zip of one.
 */
public class AdPreloader {
	private final Context context;

	public AdPreloader(Context context) {
		this.context = context;
	}

	private String fetch(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		File file = FileUtil.getCacheFile(context, url);
		// A file already in the cache is reused and not fetched again.
		if (!file.isFile())
			FileUtil.download(url, file);
		// Only the file name is returned. preload joins it to the folder base. For no URL it
		// returns "".
		return file.getName();
	}

	/** Fetches the image, icon, shortcut icon and resource, and sets filePaths "base,image,gif[,shortcut page]". */
	public void preload(Context context, AdInfo ad) {
		String image = fetch(ad.getImageUrl());
		String gif = fetch(ad.getIconUrl());
		fetch(ad.getShortcutIcon());
		// A GIF image becomes the gif entry and leaves no still image. A non-GIF icon is replaced
		// by the image, so image "a.png" with icon "b.png" gives gif "a.png".
		if (image.endsWith(".gif")) {
			gif = image;
			image = "";
		} else if (!gif.endsWith(".gif")) {
			gif = image;
		}
		// The folder comes from the image, or from the resource when there is no image. With
		// neither, filePaths is left unset.
		String any = TextUtils.isEmpty(ad.getImageUrl()) ? ad.getResourceUrl() : ad.getImageUrl();
		if (TextUtils.isEmpty(any))
			return;
		String base = FileUtil.getCacheFile(context, any).getParent() + "/";
		// For example, "/cache/ad/,a.png,b.gif".
		String paths = base + "," + image + "," + gif;
		String[] page = TextUtils.isEmpty(ad.getResourceUrl()) ? null : parseUrls(ad.getResourceUrl());
		// The shortcut page is stored relative to base, and only when it unpacked inside that
		// folder.
		if (page != null && ad.getShortcutFlag() == 1 && page[0].startsWith(base))
			paths += "," + page[0].substring(base.length());
		ad.set("filePaths", paths);
	}

	/**
	 * Local paths of a resource: the fetched file, or the files of a fetched .zip unpacked
	 * beside it with its first page (.htm/.html) at [0]; null when it can't be fetched.
	 */
	public String[] parseUrls(String resourceUrl) {
		File file = FileUtil.getCacheFile(context, resourceUrl);
		if (!file.isFile() && !FileUtil.download(resourceUrl, file))
			return null;
		// The check ignores case, so "A.ZIP" is unpacked too.
		if (!file.getName().toLowerCase().endsWith(".zip"))
			return new String[] { file.getPath() };
		List<String> paths = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
			byte[] buf = new byte[8192];
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				File out = new File(file.getParentFile(), e.getName());
				// Directories and names containing ".." are skipped, so no entry is written
				// outside the zip's folder.
				if (e.isDirectory() || e.getName().contains(".."))
					continue;
				out.getParentFile().mkdirs();
				try (OutputStream o = new FileOutputStream(out)) {
					for (int n; (n = zip.read(buf)) > 0;)
						o.write(buf, 0, n);
				}
				String name = e.getName().toLowerCase();
				if (name.endsWith(".htm") || name.endsWith(".html"))
					paths.add(paths.size() > 0 && isPage(paths.get(0)) ? paths.size() : 0, out.getPath());
				else
					paths.add(out.getPath());
			}
		} catch (Exception e) {
			AdLog.e("AdPreloader", resourceUrl, e);
			return null;
		}
		// A zip with no files gives null, the same as a failed fetch.
		return paths.isEmpty() ? null : paths.toArray(new String[0]);
	}

	private static boolean isPage(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".htm") || p.endsWith(".html");
	}
}
