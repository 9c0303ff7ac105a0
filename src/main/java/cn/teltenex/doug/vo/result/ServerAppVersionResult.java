/*
 * Response holder for the server's newest app version, kept in data beside what ApiResult carries.
 * Neither class has setters, so the private fields get their values through deserialization, such
 * as Gson's field mapping.
 */
package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;

import java.io.Serializable;

/**
 * 服务器App版本结果类
 *
 */
public class ServerAppVersionResult extends ApiResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private AppVersion data;

	public AppVersion getData() {
		return data;
	}

	/**
	 * 服务器上的最新App版本
	 */
	public static class AppVersion implements Serializable {

		private static final long serialVersionUID = 1L;

		private String versionName;

		/**
		 * Numeric version code, which can be compared with the installed app's version code.
		 */
		private int versionCode;

		// 安装包下载地址
		private String downLoadUrl;

		// 更新说明（HTML）
		private String descript;

		public String getVersionName() {
			return versionName;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public String getDownLoadUrl() {
			return downLoadUrl;
		}

		public String getDescript() {
			return descript;
		}
	}
}
