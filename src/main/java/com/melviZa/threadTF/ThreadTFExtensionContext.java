/*
 * Extension context exposing one native function, a GetThreadTF instance, to ActionScript under
 * the name "getThreadTF"; dispose holds no cleanup.
 */
package com.melviZa.threadTF;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ThreadTFExtensionContext extends FREContext {

 @Override
 public Map<String, FREFunction> getFunctions() {
 
  Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
  functionMap.put("getThreadTF", new GetThreadTF());
  return functionMap;
 
 }
 
 @Override
 public void dispose() {
 
 }
}
