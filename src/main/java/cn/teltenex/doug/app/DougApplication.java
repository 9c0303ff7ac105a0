/*
 * Initialises the shared image loader with defaults and the chat SDK once per process, before any
 * activity runs, so later getInstance calls find them ready.
 */
package cn.teltenex.doug.app;

import android.app.Application;

import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动：初始化图片加载器（ImageLoad 使用前必须初始化）和聊天
 */
public class DougApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		EMChat.getInstance().init(this);
	}
}
