/*
 * Fetches a URL's body with GET and decodes it as UTF-8 text. getHtml sets 5-second connect and
 * read timeouts and passes the stream to readInputStream, which buffers it in memory in 1024-byte
 * chunks and closes the stream even when a read fails.
 */
package com.draralia.teacher.china.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlUtils {
	// 得到HTML代码,如果要获取汉子的话需要用newString(byte[] b,"utf-8")，utf-8也可以用其他汉字编码
	public static String getHtml(String httpurl) throws Exception {
		URL url = new URL(httpurl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 打开一个远程连接
		conn.setRequestMethod("GET"); // 设定请求的方法为"GET"
		conn.setConnectTimeout(5 * 1000); // 访问超时
		conn.setReadTimeout(5 * 1000);
		// For error statuses HttpURLConnection throws here, so no error body is returned.
		InputStream inputstream = conn.getInputStream(); // 通过输入流获得html的数据
		byte[] data = readInputStream(inputstream); // 得到HTML的二进制数据
		// The body is decoded as UTF-8 whatever charset the server declares.
		return new String(data, "utf-8");
	}

	//获得数据的二进制数据
	public static byte[] readInputStream (InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = 0;
		try {
			while((len=inputStream.read(buff)) != -1){
				bout.write(buff, 0, len);
			}
		} finally {
			inputStream.close();
		}
		return bout.toByteArray();
	}
}
