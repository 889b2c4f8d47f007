/*
 * Downloads a URL with HTTP GET into a named file under a given directory, in three variants: with
 * progress in a ProgressDialog scaled to b/k/m units, with no progress, or with a percentage on a
 * BGAProgressBar. Each variant creates the directory, asks for an uncompressed body and goes on
 * only when the status is 200; any other status returns null and skips the callback. The body is
 * copied in 1024-byte chunks over any existing file, both streams are closed and the connection
 * dropped in nested finally blocks, and only then is the callback given the file before it is
 * returned. All work, including progress updates, runs on the calling thread.
 */
package com.draralia.teacher.china.util;

import android.app.ProgressDialog;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	public static File downLoad(String urlStr , String fileDirStr, String filename, ProgressDialog progressDialog, OnDownloadCompleteCallback callback) throws IOException{
		File dir = new File(fileDirStr);
		if(!dir.exists()){
			dir.mkdirs();
		}
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// Requesting identity encoding means the Content-Length describes the same uncompressed
		// bytes that the loop counts, so progress and length agree.
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		if(conn.getResponseCode() == 200){
			// getContentLength gives -1 when the server sends no length, which leaves divisor 1
			// and the unit "b".
			double size = conn.getContentLength();
			String fixStr = "b";
			int divisor = 1;
			// Example: 2,500,000 bytes gives divisor 1,000,000, size 2.5 and "m", and the next
			// check is skipped. 45,000 bytes skips this block and gets divisor 1000, size 45 and
			// "k".
			if(size >= 1000000){
				divisor = 1000000;
				size /= 1000000;
				fixStr = "m";
			}
			if(size >= 1000){
				divisor = 1000;
				size/=1000;
				fixStr = "k";
			}
			if(progressDialog != null){
				// The max is truncated to whole units, so 2.5 m shows as a maximum of 2.
				progressDialog.setProgressNumberFormat("%1d " + fixStr + "/%2d " + fixStr);
				progressDialog.setMax((int)size);
			}
			InputStream is = conn.getInputStream();
			File f = new File(dir, filename);
			// This differs from dir only when filename contains path separators, in which case the
			// nested folders are created here.
			File pf = f.getParentFile().getAbsoluteFile();
			if(!pf.exists())
				pf.mkdirs();
			if(f.exists())
				f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				int progress = 0;
				while((len=is.read(buffer)) != -1){
					fos.write(buffer, 0, len);
					progress+=len;
					if(progressDialog != null)
						progressDialog.setProgress(progress/divisor);
				}
				fos.flush();
			} finally {
				// The inner finally still closes the input and disconnects if closing the output
				// throws.
				try {
					fos.close();
				} finally {
					is.close();
					conn.disconnect();
				}
			}
			if(callback != null){
				callback.onDownloadComplete(f);
			}
			return f;
		}else{
			return null;
		}
	}

	/**
	 * Same request, copy and cleanup sequence as downLoad, but with no progress reporting.
	 */
	public static File downLoadWithoutProgress(String urlStr , String fileDirStr, String filename, OnDownloadCompleteCallback callback) throws IOException{
		File dir = new File(fileDirStr);
		if(!dir.exists()){
			dir.mkdirs();
		}
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		if(conn.getResponseCode() == 200){
			double size = conn.getContentLength();
			if(size >= 1000000){
				size /= 1000000;
			}
			if(size >= 1000){
				size/=1000;
			}
			InputStream is = conn.getInputStream();
			File f = new File(dir, filename);
			File pf = f.getParentFile().getAbsoluteFile();
			if(!pf.exists())
				pf.mkdirs();
			if(f.exists())
				f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				while((len=is.read(buffer)) != -1){
					fos.write(buffer, 0, len);
				}
				fos.flush();
			} finally {
				try {
					fos.close();
				} finally {
					is.close();
					conn.disconnect();
				}
			}
			if(callback != null){
				callback.onDownloadComplete(f);
			}
			return f;
		}else{
			return null;
		}
	}

	public static File downLoadWithBGAProgressBar(String urlStr, String fileDirStr, String filename, BGAProgressBar progressBar,
			OnDownloadCompleteCallback callback) throws IOException{
		File dir = new File(fileDirStr);
		if(!dir.exists()){
			dir.mkdirs();
		}
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		if(conn.getResponseCode() == 200){
			// The raw byte count is the denominator for the percentage.
			int size = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File f = new File(dir, filename);
			File pf = f.getParentFile().getAbsoluteFile();
			if(!pf.exists())
				pf.mkdirs();
			if(f.exists())
				f.delete();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				int progress = 0;
				int pro = 0;
				while((len=is.read(buffer)) != -1){
					fos.write(buffer, 0, len);
					progress+=len;
					if(progressBar != null){
						// The 100L forces long arithmetic so progress*100 cannot overflow int on
						// large files; for example, 512,000 of 2,048,000 bytes gives 25.
						int p = (int)(progress * 100L / size);
						// pro holds the last percentage sent, so the bar is updated only when the
						// whole percent rises, at most about a hundred times.
						if(pro < p){
							progressBar.setProgress(p);
							pro = p;
						}
					}
				}
				// fill the bar up to 100 when the last reported percentage fell short
				if(progressBar != null && pro < 100){
					// Steps through each remaining value up to and including 100; for example, pro
					// 97 sets 97, 98, 99 and 100.
					for(int i = pro; i < 101; i++)
						progressBar.setProgress(i);
				}
				fos.flush();
			} finally {
				try {
					fos.close();
				} finally {
					is.close();
					conn.disconnect();
				}
			}
			if(callback != null){
				callback.onDownloadComplete(f);
			}
			return f;
		}else{
			return null;
		}
	}

	/**
	 * Called on the downloading thread once the file is fully written and its streams are closed.
	 */
	public interface OnDownloadCompleteCallback{
		void onDownloadComplete(File file);
	}
}
