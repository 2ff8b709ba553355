package com.myapp.jfq.offer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class SdkUtils {

	/** Every server reply is gzip-compressed UTF-8. */
	public static String gunzipToString(InputStream in) throws IOException {
		// Closing the GZIP stream also closes in.
		try (GZIPInputStream gz = new GZIPInputStream(in)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// At end of stream read returns -1, so the loop stops there; with a non-empty buffer
			// it does not return 0 before the end.
			while ((n = gz.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
	}

	/** The signature sent beside a request: the first half of the MD5 of its data. */
	public static String truncateDigest(String data) {
		// substring throws StringIndexOutOfBoundsException if md5Hex returns fewer than 16
		// characters.
		return OfferApi.md5Hex(data).substring(0, 16);
	}

	public static String generateToken() {
		// 32 hex digits: the 36-character UUID form without its four hyphens.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static boolean isNullOrEmpty(List list) {
		return list == null || list.isEmpty();
	}

	/** dp to pixels. */
	public static int scaleInt(int dp, float scale) {
		// Adding 0.5 before the cast rounds to nearest for non-negative values: 10 dp at scale 1.5
		// gives 15, and 11 dp gives 17 (16.5 + 0.5). Negative results truncate toward zero.
		return (int) (dp * scale + 0.5f);
	}
}
