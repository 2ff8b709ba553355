package com.myapp.jfq.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.myapp.WallTestBase;
import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.offer.SecondCounter;
import com.myapp.points.DownloadService;
import com.myapp.points.om;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class OfferReporterTest extends WallTestBase {

	@Test
	public void eventsAreQueuedThenUploadedAndDeletedUntilRelease() throws Exception {
		Activity host = initHost(KEY);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		// Waiting for the first upload first ensures the wall's events go into the second one.
		waitFor(() -> uploads().size() == 1);
		openWall(host);
		int queued = AppRecordStore.getInstance().countSstEvents();
		assertTrue(queued >= 3);

		om.release();
		service.destroy();
		om.init(host, KEY);
		waitFor(() -> uploads().size() == 2);
		String upload = uploads().get(1);
		// Each event holds one URL-encoded session key; split with -1 keeps a trailing empty
		// piece, so two keys give three pieces and a count of two.
		assertEquals(queued, upload.split("%22session%22", -1).length - 1);
		waitFor(() -> AppRecordStore.getInstance().countSstEvents() == 0);
	}

	@Test
	public void theSecondsSinceTheServerTimeAreCounted() throws Exception {
		initHost(KEY);
		waitFor(() -> SecondCounter.getInstance().getCount() > 0);
	}

	private List<String> uploads() {
		synchronized (server.received) {
			return server.received.stream().filter(b -> b.contains("%22sst%22")).collect(Collectors.toList());
		}
	}
}
