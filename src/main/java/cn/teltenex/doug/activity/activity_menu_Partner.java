/*
 * Shows a pull-to-refresh list of partner entries. Initialize wires the XListView listeners,
 * records the first visible row whenever scrolling stops, and calls setData, which fills the list
 * with ten placeholder entries and attaches the adapter. Refresh and load-more each wait 2000 ms
 * and then stop the list's indicators; refresh also resets page to 1. Tapping any row opens
 * ShowActivity with fixed extras, and back must be pressed twice within two seconds to leave.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.teltenex.doug.ListData.partner_PartnerData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.doudoushow.ShowActivity;
import cn.teltenex.doug.weekend_ListBaseAdapter.partner_PartnerBaseAdaper;
import cn.teltenex.listView.XListView;
import cn.teltenex.sql.FieldHolds;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭伙
 */
public class activity_menu_Partner extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;                                // listView
    public partner_PartnerBaseAdaper partnerBa;           // adaper

    private FieldHolds Util;
    private Dialog loadingDialog;                              // 加载中的dialog
    /**
     * Reset to 1 each time a delayed refresh finishes.
     */
    private int page = 1;                                    // page页码

    /**
     * First visible row, saved when scrolling goes idle and passed to setSelection in setData.
     */
    private int position;
    // 列表数据
    private List<partner_PartnerData> partnerData = new ArrayList<>();
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity_partner);
        Util = new FieldHolds(this,"doug");
        Initialize();

    }

    /**
     * 初始化
     */
    void Initialize() {
        listView = (XListView) findViewById(R.id.list_partner);
        listView.setOnItemClickListener(this);
        // Load-more starts disabled; setData turns it on only when the list holds more than nine
        // entries.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Saving only on IDLE records the row where scrolling settled, rather than
                // updating on every intermediate scroll event.
                if (scrollState == SCROLL_STATE_IDLE)
                    position = listView.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setData();
    }

    private void setData(){
        // Ten placeholder entries, so the size reaches 10 and the check below enables load-more.
        for(int i=0;i<10;i++){
            partnerData.add(new partner_PartnerData("测试"));
        }
        partnerBa=new partner_PartnerBaseAdaper(this,partnerData);
        listView.setAdapter(partnerBa);
        // On the first call position is still 0, so the list starts at the top.
        listView.setSelection(position);
        if (partnerData.size() > 9){
            listView.setPullLoadEnable(true);
        }
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 停止刷新和加载
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // After 2000 ms the runnable runs on the list's thread, stops both indicators and resets
        // page.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                page = 1;
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // No data is added here; after 2000 ms the runnable only stops the indicators.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a toast and is consumed; a second press within 2000 ms goes to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The extras are fixed strings, so every row opens the same content whatever its position
        // or id.
        Intent intent=new Intent(activity_menu_Partner.this, ShowActivity.class);
        intent.putExtra("name","weir");
        intent.putExtra("title","广州一天游");
        startActivity(intent);
    }
}
