/*
 * Captures one statistics event at the moment it is built. The caller supplies the session, offer,
 * position and types. Everything else is read right then from DeviceInfo and AppConfig, so
 * building it before collectDeviceInfo has run leaves the app key, channel and user id null.
 */
package com.myapp.sdk.model;

import com.myapp.jfq.offer.OfferConfig;
import com.myapp.points.AppConfig;

/** One statistics event, queued in table zhuamob_sst until it is uploaded. */
public class SSTObject {
	private final String sessionId, appKey, actionTime, eventTime, channelId, developerId, adUserId;
	private final int offerId, position, adType, actionType, testMode;
	private String phoneNumber;

	public SSTObject(String sessionId, int offerId, int position, int adType, int actionType) {
		DeviceInfo device = DeviceInfo.getInstance();
		this.sessionId = sessionId;
		this.offerId = offerId;
		this.position = position;
		this.adType = adType;
		this.actionType = actionType;
		// One clock reading feeds both times, so they always agree. For example, now 5123 gives
		// actionTime "5" in seconds and eventTime "5123" in ms.
		long now = System.currentTimeMillis();
		actionTime = String.valueOf(now / 1000);
		eventTime = String.valueOf(now);
		appKey = device.getAppKey();
		channelId = device.channel;
		adUserId = device.getDeviceId();
		// developerId and testMode are copied as values, so a later change to AppConfig does not
		// alter events already queued.
		developerId = String.valueOf(AppConfig.developerId);
		testMode = AppConfig.testMode;
	}

	public int getOfferId() { return offerId; }
	public int getPosition() { return position; }
	public String getSessionId() { return sessionId; }
	public String getAppKey() { return appKey; }
	public int getAdType() { return adType; }
	public int getActionType() { return actionType; }
	public String getActionTime() { return actionTime; }
	public int getTestMode() { return testMode; }
	public String getEventTime() { return eventTime; }
	public String getPhoneNumber() { return phoneNumber; }
	public String getChannelId() { return channelId; }
	public String getVersionCode() { return OfferConfig.version; }
	public String getDeveloperId() { return developerId; }
	public String getAdUserId() { return adUserId; }
}
