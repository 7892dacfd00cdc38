package com.application.classroom0523.android53classroom.views.pic;

import java.util.List;

/**
 * @类名：ImageBucket
 * @描述：一级目录
 */

public class ImageBucket {
	/**
	 * Kept apart from imageList; nothing here keeps the two in step.
	 */
	public int count = 0;//目录下图片的数量
	public String bucketName;//目录名称
	public List<ImageItem> imageList;//目录下的图片的集合
}
