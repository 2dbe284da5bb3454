/*
 * Runtime entry point: createContext logs and returns a new ThreadTFExtensionContext for any
 * contextType, while initialize and dispose do nothing.
 */
package com.melviZa.threadTF;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ThreadTFExtension implements FREExtension {

 @Override
 public FREContext createContext(String contextType){
 
  Log.e("AIR_Deviceinfo","Inside Create Context");
  
  return new ThreadTFExtensionContext();
 
 }
 
 @Override
 public void dispose() {
 
 }
 
 @Override
 public void initialize() {
 
 }
}
