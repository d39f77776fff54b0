/*
 * Sets up the process-wide image loader when the app starts and offers static helpers for calling
 * the server API. requestApi serialises a parameter map to JSON with Gson and URL-encodes it into
 * the query string after the service type. It then posts the finished URL through postRequest.
 * Both helpers return the reply text or null, and neither keeps any state between calls besides
 * the shared Gson and base URL.
 */
package com.lanrilin.dao;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanrilin.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class Applications extends Application{

	private static Gson gson=new Gson();
	
	/**
	 * The value is copied once, when this class loads, so later assignments to
	 * ServerConfig.baseUrl are not seen here.
	 */
	private static String baseUrl=ServerConfig.baseUrl;

	
	 /**
	  * Builds a new client on every call with a 5-second connection timeout and posts to the URL,
	  * with the URL string also sent as the UTF-8 body. Only status 200 returns the body text. Any
	  * other status, or an exception while executing, gives null. A failure while reading the body
	  * happens after the try block, so it propagates to the caller.
	  */
	 public static String postRequest(String url) throws IOException {        
	        HttpClient httpClient = new DefaultHttpClient();
	        httpClient.getParams().setParameter(
	                CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);        
	        HttpPost request = new HttpPost(url);
	        HttpEntity httpentity = null;
	        HttpResponse httpResponse;        
	        try {
	            httpentity = new StringEntity(url, "UTF-8");
	            request.setEntity(httpentity);
	            httpResponse = httpClient.execute(request);
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	            } else {
	                return null;
	            }
	        } catch (Exception e) {
	        	Log.e("test", "Exception: "+Log.getStackTraceString(e));
	            e.printStackTrace();
	            return null;
	        }        
	       
	        return EntityUtils.toString(httpResponse.getEntity());        
	    }
	 
	 /**
	  * A null map leaves out request_data, and only the JSON is URL-encoded, while state is
	  * appended as given. Example: state x with map {"id":1} gives baseUrl +
	  * /ApiService?service_type=x&request_data=%7B%22id%22%3A1%7D.
	  */
	 public static String requestApi(String state,Map<String, Object> map) {
		String json= gson.toJson(map); 
		Log.i("test", " json                "+json);
		try {
			String finalUrl="";
			if (map==null) {
				finalUrl = baseUrl+"/ApiService?service_type="+state;
			}else{
				 finalUrl = baseUrl+"/ApiService?service_type="+state+"&request_data="+URLEncoder.encode(json,"UTF-8");
			}
			Log.i("test", "finalUrlfinalUrlfinalUrl   "+finalUrl);
			String result=Applications.postRequest(finalUrl);
			Log.i("test", "  result               "+result);
			// A reply that is no JSON object counts as none, so the callers' parsers see null
			return result != null && JsonParser.parseString(result).isJsonObject() ? result : null;
		} catch (Exception e) {
			// Reply text that is not valid JSON makes JsonParser throw, which ends here and
			// returns null.
			Log.e("test", "Exception: "+Log.getStackTraceString(e));
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Runs once per process before any activity, so the ImageLoader singleton is initialised
	 * before any view asks it for an image.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//图片加载器简单配置 
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_default)
		.showImageOnFail(R.drawable.bg_default)
		.cacheInMemory(true)
		.cacheOnDisc()
		.cacheInMemory()
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型  
		.build();
		
		
		// Default options show bg_default while loading and on failure, cache images in memory and
		// on disk, and decode as RGB_565 at 2 bytes per pixel. The loader uses four threads and
		// LIFO order, so the newest request loads first, and keeps one size per image in memory.
		// The disk cache is capped at 50*1024*1024 = 52,428,800 bytes and 100 files, named by URL
		// hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
		.threadPoolSize(4)
		.defaultDisplayImageOptions(options)  
		.memoryCache(new WeakMemoryCache())
		.memoryCacheSizePercentage(20)
		.threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY)
		.denyCacheImageMultipleSizesInMemory() 
		.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
		.diskCacheSize(50 * 1024 *1024)
		.diskCacheFileCount(100)
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getApplicationContext()))
		.imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
		.build();  //开始构建
		
		ImageLoader.getInstance().init(config);
	}
}
