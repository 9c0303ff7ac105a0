/*
 * Runs the product search screen. On open it asks the server for keyword suggestions, restores the
 * search history from one stored string and shows it. A typed search or a tapped keyword row
 * (through KeywordCallback) records the term in history, refreshes the history list and opens the
 * product list screen with the keyword and a flag. History lives in memory as a LinkedList, newest
 * first, and is stored as one string under "key_history_keyword_list". Server suggestions go into
 * keywordResults and are shown through keywordAdapter.
 */
package cn.teltenex.doug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.teltenex.common.Callback;
import cn.teltenex.common.XCFlowLayout;
import cn.teltenex.doug.R;
import cn.teltenex.doug.adapter.KeywordAdapter;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.bean.SearchKeyword;
import cn.teltenex.doug.bean.request.ProductParams;
import cn.teltenex.doug.bean.response.KeywordResponse;
import cn.teltenex.doug.search.SearchProductsListActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchProductActivity extends BaseActivity {

    XCFlowLayout flowLayout;
    Button searchButton;
    EditText searchText;
    ImageButton cancelButton;
    ImageButton clearTextButton;
    ListView keywordListView;
    ListView historyListView;
    TextView clearHistoryView;
    LinearLayout recommendToolBar;
    LinearLayout keywordResultLayout;

    KeywordAdapter historyAdapter, keywordAdapter;
    ProductParams productRequest;
    ArrayList<SearchKeyword> keywordResults = new ArrayList<>();

    /**
     * Separates whole history entries in the stored string. loadHistory splits on it, and
     * saveHistory writes it between entries but not after the last one.
     */
    public static final String HISTORY_SEPARATOR = "_ALISTSEPARATOR_";
    /**
     * Newest search first: addFirst in saveHistory keeps this order, and the history adapter shows
     * this list.
     */
    LinkedList<SearchKeyword> historyKeywords = new LinkedList<>();


    @Override
    protected int getLayoutId() {
        return R.id.activity_search_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        setupViews();
        loadKeywords();
        // loadHistory has to run before showHistory, because showHistory only shows the list once
        // it holds entries.
        loadHistory();
        showHistory();
    }

    @Override
    public void setupViews() {
        searchButton = (Button) activity.findViewById(R.id.ivb_btn);
        searchButton.setOnClickListener(this);
        searchText = (EditText) activity.findViewById(R.id.et_searchText);
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnKeyListener(new SearchKeyListener(this));

        cancelButton = (ImageButton) activity.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        clearTextButton = (ImageButton) activity.findViewById(R.id.ivb_btn_clear_text);
        clearTextButton.setOnClickListener(this);
        keywordListView = (ListView) activity.findViewById(R.id.xl_listkeywordresult);
        clearHistoryView = (TextView) activity.findViewById(R.id.tv_clear_history);
        clearHistoryView.setOnClickListener(this);
        historyListView = (ListView) activity.findViewById(R.id.xl_historylist);
        recommendToolBar = (LinearLayout) activity.findViewById(R.id.ll_recommendListKeywordToolBar);
        keywordResultLayout = (LinearLayout) activity.findViewById(R.id.ll_listkeywordresult);

        //Tab 动态布局
        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
    }


    /**
     * 加载关键字
     */
    public void loadKeywords() {
        RequestParams params = createLoadParams();
        String url = getKeywordUrl();
        KeywordRequest request = new KeywordRequest(this, activity, url, params);
        request.execute();
    }


    /**
     * Adds one rounded TextView per keyword to the flow layout, and all of them share one
     * wrap-content margin object. Each view stores its keyword text as its tag, so the shared
     * keywordClickListener can tell the tags apart. The layout update is posted so it runs after
     * the views are added.
     */
    void showKeywordTags(List<SearchKeyword> data) {
        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams( ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams
                .WRAP_CONTENT);
        for (int i = 0; i < data.size(); i++) {
            TextView view = new TextView(this);
            view.setText(data.get(i).getKeyword());
            view.setTextColor(getResources().getColor(R.color.textColor));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner2));
            flowLayout.addView(view, margin);
                view.setTag(data.get(i).getKeyword());
                view.setOnClickListener(keywordClickListener);
        }
        flowLayout.post(new FlowLayoutUpdater(this));
    }

    public View.OnClickListener keywordClickListener = new KeywordTagClickListener(this);


    public RequestParams createLoadParams() {
        return new ProductParams().getLoadParams();
    }

    /**
     * Sends a product request built from fresh ProductParams and the current search text, to the
     * same URL that loadKeywords uses.
     */
    protected void searchProducts() {


        RequestParams params = buildProductParams();
        String url = getKeywordUrl();
        ProductRequest request = new ProductRequest(this, activity, url, params);
        request.execute();


    }

    public void onKeywordsLoaded(String data) {

        // Old suggestions are dropped first and the same list is refilled, so an adapter that
        // already exists only needs notifyDataSetChanged.
        keywordResults.clear();
        KeywordResponse response = new Gson().fromJson(data, KeywordResponse.class);
        keywordResultLayout.setVisibility(View.VISIBLE);
        if (response.isValid()) {
            List<SearchKeyword> keywords = response.getData();
            // A valid response with null or empty data still shows one placeholder row instead of
            // an empty list.
            if (keywords != null && keywords.size() > 0) {
                keywordResults.addAll(keywords);
            } else {
                SearchKeyword keyword = new SearchKeyword();
                keyword.setKeyword("暂时没有相关产品");
                keywordResults.add(keyword);
            }

            // The adapter and its KeywordCallback are created on the first response only, and
            // later responses reuse them.
            if (keywordAdapter == null) {
                keywordAdapter = new KeywordAdapter(activity, keywordResults, new KeywordCallback());
                keywordListView.setAdapter(keywordAdapter);


            } else {
                keywordAdapter.notifyDataSetChanged();
            }

        } else {
            //无商品时用于显示提示
            SearchKeyword keyword = new SearchKeyword();
            keyword.setKeyword("暂时没有相关产品关键字");
            keywordResults.add(keyword);

            if (keywordAdapter == null) {
                keywordAdapter = new KeywordAdapter(activity, keywordResults, new KeywordCallback());
                keywordListView.setAdapter(keywordAdapter);

            } else {
                keywordAdapter.notifyDataSetChanged();
            }

        }
    }


    public RequestParams buildProductParams() {
        // A new ProductParams replaces any earlier one, so no keyword from an earlier search
        // carries over when the box is blank.
        productRequest = new ProductParams();
        this.applySearchText();
        return productRequest.getLoadParams();
    }

    public String getKeywordUrl() {
        return ApiUrls.getUrl(Util, "/Api/Product/listKeyword");
    }


    public void applySearchText() {
        if (productRequest == null) {
            productRequest = new ProductParams();
        }
        String text = this.searchText.getText().toString();
        // Blank or whitespace-only text leaves the keyword unset. Otherwise the untrimmed text is
        // stored, so "  tea " is sent with its spaces.
        if (text != null && (!"".equals(text.trim()))) {

            productRequest.setKeyword(text);
        }


    }

    /*
    * 加载历史搜索
    * */
    public void loadHistory() {

        // An empty stored value means there is no history, so nothing is added. Entries are
        // appended to historyKeywords without clearing it first.
        String saved = Util.getString("key_history_keyword_list", "");
        if (!"".equals(saved)) {
            // A stored value such as "tea_BDATASEPARATOR_1_ALISTSEPARATOR_cake" yields two
            // entries: "tea" with keywordOnly "1", and "cake" with none.
            String[] keywords = saved.split(HISTORY_SEPARATOR);
            if (keywords != null && keywords.length > 0) {
                for (int i = 0; i < keywords.length; i++) {
                    SearchKeyword keyword = new SearchKeyword();
                    // each entry holds the keyword and, optionally, its keywordOnly flag
                    String[] data = keywords[i].split("_BDATASEPARATOR_");
                    if (data != null && data.length > 0) {
                        keyword.setKeyword(data[0]);
                    }
                    if (data.length > 1) {
                        keyword.setKeywordOnly(data[1]);
                    }
                    historyKeywords.add(keyword);
                }


            }
        }
    }

    public void showHistory() {
        // With no history the list's visibility is left as it is. Otherwise the adapter is made
        // once and refreshed on later calls.
        if (historyKeywords != null && historyKeywords.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            if (historyAdapter == null) {
                historyAdapter = new KeywordAdapter(activity, historyKeywords, new KeywordCallback());
                historyListView.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空搜索历史记录
     */
    public void clearHistory() {
        // Clears both the stored string and the in-memory list, then sets a new adapter over the
        // emptied list.
        Util.saveString("key_history_keyword_list", "");
        historyKeywords.clear();
        historyAdapter = new KeywordAdapter(activity, historyKeywords, new KeywordCallback());
        historyListView.setAdapter(historyAdapter);

    }

    public void saveHistory(String keyword, String productId) {
        SearchKeyword item = new SearchKeyword();
        item.setKeyword(keyword);
        item.setKeywordOnly(productId);
        // Only the first entry for which isSameWith is true is removed, and then the new item goes
        // to the front. Searching "tea" with history [cake, tea] gives [tea, cake], with no
        // duplicate.
        for (int i = 0; i < historyKeywords.size(); i++) {
            if (item.isSameWith(historyKeywords.get(i))) {
                historyKeywords.remove(i);
                break;
            }
        }
        historyKeywords.addFirst(item);
        // The whole list is written to storage again each time: each entry in its getString form,
        // joined by HISTORY_SEPARATOR.
        StringBuffer saved = new StringBuffer("");
        for (int i = 0; i < historyKeywords.size(); i++) {
            saved.append(historyKeywords.get(i).getString());
            if (i < historyKeywords.size() - 1) {
                saved.append(HISTORY_SEPARATOR);
            }
        }

        Util.saveString("key_history_keyword_list", saved.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivb_btn:
                String text = this.searchText.getText().toString();
                // Typed searches pass an empty id, while picks from a keyword list pass "1"
                // through KeywordCallback. The id is stored with the history entry and sent on to
                // the product list.
                search(text, "");
                break;
            case R.id.ivb_btn_clear_text:
                this.searchText.setText("");
                // Hides the suggestions without clearing keywordResults.
                keywordResultLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                activity.finish();
                break;
            case R.id.tv_clear_history:
                clearHistory();
                break;
            default:
                // Clicks on any other view id go to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }


    public class KeywordCallback implements Callback {

        @Override
        public void onCallback(Object... obj) {

            // Uses only the first argument, in its string form. An empty string is ignored, and
            // any other value starts a search flagged "1".
            if (obj != null && obj.length > 0) {
                Object object = obj[0];
                if (!"".equals(String.valueOf(object))) {
                    search(String.valueOf(object), "1");
                }
            }
        }
    }

    public void search(String text, String id) {
        // History is saved and redrawn before the product list opens, so the history list already
        // shows the new term at the top.
        saveHistory(text, id);
        showHistory();
        openProductList(text, id);
    }

    public void openProductList(String text, String id) {
        // Suggestions are hidden first. The keyword and id are passed as extras under these two
        // keys.
        keywordResultLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this.activity, SearchProductsListActivity.class);
        bundle.putString("key_product_list_keyword", text);
        bundle.putString("key_product_list_keywordonly", id);
        intent.putExtras(bundle);
        startActivity(intent);

    }


}
