package com.belmetra.screen;

import android.os.Build;
import android.text.Html;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class CustomHttpClient {
	/**
	 * Performs an HTTP Get request to the specified url.
	 * 
	 * @param url
	 *            The web address to send the request to
	 * @return The result of the request as plain text, or an empty string on failure
	 */
	public static String executeHttpGet1(String url) {
		
		String res="";
		try{
			  
		 	 	OkHttpClient clientok = new OkHttpClient();
			    // Create request for remote resource.
			    Request request = new Request.Builder()
			      .url(url)
			      .build();
		 	 	 Response response = clientok.newCall(request).execute();
		 	 	 res=	 response.body().string();
		 	 	 
		 	 	 // From N on, the flag overload of fromHtml is used; older versions only have the
		 	 	 // one-argument form.
		 	 	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
		 	 	 {
		 	 		res= Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY).toString();

		 	 	 }
		 	 	 else
		 	 	 {
		 	 		 

		 	 		res=  Html.fromHtml(res).toString();
		 	 		 
		 	 	 }
		 	 		
		 	 	 // Strips the page's title text, which would otherwise lead the returned text.
		 	 	 res=res.replace("Untitled Page", "");
				
				System.out.println("res3="+res);
				
				
			}catch (Exception e) {
				e.printStackTrace();
				res="";
			}
		return res;
	}
}
