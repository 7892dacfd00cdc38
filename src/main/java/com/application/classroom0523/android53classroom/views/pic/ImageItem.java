/*
 * Serializable record of one picture: id, thumbnail path, full image path, and a selection flag
 * that starts false.
 */
package com.application.classroom0523.android53classroom.views.pic;

import java.io.Serializable;

/**
 * @类名：ImageItem
 * @描述：二级目录下的图片
 */

public class ImageItem implements Serializable {
	public String imageId;//图片Id
	public String thumbnailPath;//图片缩略图的url
	public String imagePath;//图片的url
	public boolean isSelected = false;//是否在选择中
}
