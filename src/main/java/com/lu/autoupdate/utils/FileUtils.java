package com.lu.autoupdate.utils;

/**
 * 与推荐应用下载共用同一套文件工具（SDPATH 等）
 */
public class FileUtils extends com.lu.downloadapp.utils.FileUtils {
}
