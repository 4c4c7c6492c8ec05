/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection and returns the response body
 * as a string, or null when a step fails. GET builds a query string from a map and appends it to
 * the URL; the shorter POST overloads fill in UTF-8 and no headers and pass everything to the
 * four-argument sendPost. Both use a 5-second connect and read timeout. They do network I/O on the
 * calling thread, so Android callers must run them off the main thread.
 */
package com.tencent.tmsecure.ad.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HttpUtils {
    /**
     * 网络请求超时时间（秒）
     */
    private final static int TIME_OUT = 5;

    /**
     * 用java自带的类发送get请求
     *
     * @param urlStr 请求的url
     * @param param  请求携带的参数
     */
    public static String sendGet(String urlStr, Map<String, String> param) {
        // A null map or URL returns null at once; an empty map still appends a bare ? or & to the
        // URL.
        if (param == null || urlStr == null)
            return null;
        StringBuilder paramStr = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            if (paramStr.length() > 0)
                paramStr.append('&');

            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = "";
            try {
                // Only values are URL-encoded, keys are appended as given, so {q: "a b"} yields
                // q=a+b; a null value makes encode throw NullPointerException, which this catch
                // does not handle.
                value = URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            paramStr.append(key);
            paramStr.append('=');
            paramStr.append(value);
        }

        // A ? already in the URL means a query exists, so the new parameters are joined with &
        // instead.
        if (urlStr.lastIndexOf('?') != -1) {
            urlStr += "&" + paramStr.toString();
        } else {
            urlStr += "?" + paramStr.toString();
        }
        URL url = null;
        HttpURLConnection connection = null;
        String resultCache = null;
        try {
            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // No output: with it, Android's connection sends the GET as a POST
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIME_OUT * 1000);
            connection.setReadTimeout(TIME_OUT * 1000);
            // 获得响应的输入流对象
            InputStream is = connection.getInputStream();
            // 创建字节输出流对象

            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1, then decodes the whole body as
            // UTF-8 whatever charset the response declares.
            len = is.read(buffer, 0, 1024);
            while (len != -1) {
                baos.write(buffer, 0, len);
                len = is.read(buffer, 0, 1024);
            }
            resultCache = new String(baos.toByteArray(), "UTF-8");
            baos.close();
        } catch (Exception e) {
        } finally {
            // Any exception, including an error status where getInputStream throws, leaves
            // resultCache null; this finally block disconnects in every case.
            if (null != connection)
                connection.disconnect();
        }
        return resultCache;
    }

    /**
     * 发送POST请求
     */
    public static String sendPost(String urlStr, String content) {
        // Convenience overloads: a missing charset defaults to UTF-8 and missing headers to none.
        return sendPost(urlStr, content, "UTF-8");
    }

    public static String sendPost(String urlStr, String content, String charset) {
        return sendPost(urlStr, content, charset, null);
    }

    public static String sendPost(String urlStr, String content, Map<String, String> heads) {
        return sendPost(urlStr, content, "UTF-8", heads);
    }

    /**
     * 发送HTTP POST请求
     *
     * @param urlStr  请求的URL
     * @param content POST请求的Content
     * @param charset 请求Content的编码
     * @return 返回请求结果
     */
    public static String sendPost(String urlStr, String content, String charset,
                                  Map<String, String> heads) {
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e2) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            if (connection == null)
                return null;
        } catch (IOException e1) {
            return null;
        }
        connection.setDoOutput(true);
        connection.setConnectTimeout(TIME_OUT * 1000);
        connection.setReadTimeout(TIME_OUT * 1000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e2) {
            return null;
        }
        if (null != heads) {
            Set<Entry<String, String>> set = heads.entrySet();
            for (Entry<String, String> ent : set) {
                // addRequestProperty adds rather than replaces, so a header the connection already
                // has gains a second value.
                connection.addRequestProperty(ent.getKey(), ent.getValue());
            }
        }

        OutputStream out;
        InputStream is = null;
        int bufferSize = 1024;
        try {
            out = connection.getOutputStream();
            try {
                // The body is encoded with the same charset later used to decode the response; a
                // null content throws NullPointerException out of the method.
                out.write(content.getBytes(charset));
            } catch (UnsupportedEncodingException e1) {
                return null;
            }
            out.flush();
            out.close();
            // 获得响应的输入流对象
            is = connection.getInputStream();
            // The first buffer is sized to the bytes ready right after the response arrives, so
            // 300 ready bytes give a 300-byte buffer; 0 falls back to 1024.
            int available = is.available();
            bufferSize = available == 0 ? bufferSize : available;
        } catch (IOException e1) {
            connection.disconnect();
            return null;
        }

        // 创建字节输出流对象
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        try {
            len = is.read(buffer, 0, bufferSize);
        } catch (IOException e) {
            connection.disconnect();
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String resultCache = null;
        try {
            while (len != -1) {
                baos.write(buffer, 0, len);
                len = is.read(buffer, 0, bufferSize);
            }
            resultCache = new String(baos.toByteArray(), charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on every failure past this point, releasing the connection and
            // the buffer.
            if (null != connection)
                connection.disconnect();
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
        return resultCache;
    }
}
