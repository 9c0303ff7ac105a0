/*
 * Serializable wrapper for one image address, readable only through getUrl.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 图片对象 {url}
 */
public class ImageObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
