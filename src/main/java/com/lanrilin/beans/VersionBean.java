/*
 * Holds a version response giving the Android and iOS version strings and their download URLs.
 */
package com.lanrilin.beans;

public class VersionBean {

	public VersionInfo data;	
    public String msg;
    public String status;
    
    public class VersionInfo{    	
    	public String androidApkUrl;
    	public String androidVersion;
    	public String iosApkUrl;
    	public String iosVersion;
    }
}
