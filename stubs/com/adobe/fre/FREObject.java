// Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value, here a string, a number or a
// boolean, or an instance of an ActionScript class named with its constructor arguments.
package com.adobe.fre;

import java.util.Arrays;

public class FREObject {
	private final Object value;
	private final String className;
	private final FREObject[] constructorArgs;

	FREObject(Object value, String className, FREObject[] constructorArgs) {
		this.value = value;
		this.className = className;
		this.constructorArgs = constructorArgs;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value, null, null);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value, null, null);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value, null, null);
	}

	public static FREObject newObject(String className, FREObject[] constructorArgs) throws FREWrongThreadException {
		return new FREObject(null, className, constructorArgs);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Boolean.class);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		// A class instance has no value, so it passes this check as null and getAsInt then fails
		// on unboxing; the AIR runtime throws FRETypeMismatchException instead.
		if (value != null && !type.isInstance(value)) throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + this);
		return type.cast(value);
	}

	@Override
	public String toString() {
		return className == null ? String.valueOf(value) : className + Arrays.toString(constructorArgs);
	}
}
