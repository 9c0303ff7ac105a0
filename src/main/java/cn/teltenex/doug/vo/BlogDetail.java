/*
 * Wraps blog body content in a full HTML page that links the blog stylesheet and script.
 * HttpUrl.getBlogUrl builds both URLs from the given FieldHolds.
 */
package cn.teltenex.doug.vo;

import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import java.io.Serializable;

/**
 * 攻略正文
 */
public class BlogDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	/**
	 * 正文加上博客的样式和脚本，组成完整页面
	 */
	public String getBlogHtml(FieldHolds util) {
		// content is concatenated as is and unescaped, so its markup renders directly inside the
		// body.
		return "<html><head><meta charset=\"utf-8\"/>"
				+ "<link rel=\"stylesheet\" type=\"text/css\" href=\""
				+ HttpUrl.getBlogUrl(util, HttpUrl.BLOG_CSS) + "\"/>"
				+ "<script type=\"text/javascript\" src=\""
				+ HttpUrl.getBlogUrl(util, HttpUrl.BLOG_JS) + "\"></script>"
				+ "</head><body>" + content + "</body></html>";
	}
}
