package com.evdavan.tj.util.photopicker.models;

/**
 * 相册文件夹
 */
public class FolderItem {
}
