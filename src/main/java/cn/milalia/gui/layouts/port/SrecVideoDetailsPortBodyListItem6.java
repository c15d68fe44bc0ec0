/*
 * Shows an article as a one-line title and a summary of up to two lines, keeps the article's url,
 * and opens it with an ACTION_VIEW intent when the row is tapped.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.recorder.ErrorLogger;

import java.util.HashMap;

/** "应用详情"标签的一篇文章：标题与摘要，点击后打开文章链接（title、content、url） */
public class SrecVideoDetailsPortBodyListItem6 extends LinearLayout implements View.OnClickListener {
	private TextView titleText;
	private TextView summaryText;
	private String url;

	public SrecVideoDetailsPortBodyListItem6(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);

		titleText = new TextView(context);
		titleText.setTextColor(0xff333333);
		titleText.setSingleLine();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		addView(titleText);
		summaryText = new TextView(context);
		summaryText.setTextColor(0xff999999);
		summaryText.setMaxLines(2);
		summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(12));
		addView(summaryText);
		setOnClickListener(this);
	}

	/**
	 * The map must not be null. A missing title or content shows empty text, and a missing url
	 * makes taps do nothing.
	 */
	public void setArticle(HashMap<String, Object> article) {
		titleText.setText((String) article.get("title"));
		summaryText.setText((String) article.get("content"));
		url = (String) article.get("url");
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Any failure, such as no app being able to open the link, is logged through ErrorLogger
		// and goes no further.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			v.getContext().startActivity(intent);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}
}
