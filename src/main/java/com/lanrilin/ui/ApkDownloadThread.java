/*
 * Downloads a newer APK and hands it to the installer. After a start notice it issues one HTTP GET
 * to the version's androidApkUrl and streams the body into an external-storage file named by
 * HomeFragment.fileNameOf. It then calls installApk with the same URL, so both derive the same
 * path, and any failure along the way ends in one failure notice.
 */
package com.lanrilin.ui;

import android.os.Environment;

import com.lanrilin.beans.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class ApkDownloadThread extends Thread {

    private final VersionBean.VersionInfo versionInfo;
    final HomeFragment outer;

    ApkDownloadThread(HomeFragment homefragment, VersionBean.VersionInfo versionInfo) {
        this.outer = homefragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        try {
            outer.showSmileMessage("开始下载最新版本，请耐心等待。");
            // 创建client对象
            HttpClient httpClient = new DefaultHttpClient();
            // 建立连接超时
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
            // 请求数据的url
            String requestUrl = versionInfo.androidApkUrl;
            // 调取create Get with url
            HttpGet httpGet = new HttpGet(requestUrl);
            HttpResponse httpResponse;
            // Blocks this worker thread, not the UI; the timeout set above is 2000 ms and covers
            // only establishing the connection.
            httpResponse = httpClient.execute(httpGet);
            // A null response or any status other than 200 stops here, before a file is created.
            if (httpResponse == null
                    || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                outer.sendResultMessage("数据获取失败");
            } else {
                String fileName = outer.fileNameOf(requestUrl);
                // FileOutputStream truncates an existing file of the same name, so a repeated
                // download overwrites the earlier copy.
                File file = new File(Environment.getExternalStorageDirectory(),
                        fileName);
                // 获取输入流，读取数据；fos用来将读取到的数据写入到file文件中；出错时两者也都关闭
                try (InputStream is = httpResponse.getEntity().getContent();
                        FileOutputStream fos = new FileOutputStream(file)) {
                    int len = 0;
                    byte[] arr = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. The write
                    // uses len because the last chunk is usually shorter than the buffer.
                    while ((len = is.read(arr)) != -1) {
                        fos.write(arr, 0, len);
                    }
                }
                outer.showSuccessMessage("下载成功！即将安装软件！");
                // 进行程序的安装
                outer.installApk(versionInfo.androidApkUrl);
            }
        } catch (Exception e) {
            // Catches everything, including I/O errors mid-copy and failures raised by installApk,
            // so an error anywhere ends in the failure notice.
            e.printStackTrace();
            outer.sendResultMessage("下载失败，请稍后重试");
        }
    }
}
