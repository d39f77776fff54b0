/*
 * Signs text with SHA1withRSA. It decodes a Base64 PKCS#8 private key, loads it through the "BC"
 * provider, signs the UTF-8 bytes of content and returns the signature in Base64. Any failure,
 * including malformed key text for which Base64Codec gives null, is logged and yields null.
 */
package com.lanrilin.util;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	/** 客户端签名 */
	public static String signWithRsa(String content, String privateKeyText){
		 try {
			 PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKeyText));  
			 KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");   
			  PrivateKey myprikey = keyf.generatePrivate(priPKCS8);   
			 Signature signature = Signature.getInstance("SHA1WithRSA");   
			 signature.initSign(myprikey);   
			 signature.update(content.getBytes("UTF-8"));   
			 return Base64Codec.encode(signature.sign());   
		} catch (Exception e) { 
			Log.i("test", "Exception " + e);
			e.printStackTrace();			
		}		
		return null;
	}
}
