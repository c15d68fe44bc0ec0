/*
 * Opens a web page in an embedded WebView, reading the address and the title from the starting
 * Intent's extras.
 */
package homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 精彩活动网页：首页和"淘"页的广告（main_index "5"）打开，附带 "ref_id"（网页地址）和
 * "standby"（标题）。
 */
public class WebActivity extends AutoLayoutActivity {
	private WebView webView;
	private TextView web_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity_page);
		webView = (WebView) findViewById(R.id.web_webView);
		web_title = (TextView) findViewById(R.id.web_title);

		Bundle bundle = getIntent().getExtras();
		// When there is no extras bundle, both values are null, and the checks below treat null
		// like an empty string.
		String ref_id = bundle == null ? null : bundle.getString("ref_id");
		String standby = bundle == null ? null : bundle.getString("standby");
		web_title.setText(TextUtils.isEmpty(standby) ? "精彩活动" : standby);

		// 不设置 WebViewClient 时链接会跳到系统浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL and returning true keeps each followed link inside this same
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});
		// With no address, the page stays blank, and only the title and the back control work.
		if (!TextUtils.isEmpty(ref_id)) {
			webView.loadUrl(ref_id);
		}

		findViewById(R.id.web_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
