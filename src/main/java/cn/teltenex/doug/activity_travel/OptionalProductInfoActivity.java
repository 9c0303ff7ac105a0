/*
 * Lets the user view one optional product package, change its quantity and hand the edited package
 * back to the caller. onCreate runs gainData before initViews, because every view setup step reads
 * fields of the FixedPrice it restores. The minus and plus buttons update both the shown number
 * and the FixedPrice itself. The title bar's confirm action returns that same object with
 * RESULT_OK.
 */
package cn.teltenex.doug.activity_travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.doug.vo.FixedPrice;

public class OptionalProductInfoActivity extends BaseActivity {
    FixedPrice fixedPrice;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void gainData() {

        Bundle bundle = this.getIntent().getExtras();
        // The caller must pass a FixedPrice under the fixedPrice key, because initViews reads from
        // it right away.
        fixedPrice = (FixedPrice) bundle.getSerializable("fixedPrice");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_optional_product_info);
        gainData();
        initViews();
    }

    TextView tv_title_operation;

    protected void initViews() {
        super.initTitleBar();
        tvActivityTitle.setText("可选产品");
        tvActivityTitle.setVisibility(View.VISIBLE);
        tv_title_operation = (TextView) findViewById(R.id.tv_title_operation);
        tv_title_operation.setText("确定");
        tv_title_operation.setVisibility(View.VISIBLE);
        tv_title_operation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnFixedPrice();
            }
        });
        imgV_return.setVisibility(View.VISIBLE);

        TextView tv_prooduct_name = (TextView) findViewById(R.id.tv_prooduct_name);
        tv_prooduct_name.setText(fixedPrice.getMealName());

        final TextView tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setText(String.valueOf(fixedPrice.getPrice()));

        final TextView tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number.setText(String.valueOf(fixedPrice.getNumber()));

        ImageView imgV_jian = (ImageView) findViewById(R.id.imgV_jian);
        imgV_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int number = fixedPrice.getNumber();
                // The count never goes below 0. At 0 the tap does nothing.
                if (number > 0) {
                    number = number - 1;
                    tv_number.setText(String.valueOf(number));
                    fixedPrice.setNumber(number);
                }

            }
        });
        ImageView imgV_jia = (ImageView) findViewById(R.id.imgV_jia);
        imgV_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int number = fixedPrice.getNumber();
                // The upper limit is 51. A tap at 50 gives 51, and a tap at 51 is ignored.
                if (number < 51) {
                    number = number + 1;
                    tv_number.setText(String.valueOf(number));
                    fixedPrice.setNumber(number);
                }
            }
        });
        TextView tv_optional_product_note = (TextView) findViewById(R.id.tv_optional_product_note);
        tv_optional_product_note.setText(fixedPrice.getNote());

        WebView wv_optional_product_note_detail = (WebView) findViewById(R.id.wv_optional_product_note_detail);
        // The detail note is rendered as HTML with the same resource-based base URL, MIME type and
        // encoding used by the other screens.
        wv_optional_product_note_detail.loadDataWithBaseURL(getString(R.string.idname), fixedPrice.getDetail_note(), getString(R.string.html_mime_type), getString(R.string.html_encoding), "");
    }

    @Override
    public void onClick(View v) {

    }

    private void returnFixedPrice() {
        // Reuses the launching intent as the result, so its original extras travel back too, with
        // fixedPrice now holding the edited object.
        Intent intent = this.getIntent();
        Bundle bunde = new Bundle();
        bunde.putSerializable("fixedPrice", fixedPrice);
        intent.putExtras(bunde);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }
}
