/*
 * Wraps an HTTP request helper class with string-returning GET and POST calls, raw connection
 * getters, and a streaming file download. The request-object overloads put the request's parameter
 * string into a one-entry map under "jsonParams" and pass it to the URL-based overloads, which
 * delegate to HttpRequester. The download overload chain ends in one method that opens a GET or
 * POST connection and copies the body to a file. It reports init, progress, stop, finish and
 * failure through ProgressCallback and tells ConnectionMgr when the connection is no longer
 * active.
 */
package com.lib.http.core;

import com.lib.bean.data.Request;
import com.lib.exception.HttpResponseStatusErrorException;
import com.lib.exception.HttpTimeoutException;
import com.lib.exception.NetworkUnavailableException;
import com.lib.http.FormFile;
import com.lib.http.synctask.ConnectionMgr;
import com.lib.http.synctask.ProgressCallback;
import com.lib.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {
    /**
     * Sends the whole parameter string as one form field named "jsonParams", along with any files
     * and headers.
     */
    public static String doPost(Request req,
            FormFile files[], Map<String, String> header) throws Exception {
        String paramString = req.getParams();
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsonParams", paramString);
        return doPost(req.getUrl(), params, files, header);
    }

    /**
     * Sends the parameter string as the single "jsonParams" entry, the same way as the POST
     * overload.
     */
    public static String doGet(Request req, Map<String, String> header)
            throws Exception {
        String paramString = req.getParams();
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsonParams", paramString);
        return doGet(req.getUrl(), params, header);
    }

    public static String doPost(String url, Map<String, String> params,
            FormFile[] formFiles, Map<String, String> headerData)
            throws Exception {
        byte[] resultBytes = HttpRequester.post(url, params, formFiles,
                headerData);
        // The response bytes are decoded with the platform default charset, because no charset is
        // passed to the String constructor.
        return new String(resultBytes);
    }

    public static String doGet(String url, Map<String, String> params,
            Map<String, String> header) throws Exception {
        byte[] resultBytes = HttpRequester.get(url, params, header);
        return new String(resultBytes);
    }

    public static HttpURLConnection getFilePOSTConnection(String url,
            Map<String, String> formData, Map<String, String> headerData)
            throws Exception {
        // Passes null for the files, so only the form data and headers are sent.
        return HttpRequester.postConnection(url, formData, null, headerData);
    }

    public static HttpURLConnection getFileGETConnection(String url,
            Map<String, String> formData, Map<String, String> headerData)
            throws Exception {
        return HttpRequester.getConnection(url, formData, headerData);
    }

    public static void doBytesPost(String url, byte[] data,
            Map<String, String> headerData) throws Exception {
        // The connection that HttpRequester returns is not kept, and no response body is read or
        // returned here.
        HttpRequester.postConnection(url, data, headerData);
    }

    /**
     * 下载文件(get请求)
     * 
     * <p>
     * Title: downloadFile
     * </p>
     * 
     * @param url 下载URL
     * @param saveFile 保存文件对象
     * @param progressCallback 回调函数
     * @throws Exception
     */
    public static void downloadFile(String url, File saveFile,
            ProgressCallback progressCallback) throws Exception {
        // Passes null headers on to the misspelled dowloadFile overload, which then continues the
        // chain.
        dowloadFile(url, saveFile, null, progressCallback);
    }

    /**
     * 下载文件（GET请求）
     * 
     * @param url 下载地址
     * @param saveFile 保存文件
     * @param headerData 请求头部设置
     * @param progressCallback 回调函数
     * @throws Exception
     */
    public static void dowloadFile(String url, File saveFile,
            Map<String, String> headerData, ProgressCallback progressCallback)
            throws Exception {
        // Passes null form data, so the request carries only the headers.
        downloadFile(url, saveFile, null, headerData, progressCallback);
    }

    /**
     * 下载文件（GET请求）
     * 
     * <p>
     * Title: downloadFile
     * </p>
     * 
     * @param url 下载URL
     * @param saveFile 保存文件对象
     * @param formData 提交参数数据
     * @param headerData 提交header
     * @param progressCallback 回调函数
     * @throws Exception
     */
    public static void downloadFile(String url, File saveFile,
            Map<String, String> formData, Map<String, String> headerData,
            ProgressCallback progressCallback) throws Exception {
        // Passing false selects a GET connection in the full overload.
        downloadFile(url, saveFile, formData, headerData, progressCallback,
                false);
    }

    /**
     * 下载文件（GET/POST请求）
     * 
     * <p>
     * Title: downloadFile
     * </p>
     * 
     * @param url 下载链接
     * @param saveFile 保存文件对象
     * @param formData 请求参数
     * @param headerData 添加header
     * @param progressCallback 回调函数
     * @param usePOST 是否使用post请求
     * @throws Exception
     */
    public static void downloadFile(String url, File saveFile,
            Map<String, String> formData, Map<String, String> headerData,
            ProgressCallback progressCallback, boolean usePOST)
            throws Exception {
        // These are declared outside the try so that the catch blocks can report the last known
        // sizes and the finally block can disconnect.
        HttpURLConnection conn = null;
        long readSize = 0L;
        long fileLength = 0L;
        // callback states: 1 init, 2 failed, 3 progress, 4 finished, 5 stopped
        try {
            if (progressCallback != null) {
                // The connection is still null here, so the init callback never receives a
                // connection.
                progressCallback.callback(fileLength, readSize, 1, conn);
            }
            if (usePOST) {
                conn = HttpClient.getFilePOSTConnection(url, formData,
                        headerData);
            } else {
                conn = HttpClient.getFileGETConnection(url, formData,
                        headerData);
            }
            // Sets a 60-second read limit (1000 * 60 ms); a stalled read ends up in the
            // InterruptedIOException branch.
            conn.setReadTimeout(1000 * 60);
            int rc = conn.getResponseCode();
            // Only 2xx codes pass: 404 fails 404 >= 300 and throws, while 204 passes. The error is
            // thrown before the save file is opened.
            if (rc < 200 || rc >= 300) {
                throw new HttpResponseStatusErrorException(rc);
            }
            InputStream in = new BufferedInputStream(
                    conn.getInputStream(), 2048);
            OutputStream out = new BufferedOutputStream(
                    new FileOutputStream(saveFile));
            // getContentLength returns -1 when the length is unknown, and callbacks then receive
            // -1 as the total.
            fileLength = conn.getContentLength();
            int bufferLength = 0;
            if (progressCallback != null) {
                // A stop requested before any bytes are read closes both streams and returns; the
                // outer finally still disconnects.
                if (progressCallback.isStop()) {
                    progressCallback.callback(fileLength, readSize, 5, conn);
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                    return;
                } else {
                    progressCallback.callback(fileLength, readSize, 3, conn);
                }
            }
            ConnectionMgr.getInstance().removeActiveConnection(conn);
            try {
                byte[] buffer = new byte[2048];
                // Copies the body in 2048-byte chunks. For example, 5000 bytes arrive as 2048,
                // 2048 and 904, and readSize ends at 5000.
                while ((bufferLength = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bufferLength);
                    readSize += bufferLength;
                    if (progressCallback != null) {
                        progressCallback.callback(fileLength, readSize, 3,
                                conn);
                        // The stop flag is checked after each chunk's progress callback, so at
                        // most one more chunk is written after a stop request.
                        if (progressCallback.isStop()) {
                            progressCallback
                                    .callback(fileLength,
                                            readSize,
                                            5,
                                            conn);
                            break;
                        }
                    }
                }
                // The data is flushed even after a stop, so the partial file stays on disk and is
                // not deleted.
                out.flush();
                // The finished callback fires only when the copy was not stopped.
                if (progressCallback != null
                        && !progressCallback.isStop()) {
                    progressCallback.callback(fileLength, readSize, 4, null);
                }
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        } catch (NetworkUnavailableException e) {
            // Rethrown without a failure callback and without deleting the file.
            throw e;
        } catch (InterruptedIOException e) {
            if (progressCallback != null) {
                // Read timeouts land here, since SocketTimeoutException is an
                // InterruptedIOException. The partial file is removed and the error is turned into
                // HttpTimeoutException.
                progressCallback.callback(fileLength, readSize, 2, null);
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
            throw new HttpTimeoutException();
        } catch (HttpResponseStatusErrorException e) {
            // A non-2xx status is rethrown as is, because no file has been created at that point.
            throw e;
        } catch (Exception e) {
            // Any other error deletes the partial file before the failure callback and then
            // rethrows the original exception.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            if (progressCallback != null) {
                progressCallback.callback(fileLength, readSize, 2, null);
            }
            throw e;
        } finally {
            if (conn != null) {
                // Runs on every exit path, including the early stop return, whenever a connection
                // was opened.
                ConnectionMgr.getInstance().removeActiveConnection(conn);
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the raw response bytes, leaving decoding to the caller.
     */
    public static byte[] doThirdPartPost(String url, Map<String, String> params,
            FormFile[] formFiles, Map<String, String> headerData) throws Exception {
        return HttpRequester.post(url, params, formFiles,
                headerData);
    }

    public static byte[] doThirdPartGet(String url, Map<String, String> params,
                                    Map<String, String> header) throws Exception {
        return HttpRequester.get(url, params, header);
    }
}
