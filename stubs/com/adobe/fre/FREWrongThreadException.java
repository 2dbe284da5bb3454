// Stand-in for the Adobe AIR runtime's FREWrongThreadException (the runtime is not in any registry).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException(String message) {
		super(message);
	}
}
