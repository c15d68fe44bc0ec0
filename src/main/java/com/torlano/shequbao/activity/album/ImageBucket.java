/*
 * Holds one album's name, photo count and list of photo entries.
 */
package com.torlano.shequbao.activity.album;

import java.util.List;

/**
 * 封装一个相册的信息内容
 */
public class ImageBucket {
    public int count = 0;   			// 相册内照片数量
    public String bucketName;			// 相册名
    public List<ImageItem> imageList;	// 相册内照片的信息
}
