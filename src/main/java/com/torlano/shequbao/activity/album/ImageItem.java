/*
 * Serializable bean for one image: its id, thumbnail path and full image path, plus a selection
 * flag.
 */
package com.torlano.shequbao.activity.album;

import java.io.Serializable;

/**
 * 封装一张图片的信息———为了便于传递，我们需要将其封装成一个Bean
 */
public class ImageItem implements Serializable {
    public String imageId;					// 图片Id
    public String thumbnailPath;			// 略缩图路径
    public String imagePath;				// 图片路径
    public boolean isSelected = false;     // 图片是否被选中
}
