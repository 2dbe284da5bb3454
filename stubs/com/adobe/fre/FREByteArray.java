// Stand-in for the Adobe AIR runtime's FREByteArray: an ActionScript ByteArray whose bytes are
// reached through a ByteBuffer between acquire() and release(); its "length" property sizes it.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject {
	private ByteBuffer bytes = ByteBuffer.allocate(0);

	private FREByteArray() {
		super(null, "flash.utils.ByteArray", new FREObject[0]);
	}

	public static FREByteArray newByteArray() throws FREWrongThreadException {
		return new FREByteArray();
	}

	public void setProperty(String name, FREObject value) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!"length".equals(name)) throw new FRETypeMismatchException("no property " + name);
		ByteBuffer resized = ByteBuffer.allocate(value.getAsInt());
		bytes.clear();
		bytes.limit(Math.min(bytes.capacity(), resized.capacity()));
		resized.put(bytes);
		bytes = resized;
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
		bytes.clear();
	}

	public ByteBuffer getBytes() throws FREInvalidObjectException, FREWrongThreadException {
		return bytes;
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return bytes.capacity();
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
		bytes.clear();
	}
}
