/*
 * Stand-in for the store's licence-data obfuscator (see LicenseChecker); it holds no data.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
