/*
 * Lets a signed-in member type feedback of at most 150 characters and send it to the server. A
 * TextWatcher keeps a live remaining-count label and cuts any excess right after each edit. The
 * submit button reads the stored member_id and login_mark, builds a GET URL and fetches it on a
 * worker thread. The parsed FeedbackEntity is passed through handler back to the main thread,
 * which decides whether to close the screen.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.FeedbackEntity;

import me.Login;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ToastUtil;

/**
 * 用户反馈意见界面
 */
public class UsersFeedback extends AutoLayoutActivity {
    private static final String PATH = "http://www.community-service.example/me/member_feedback.php?";
    private EditText add_content;
    private static final int OK = 1;
    private static final int ERROR = 2;
    private TextView ed_userfeedback;
    private CharSequence temp; //获得个人感想的内容，显示还可以输入的内容的个数
    private int selectionStart;
    private int selectionEnd;
    /**
     * Maximum feedback length; both the counter label and the trimming in afterTextChanged compute
     * against it.
     */
    private int num = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usersfeedback);
        init();
        // Initial label before any edit; after that, afterTextChanged replaces it with the
        // remaining count.
        ed_userfeedback.setText(" 可输入" + num + "个字");
        add_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                temp = arg0;
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Computed on the untrimmed text, so after a paste past the limit it is briefly
                // negative. Editing arg0 below re-enters this watcher, and the nested call
                // rewrites the label from the trimmed length.
                int number = num - arg0.length();
                ed_userfeedback.setText(" 还可输入" + number + "个字");

                selectionStart = add_content.getSelectionStart();
                selectionEnd = add_content.getSelectionEnd();
                if (arg0.length() > num) {
                    int excess = arg0.length() - num;
                    // Removes the excess just before the cursor, which is the freshly typed or
                    // pasted text. Example: 160 chars with the cursor at 20 gives excess 10 and
                    // end 20, so 10..20 is deleted and the cursor lands at 10. Math.max keeps the
                    // range non-negative when the cursor is nearer the start than excess; with the
                    // cursor at 3, 0..10 is deleted.
                    int end = Math.max(selectionEnd, excess);
                    arg0.delete(end - excess, end);
                    int tempSelection = end - excess;
                    // Setting the text again triggers this watcher once more, but the length is
                    // then within num, so the recursion stops.
                    add_content.setText(arg0);
                    add_content.setSelection(tempSelection);// 设置，光标在最后
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        add_content = (EditText) findViewById(R.id.add_content);
        ed_userfeedback = (TextView) findViewById(R.id.ed_userfeedback);
    }

    /**
     * Dispatches by view id: back closes the screen, submit runs fankui, and any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userback_comeBack:
                finish();
                break;
            case R.id.userback_comeIn:
                fankui();
                break;
        }
    }

    /**
     * 提交用户反馈意见
     */
    private void fankui() {
        // Only a completely empty box is rejected, and the untrimmed length is checked, so input
        // of only spaces passes and is sent as an empty feedback value.
        if (add_content.length() != 0) {
            String fankui = add_content.getText().toString().trim();

            String member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
            String login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
            // Without a stored member_id the user counts as logged out, so Login is opened and
            // this screen is closed instead of submitting.
            if (member_id.length() == 0) {
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
                finish();
                return;
            }

            // Every plain space is stripped from each value before encoding, so feedback "a b" is
            // sent as "ab". Encoding then escapes characters such as & and = so the text cannot
            // split the query string.
            final String url2 = (PATH + "member_id=" + encodeParam(member_id.replaceAll(" ", ""))
                    + "&login_mark=" + encodeParam(login_mark.replaceAll(" ", ""))
                    + "&feedback=" + encodeParam(fankui.replaceAll(" ", ""))).replaceAll(" ", "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread because getHttpResult blocks. A null or empty body
                    // sends no message, so the screen just stays as it is.
                    if (HttpUtils_2.isNetWorkConn(UsersFeedback.this)) {
                        byte[] buff = HttpUtils_2.getHttpResult(url2);
                        if (buff != null && buff.length != 0) {
                            String jsonString = new String(buff, 0, buff.length);
                            JSON obJson = JSON.parseObject(jsonString);
                            FeedbackEntity list = JSON.toJavaObject(obJson,
                                    FeedbackEntity.class);

                            Message msg = Message.obtain();
                            msg.obj = list;
                            msg.what = OK;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = Message.obtain();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            ToastUtil.showToast(getApplicationContext(), "请至少输入两个字");
        }
    }

    /**
     * URL-encodes in UTF-8, and returns the value unencoded if that charset is reported
     * unsupported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views and call finish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case OK:
                    FeedbackEntity list = (FeedbackEntity) msg.obj;
                    // sucess_id 1 means accepted and closes the screen. 0 and 2 show the server's
                    // own message and keep the text for another try. Any other id is ignored.
                    if (list.getSucess_id() == 1) {
                        ToastUtil.showToast(getApplicationContext(), "您的反馈意见已提交成功!感谢您的宝贵意见，我们将尽快处理!");
                        finish();
                    } else if (list.getSucess_id() == 0) {
                        ToastUtil.showToast(getApplicationContext(), list.getSucess_message());
                    } else if (list.getSucess_id() == 2) {
                        ToastUtil.showToast(getApplicationContext(), list.getSucess_message());
                    }
                    break;

            }
        }
    };
}
