/*
 * Stand-in for the ad service's request (the ad service is not rebuilt): the Builder takes test
 * device ids and builds a request that the stand-in AdView accepts.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
