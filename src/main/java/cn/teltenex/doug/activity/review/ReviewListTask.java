/*
 * Both members have empty bodies, so creating one and calling load changes no state.
 */
package cn.teltenex.doug.activity.review;

import android.app.Activity;

import cn.teltenex.sql.DbHelper;

/**
 * 评论列表的载入。树中没有评论的接口，也没有显示评论列表的界面，所以 load 不发请求。
 */
public class ReviewListTask {

	public ReviewListTask(DbHelper store, Activity activity) {
	}

	public void load(int page) {
	}
}
