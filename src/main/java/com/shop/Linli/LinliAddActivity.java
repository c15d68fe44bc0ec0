package com.shop.Linli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

/**
 * 发布邻里帖子（标题和内容）。extra "flag" 是当前分类（1 分享 2 活动 3 拼车 4 二手 5 招领），
 * 帖子就发在这一类里。发布成功后关闭。
 */
public class LinliAddActivity extends FragmentActivity {

    private static final String PATH = "http://www.neighborhood-portal.example/linli/linli_add_an.php";
    private static final String[] CLASS_NAMES = { "分享", "活动", "拼车", "二手", "招领" };

    private ImageView linli_add_iv_back;
    private TextView linli_add_tv_title;
    private EditText linli_add_et_title;
    private EditText linli_add_et_content;
    private Button linli_add_bt_submit;
    private int flag;
    private String member_id;
    private String login_mark;
    private String xiaoqu_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linli_add_activity);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 1);
        initID();
        initShareDate();
        initListen();
    }

    private void initID() {
        linli_add_iv_back = (ImageView) findViewById(R.id.linli_add_iv_back);
        linli_add_tv_title = (TextView) findViewById(R.id.linli_add_tv_title);
        linli_add_et_title = (EditText) findViewById(R.id.linli_add_et_title);
        linli_add_et_content = (EditText) findViewById(R.id.linli_add_et_content);
        linli_add_bt_submit = (Button) findViewById(R.id.linli_add_bt_submit);
        if (flag >= 1 && flag <= CLASS_NAMES.length) {
            linli_add_tv_title.setText("发布" + CLASS_NAMES[flag - 1]);
        }
    }

    private void initShareDate() {
        member_id = SharedPreUtils.getString(this, "member_id", "");
        login_mark = SharedPreUtils.getString(this, "login_mark", "");
        xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
    }

    private void initListen() {
        linli_add_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linli_add_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = linli_add_et_title.getText().toString().trim();
                String content = linli_add_et_content.getText().toString().trim();
                if (title.length() == 0) {
                    Toast.makeText(getApplication(), "请输入标题", Toast.LENGTH_SHORT).show();
                } else if (content.length() == 0) {
                    Toast.makeText(getApplication(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    initOkhttp(title, content);
                }
            }
        });
    }

    // 网络数据:发布帖子（不带图片）
    private void initOkhttp(String title, String content) {
        OkHttpUtils.post().url(PATH)
                .addParams("linli_member_id", member_id)
                .addParams("login_mark", login_mark)
                .addParams("xiaoqu_id", xiaoqu_id)
                .addParams("linli_content", content)
                .addParams("linli_id", "")
                .addParams("linli_class_id", flag + "")
                .addParams("linli_title", title)
                .addParams("you_image", "0")
                .addParams("linli_images", "")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplication(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("tag", response);
                        if (ShequbaoJson.IsSucess(response)) {
                            Toast.makeText(getApplication(), "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplication(), failMessage(response), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 失败时服务器给的说明
    private String failMessage(String response) {
        try {
            String message = new JSONObject(response).getString("sucess_message");
            if (message.length() != 0) {
                return message;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "发布失败";
    }
}
