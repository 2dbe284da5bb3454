/*
 * Extension context exposing one native function, a GetDeviceimei instance, to ActionScript under
 * the name "getDeviceimei"; dispose holds no cleanup.
 */
package com.melviZa.imei;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class DeviceimeiExtensionContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("getDeviceimei", new GetDeviceimei());
		return functionMap;
	}

	@Override
	public void dispose() 
	{
		
	}

}
