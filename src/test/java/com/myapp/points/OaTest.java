/*
 * Tests the offer wall activity oa against the local server. Each footer (loading, error, empty)
 * counts as shown when it has a parent, that is, while it is attached to the list. The tests drive
 * each footer by stopping the server, or by rewriting the served data through serveChangedData
 * before the activity starts.
 */
package com.myapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.AbsListView;

import com.myapp.WallTestBase;
import com.myapp.jfq.offer.OfferConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class OaTest extends WallTestBase {

	@Test
	public void serverErrorShowsErrorFooterAndATapRetries() throws Exception {
		// Stopping the server before the activity is built makes the first list request fail.
		server.stop();
		oa wall = Robolectric.buildActivity(oa.class).setup().get();
		waitFor(() -> wall.footerError.getParent() != null);
		assertNull(wall.footerLoading.getParent());

		// A new server on port 0 gets a fresh port, so OfferConfig.baseUrl must point at it before
		// the retry tap.
		server = new StandInServer(new File("stubs/data"), 0);
		OfferConfig.baseUrl = server.baseUrl() + "offerwall/";
		wall.footerError.performClick();
		waitFor(() -> wall.adapter.getCount() == 3);
		assertNull(wall.footerError.getParent());
	}

	@Test
	public void aClosedWallShowsTheEmptyFooter() throws Exception {
		serveChangedData(data -> {
			try {
				Path settings = data.resolve("offerwall/settings.json");
				// The plain text replace needs the exact spacing "\"is_closed\": 0". If the file
				// is formatted otherwise, nothing changes and the test waits in vain.
				Files.write(settings, new String(Files.readAllBytes(settings), "UTF-8").replace("\"is_closed\": 0", "\"is_closed\": 1").getBytes("UTF-8"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		oa wall = Robolectric.buildActivity(oa.class).setup().get();
		waitFor(() -> wall.footerEmpty.getParent() != null);
		assertNull(wall.footerError.getParent());
	}

	@Test
	public void emptyListShowsEmptyFooter() throws Exception {
		// List type "2" is expected to have no offers in the data, so the first page comes back
		// empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), oa.class).putExtra("list_type", "2");
		oa wall = Robolectric.buildActivity(oa.class, intent).setup().get();
		waitFor(() -> wall.footerEmpty.getParent() != null);
		assertNull(wall.footerError.getParent());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		serveChangedData(data -> {
			try {
				Path offers = data.resolve("offerwall/offers-1.json");
				JSONObject first = new JSONArray(new String(Files.readAllBytes(offers), "UTF-8")).getJSONObject(0);
				JSONArray all = new JSONArray();
				// Makes 57 copies of the first offer with ids 200 to 256 and distinct packages.
				// The first page then holds 50 offers and the second holds 7, as the waits below
				// expect.
				for (int i = 0; i < 57; i++) {
					all.put(new JSONObject(first.toString()).put("id", String.valueOf(200 + i)).put("package_name", "com.example.p" + i));
				}
				Files.write(offers, all.toString().getBytes("UTF-8"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		oa wall = Robolectric.buildActivity(oa.class).setup().get();
		waitFor(() -> wall.adapter.getCount() == 50);
		assertNotNull(wall.footerLoading.getParent());

		// Position 50 is the loading footer right after items 0 to 49.
		wall.listView.setSelection(50);
		waitFor(() -> wall.listView.getLastVisiblePosition() == 50);
		// Calling the listener by hand with IDLE runs the end-of-list check that loads the next
		// page.
		wall.onScrollStateChanged(wall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> wall.adapter.getCount() == 57);
		assertNull(wall.footerLoading.getParent());
		// The form body is URL-encoded, so it is decoded first. Exactly one request may carry
		// start "50", so the second page must not be fetched twice.
		assertEquals(1, server.received.stream().filter(r -> URLDecoder.decode(r, StandardCharsets.UTF_8).contains("\"start\":\"50\"")).count());
	}
}
