package com.lanrilin.dao;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.a.a.a.a.b.b;
import com.a.a.a.a.b.c;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.h;
import com.lanrilin.R;
import com.google.gson.Gson;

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
	
	private static String baseUrl=ServerConfig.baseUrl;

	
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
			return result;
		} catch (Exception e) {
			Log.e("test", "Exception: "+Log.getStackTraceString(e));
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		//图片加载器简单配置 
		d_2 options = new f_2()
		.a(R.drawable.bg_default)
		.b(R.drawable.bg_default)
		.a(true)
		.b()
		.a()
		.b(true)
		.a(Bitmap.Config.RGB_565) //设置图片的解码类型  
		.c();
		
		
		h config = new com.a.a.b.j(this)  
		.a(4)
		.a(options)  
		.a(new c())
		.c(20)
		.b(3)
		.a() 
		.a(com.a.a.b.a.h.LIFO)
		.d(50 * 1024 *1024)
		.e(100)
		.a(new b())
		.a(new com.a.a.b.d.a_2(getApplicationContext()))
		.a(new com.a.a.b.b.a_2(true))
		.b();  //开始构建
		
		g_2.a().a(config);
	}
}
