/*
 * Marker subtype of the wrapper's ActivityResultCallback; it declares nothing of its own.
 */
package com.adobe.air;

public interface SAFActivityResultCallback extends AndroidActivityWrapper.ActivityResultCallback {

}
