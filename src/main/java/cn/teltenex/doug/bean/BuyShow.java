/*
 * Holds one buyer review as parsed data and converts its creation time from seconds to a Date on
 * request.
 */
package cn.teltenex.doug.bean;

import java.util.Date;
import java.util.List;

/**
 * 晒单：条数、评分、昵称、时间（秒）、内容、图片
 */
public class BuyShow {
	private int buyShowNum;
	private int goodLevel;
	private String fakeNickname;
	private long createTime;
	private String note;
	private List<String> imgs;

	public int getBuyShowNum() {
		return buyShowNum;
	}
	public int getGoodLevel() {
		return goodLevel;
	}
	public String getFakeNickname() {
		return fakeNickname;
	}
	public Date getCreateTimeDate() {
		// Seconds times 1000 gives the milliseconds Date expects; for example, 1500 seconds
		// becomes 1500000 ms.
		return new Date(createTime * 1000);
	}
	public String getNote() {
		return note;
	}
	public List<String> getImgs() {
		return imgs;
	}
}
