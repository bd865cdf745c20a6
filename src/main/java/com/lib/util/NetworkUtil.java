/*
 * Decides whether the device has a usable connection from the mobile and Wi-Fi states, either
 * quietly or with an error message through ViewUtils, and finds the device's IPv4 address. A
 * network counts as usable while it is connected or still connecting.
 */
package com.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public class NetworkUtil {

	public static boolean checkNetworkMessage(Context context) {
		// Shows the network error message whenever the result is false.
		if (NetworkUtil.verifyNetwork(context)) {
			return true;
		} else {
			ViewUtils.showNetworkError(context);
			return false;
		}

	}
	public static boolean checkNetworkMessage() {
        // Same as the one-argument form but uses the application context from ViewUtils, for
        // callers without a context.
        Context context = ViewUtils.getApplicationContext();
        if (NetworkUtil.verifyNetwork(context)) {
			return true;
		} else {
			ViewUtils.showNetworkError(context);
			return false;
		}

	}

	public static boolean verifyNetwork(Context context) {
		boolean flag = true;
		// Any exception in the try leaves flag at true, so the check reports online. One example
		// is a device without mobile networking, where getNetworkInfo returns null.
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State mobon = cwjManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();
			NetworkInfo.State wifion = cwjManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			// The result is offline only when both types are neither CONNECTED nor CONNECTING;
			// mobile DISCONNECTED with Wi-Fi CONNECTING still gives true.
			if (!mobon.equals(NetworkInfo.State.CONNECTED)
					&& !mobon.equals(NetworkInfo.State.CONNECTING)
					&& !wifion.equals(NetworkInfo.State.CONNECTED)
					&& !wifion.equals(NetworkInfo.State.CONNECTING)) {
				flag = false;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Same test as verifyNetwork but without the try. A network the device lacks counts as
	 * disconnected.
	 */
	public final static boolean isOnline(Context context) {
		ConnectivityManager cwjManager = 
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobon 
			= mobile == null ? NetworkInfo.State.DISCONNECTED : mobile.getState();
		
		NetworkInfo wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifion 
				= wifi == null ? NetworkInfo.State.DISCONNECTED : wifi.getState();
		
		   if (mobon.equals(NetworkInfo.State.CONNECTED) 
				   || mobon.equals(NetworkInfo.State.CONNECTING)
				   ||wifion.equals(NetworkInfo.State.CONNECTED) 
				   || wifion.equals(NetworkInfo.State.CONNECTING)){
			   
			   return true;
			   
		   	} else{
		   		 return false;
		   	}
		
       
    }



	public static String getLocalIpAddress() {
		try {
			// Walks the interfaces and their addresses in system order and returns the first
			// non-loopback IPv4 address, skipping IPv6. No match, or a SocketException, gives an
			// empty string.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("SocketException", ex.toString());
		}
		return "";
	}
}
