/*
 * Screen for posting a neighborhood entry with a title, content and pictures, where the pictures
 * are held in the shared static Bimp lists. Submit sends the post with only the first picture
 * attached. sendCallback then sends each remaining picture to the image endpoint, one request at a
 * time, using the linli_id from the last response and advancing sentPic. The screen closes after
 * the last request succeeds. Bimp is cleared on open, on back and on success, so this screen never
 * carries pictures from one post to the next.
 */
package com.shop.Linli;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.PicturePicker;
import com.torlano.webclient.AsynRestClient;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

/**
 * 发布邻里帖子（标题、内容和最多 9 张图片）。extra "flag" 是当前分类（1 分享 2 活动 3 拼车 4 二手 5 招领），
 * 帖子就发在这一类里。图片放在 Bimp 里（相册 ShowPicActivity 或拍照），第一张随帖子发出，
 * 其余用服务器给的 linli_id 一张一张补传。全部发完后关闭。
 */
public class LinliAddActivity extends FragmentActivity {

    private static final String PATH = "http://www.neighborhood-portal.example/linli/linli_add_an.php";
    private static final String IMAGE_PATH = "http://www.neighborhood-portal.example/linli/linli_add_images_an.php";
    /**
     * Indexed by flag - 1 to build the page title; its length also sets the accepted flag range of
     * 1 to 5.
     */
    private static final String[] CLASS_NAMES = { "分享", "活动", "拼车", "二手", "招领" };

    private ImageView linli_add_iv_back;
    private TextView linli_add_tv_title;
    private EditText linli_add_et_title;
    private EditText linli_add_et_content;
    private Button linli_add_bt_submit;
    private GridView linli_add_gv_pic;
    private PicturePicker picker;
    // 已发出的图片数
    private int sentPic;
    /**
     * Sent as linli_class_id; it defaults to 1 when the "flag" extra is missing.
     */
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
        // initID must run after flag is read, because it picks the title text from flag.
        initID();
        initShareDate();
        initPic();
        initListen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the picker refresh its grid from Bimp when the screen returns from the album or the
        // camera.
        picker.onResume();
    }

    // 新帖子没有图片；最后一格是“添加图片”
    private void initPic() {
        // Bimp is static and shared, so anything left by an earlier screen is dropped before the
        // picker is built.
        Bimp.imageItem.clear();
        Bimp.imageDir.clear();
        Bimp.act_bool = false;
        // The placeholder bitmap goes into imageItem only; after this line imageItem holds one
        // entry and imageDir holds none.
        Bimp.imageItem.add(BitmapFactory.decodeResource(getResources(), R.drawable.picture));
        picker = new PicturePicker(this, linli_add_gv_pic, linli_add_gv_pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker; the request code is not checked here.
        picker.onActivityResult(requestCode, resultCode);
    }

    private void initID() {
        linli_add_iv_back = (ImageView) findViewById(R.id.linli_add_iv_back);
        linli_add_tv_title = (TextView) findViewById(R.id.linli_add_tv_title);
        linli_add_et_title = (EditText) findViewById(R.id.linli_add_et_title);
        linli_add_et_content = (EditText) findViewById(R.id.linli_add_et_content);
        linli_add_bt_submit = (Button) findViewById(R.id.linli_add_bt_submit);
        linli_add_gv_pic = (GridView) findViewById(R.id.linli_add_gv_pic);
        // An out-of-range flag leaves the title text from the layout unchanged.
        if (flag >= 1 && flag <= CLASS_NAMES.length) {
            linli_add_tv_title.setText("发布" + CLASS_NAMES[flag - 1]);
        }
    }

    private void initShareDate() {
        // Missing preference values become empty strings and are sent that way.
        member_id = SharedPreUtils.getString(this, "member_id", "");
        login_mark = SharedPreUtils.getString(this, "login_mark", "");
        xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
    }

    private void initListen() {
        linli_add_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without posting also empties the shared picture lists.
                Bimp.imageItem.clear();
                Bimp.imageDir.clear();
                finish();
            }
        });
        linli_add_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = linli_add_et_title.getText().toString().trim();
                String content = linli_add_et_content.getText().toString().trim();
                // Both fields are trimmed first, so text made only of whitespace counts as empty.
                if (title.length() == 0) {
                    Toast.makeText(getApplication(), "请输入标题", Toast.LENGTH_SHORT).show();
                } else if (content.length() == 0) {
                    Toast.makeText(getApplication(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset here so that a second submit, for example after a failure, starts
                    // again from the first picture.
                    sentPic = 0;
                    RequestParams params = new RequestParams();
                    params.put("linli_member_id", member_id);
                    params.put("login_mark", login_mark);
                    params.put("xiaoqu_id", xiaoqu_id);
                    params.put("linli_content", content);
                    // Sent empty on the first request; the follow-up picture requests carry the id
                    // taken from the server's response instead.
                    params.put("linli_id", "");
                    params.put("linli_class_id", flag + "");
                    params.put("linli_title", title);
                    // you_image tells whether a file is attached; when there are pictures, only
                    // the one at index 0 goes into this request.
                    if (Bimp.imageDir.size() > 0) {
                        params.put("you_image", "1");
                        putPic(params);
                    } else {
                        params.put("you_image", "0");
                        params.put("linli_images", "");
                    }
                    // The same handler answers this post and every follow-up picture upload.
                    new AsynRestClient().post(PATH, params, sendCallback);
                }
            }
        });
    }

    // 下一张图片作为 linli_images 文件
    private void putPic(RequestParams params) {
        try {
            // Attaches the picture at index sentPic and then advances sentPic whether or not the
            // file opened; e.g. with three paths the post sends index 0 and the two uploads send 1
            // and 2.
            params.put("linli_images", new File(Bimp.imageDir.get(sentPic)), "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sentPic++;
    }

    // 网络数据:帖子发出后，其余图片一张一张补传到同一个 linli_id
    private JsonHttpResponseHandler sendCallback = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.w("tag", response.toString());
            // A response whose sucess_id is not "1" stops the chain, and the screen stays open so
            // the user can submit again.
            if (!"1".equals(response.optString("sucess_id"))) {
                Toast.makeText(getApplication(), failMessage(response), Toast.LENGTH_SHORT).show();
            } else if (sentPic < Bimp.imageDir.size()) {
                RequestParams params = new RequestParams();
                params.put("linli_member_id", member_id);
                params.put("login_mark", login_mark);
                // The linli_id comes from the response that was just received.
                params.put("linli_id", response.optString("linli_id"));
                putPic(params);
                new AsynRestClient().post(IMAGE_PATH, params, sendCallback);
            } else {
                // Reached once a post without pictures, or the last picture upload, has succeeded.
                Toast.makeText(getApplication(), "发布成功", Toast.LENGTH_SHORT).show();
                Bimp.imageItem.clear();
                Bimp.imageDir.clear();
                finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Either form of failure ends the chain with a toast, and sentPic keeps its value
            // until the next submit resets it.
            Toast.makeText(getApplication(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(getApplication(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    };

    // 失败时服务器给的说明
    private String failMessage(JSONObject response) {
        // optString returns an empty string when the key is absent, so that case also falls back
        // to the generic text.
        String message = response.optString("sucess_message");
        return message.length() != 0 ? message : "发布失败";
    }
}
