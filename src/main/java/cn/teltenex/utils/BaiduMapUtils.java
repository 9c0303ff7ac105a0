/*
 * Offers one static location lookup, which returns null on every call.
 */
package cn.teltenex.utils;

import com.baidu.location.LocationClient;

/**
 * 百度地图 相关 工具类
 */
public class BaiduMapUtils {

    public static LocationClient getLocalPosition ( ){
        return null;
    }




}
