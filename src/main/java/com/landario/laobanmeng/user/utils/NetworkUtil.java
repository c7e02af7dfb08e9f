/*
 * Holds a private enum of network kinds (unknown, Wi-Fi, 2G, 3G, 4G), each storing an int type
 * that getType returns; every constant is given 0.
 */
package com.landario.laobanmeng.user.utils;

public class NetworkUtil {

	private enum Network {
		NETWORK_CLASS_UNKNOWN(0),  
	    NETWORK_WIFI(0),  
	    NETWORK_CLASS_2_G(0),  
	    NETWORK_CLASS_3_G(0),  
	    NETWORK_CLASS_4_G(0);
	    
	    private int type;
	    private Network(int type) {
	    	this.type = type;
	    }
	    public int getType() {
	    	return type;
	    }
	}
}
