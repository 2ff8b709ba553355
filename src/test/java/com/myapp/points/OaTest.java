package com.myapp.points;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.myapp.WallTestBase;
import com.myapp.jfq.offer.OfferConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class OaTest extends WallTestBase {

	@Test
	public void serverErrorShowsErrorFooterAndATapRetries() throws Exception {
		server.stop();
		oa wall = Robolectric.buildActivity(oa.class).setup().get();
		waitFor(() -> wall.footerError.getParent() != null);
		assertNull(wall.footerLoading.getParent());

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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), oa.class).putExtra("list_type", "2");
		oa wall = Robolectric.buildActivity(oa.class, intent).setup().get();
		waitFor(() -> wall.footerEmpty.getParent() != null);
		assertNull(wall.footerError.getParent());
	}
}
