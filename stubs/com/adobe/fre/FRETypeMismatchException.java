// Stand-in for the Adobe AIR runtime's FRETypeMismatchException (the runtime is not in any registry).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
