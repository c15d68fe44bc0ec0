/*
 * Displays one fixed web page in a WebView, titled as the community cinema, with a back button
 * that closes the screen.
 */
package shouye;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 社区影院
 *
 */
public class Sqyy_Activity extends AutoLayoutActivity {

	private WebView webView;
	private TextView ZhouBianXQ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqyy_activity);
		webView = (WebView) findViewById(R.id.webView);
		ZhouBianXQ = (TextView) findViewById(R.id.ZhouBianXQ);
		webView.loadUrl("http://www.community-portal.example/information/shequ_yingyuan.html");//加载网页  
		//如果不设置WebViewClient，请求会跳转系统浏览器  
		webView.setWebViewClient(new WebViewClient(){
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps every followed link
				// inside this WebView.
				view.loadUrl(url);  
                return true;  
			}
		});
		findViewById(R.id.ZhouBian_Fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ZhouBianXQ.setText("社区影院");
	}
}
