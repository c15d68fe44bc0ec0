/*
 * Stand-in for the SMS verification SDK's phone page (a sign-in service, not served by any
 * registry): a plain dialog asking for the country code and the phone number. On OK it asks the
 * send hook off the main thread (true = do not send: the page just closes) and otherwise reports
 * the number as verified to the after-event callback with {"country", "phone"}. No SMS is sent
 * and no code is checked.
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.ReflectableEnventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

public class RegisterPage {
	private Object eventHandler;
	private OnSendMessageHandler sendHandler;

	public void setRegisterCallback(Object eventHandler) {
		this.eventHandler = eventHandler;
	}

	public void setOnSendMessageHandler(Object sendHandler) {
		this.sendHandler = (OnSendMessageHandler) sendHandler;
	}

	public void show(Context context) {
		final ReflectableEnventHandler events = (ReflectableEnventHandler) eventHandler;
		if (events != null) {
			events.onRegister();
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText country = new EditText(context);
		country.setHint("国家代码");
		country.setText("86");
		country.setInputType(InputType.TYPE_CLASS_NUMBER);
		final EditText phone = new EditText(context);
		phone.setHint("手机号码");
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		layout.addView(country);
		layout.addView(phone);
		new AlertDialog.Builder(context).setTitle("验证手机号码").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						submit(events, country.getText().toString().trim(), phone.getText().toString().trim());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (events != null) {
							events.onUnregister();
						}
					}
				}).show();
	}

	/** What the OK button does: ask the send hook, then report the verified number. */
	private void submit(final ReflectableEnventHandler events, final String country, final String phone) {
		new Thread("RegisterPage") {
			public void run() {
				boolean blocked = sendHandler != null && sendHandler.onSendMessage(country, phone);
				if (!blocked) {
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("country", country);
					data.put("phone", phone);
					if (events != null) {
						events.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, data);
					}
				}
				if (events != null) {
					events.onUnregister();
				}
			}
		}.start();
	}
}
