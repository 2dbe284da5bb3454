// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): a request for an ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
