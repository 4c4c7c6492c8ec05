/*
 * Loads images over HTTP on a background thread and posts each result to an ImageView through a
 * Handler, next to a memory-bounded LRU bitmap cache keyed by URL. Loading neither reads nor fills
 * the cache; callers use addBitmapToCache and getBitmapFromCache around it.
 */
package com.tencent.tmsecure.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyImageLoader {


    // Holds up to an eighth of the heap, counted in bitmap bytes
    private LruCache<String,Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes turns the limit into a byte budget: a 256 MB heap gives about 32 MB
            // of bitmaps before the least recently used are evicted.
            return value.getByteCount();
        }
    };
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the loader;
     * construct it on the main thread for posts to reach the UI.
     */
    private Handler mHandler=new Handler();
   

    /**
     * 向缓存中添加Bitmap
     */
    public void  addBitmapToCache(String url,Bitmap bitmap){
          // An existing entry wins, and the lookup also marks it as recently used; a null bitmap
          // makes LruCache.put throw.
          if(getBitmapFromCache(url)==null){
              mCache.put(url, bitmap);
          }
    }
    /**
     * 从图片缓存中获取Bitmap
     * @param url
     * @return
     */
    public  Bitmap getBitmapFromCache(String url){
        return mCache.get(url);
    }
    /**
     * 开启新线程，获得图片，通过Handler更新图片
     * @param imageView
     * @param url
     */
    public  void showImageByThread(final ImageView imageView,final String url){
        // Each call's result goes to its own view, even when calls overlap.
        new Thread(){
            public void run() {
                super.run();
                final Bitmap bitmap=getBitmapFromUrl(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download posts null, which clears the view's image.
                        imageView.setImageBitmap(bitmap);
                    }
                });
            };
        }.start();
    }
    /**
     *  从URL获取图片
     * @param urlString
     * @return
     */  
    public Bitmap getBitmapFromUrl(String urlString){  
       Bitmap bitmap;  
       InputStream is = null;
       HttpURLConnection connection = null;
       try {
           URL url = new URL(urlString);
           connection = (HttpURLConnection) url.openConnection();  
           is = new BufferedInputStream(connection.getInputStream());  
           bitmap = BitmapFactory.decodeStream(is);  
           connection.disconnect();
          return bitmap;
      } catch (Exception e) {
           e.printStackTrace();
           return null;
       } finally{
        // Disconnects and closes the stream on both paths; decodeStream returns null for data that
        // is not an image.
        if(connection!=null){
            connection.disconnect();
        }
        if(is!=null){
            try {
                is.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
       }
    }
}
