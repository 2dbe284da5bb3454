// Stand-in for Google Mobile Ads' LoadAdError (an ad service, not rebuilt): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError {
	private final int code;

	public LoadAdError(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
