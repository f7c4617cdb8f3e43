package com.evdavan.tj.util.photopicker.models;

/**
 * 相册里的一张图片
 */
public class ImageItem {
}
