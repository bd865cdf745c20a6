package com.lib.util;

import java.lang.reflect.Method;

/** Calls a method by name, for APIs an older platform may lack. */
public class RefInvoke {
	public static Object invokeMethod(String className, String methodName, Object target, Class<?>[] types,
			Object[] args) throws Exception {
		Method m = Class.forName(className).getMethod(methodName, types);
		return m.invoke(target, args);
	}
}
