/*
 * Pairs a full search keyword with its bare keyword text and can flatten both into one
 * separator-joined string.
 */
package cn.teltenex.doug.bean;

/**
 * 搜索关键字（历史记录里存为 keyword + "_BDATASEPARATOR_" + keywordOnly）
 */
public class SearchKeyword {
	private String keyword;
	private String keywordOnly;

	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getKeywordOnly() {
		return keywordOnly;
	}
	public void setKeywordOnly(String keywordOnly) {
		this.keywordOnly = keywordOnly;
	}

	/**
	 * Compares only keyword, through String.valueOf, so two null keywords count as the same and
	 * keywordOnly is ignored.
	 */
	public boolean isSameWith(SearchKeyword other) {
		return other != null && String.valueOf(keyword).equals(String.valueOf(other.keyword));
	}

	/**
	 * A null keywordOnly becomes an empty tail: keyword "a" with keywordOnly null gives
	 * "a_BDATASEPARATOR_".
	 */
	public String getString() {
		return keyword + "_BDATASEPARATOR_" + (keywordOnly == null ? "" : keywordOnly);
	}
}
