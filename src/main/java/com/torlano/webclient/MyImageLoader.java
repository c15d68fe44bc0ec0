/*
 * Adds nothing to Volley's ImageLoader; it passes the request queue and the L1 cache to the parent
 * constructor and behaves exactly like it.
 */
package com.torlano.webclient;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class MyImageLoader extends ImageLoader {
    /**
     * Constructs a new ImageLoader.
     *
     * @param queue      The RequestQueue to use for making image requests.
     * @param imageCache The cache to use as an L1 cache.
     */
    public MyImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }
}
