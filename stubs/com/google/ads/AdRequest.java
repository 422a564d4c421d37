// Stand-in for the ads SDK's AdRequest: no ads service is reached here, so a request carries
// nothing.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
