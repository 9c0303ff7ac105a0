/*
 * Shows the notice message list with its request's type set to "2" by createAdapter.
 */
package cn.teltenex.doug.activity_my;

import cn.teltenex.doug.bean.request.NoticeListRequest;

/**
 * 用于交易消息列表的活动
 */
public class TraddingMsgListActity extends NoticeMsgListActivity {

    /**
     * 设置交易消息的类型参数
     */
    @Override
    public void createAdapter() {
        NoticeListRequest listRequest = (NoticeListRequest)loader;
        listRequest.setType("2");
    }

}
