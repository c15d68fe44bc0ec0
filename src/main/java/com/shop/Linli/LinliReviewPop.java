/*
 * Shows a bottom popup with one text field, used to comment on a post or reply to a member, and
 * posts the text over OkHttp when the button is pressed. The popup and keyboard close before the
 * request is sent, so the user gets the result only afterwards. A network error shows a toast. A
 * response posts an IsReviewEvent on EventBus carrying ShequbaoJson.IsSucess of the response text,
 * and subscribers such as LinliViewpageFragment reload on it.
 */
package com.shop.Linli;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 邻里评论/回复的底部输入框。toMemberId 为 "0" 时评论帖子本身，否则回复那个人。
 * 发送后把结果作为 IsReviewEvent 发出（true 表示评论成功）。
 */
public class LinliReviewPop {

    private static final String PATH = "http://www.community-service.example/linli/linli_review_add.php";

    /**
     * The anchor view only supplies the window for showAtLocation, which places the popup at the
     * bottom edge with no offset; all strings are sent as given, so toMemberId must be "0" for a
     * plain comment.
     */
    public static void showPopupLinliReview(View anchor, final Context context, final String linliId,
            final String memberId, final String loginMark, final String toMemberId, String toMemberNick) {
        View view = LayoutInflater.from(context).inflate(R.layout.linli_review_pop, null);
        final EditText linli_review_pop_et = (EditText) view.findViewById(R.id.linli_review_pop_et);
        Button linli_review_pop_bt = (Button) view.findViewById(R.id.linli_review_pop_bt);
        // A null toMemberId is treated like "0" when choosing the hint.
        if (toMemberId != null && !toMemberId.equals("0")) {
            linli_review_pop_et.setHint("回复@" + toMemberNick);
        } else {
            linli_review_pop_et.setHint("写评论...");
        }

        // The popup is made focusable so the EditText can take typing and the back key can close
        // it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // Resize mode and INPUT_METHOD_NEEDED keep the field above the keyboard rather than under
        // it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        linli_review_pop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = linli_review_pop_et.getText().toString().trim();
                // Text made only of whitespace is rejected, and the popup stays open.
                if (content.length() == 0) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyboard is hidden while the field is still attached, because the field's
                // window token goes away once the popup is dismissed.
                hideInput(context, linli_review_pop_et);
                popupWindow.dismiss();
                OkHttpUtils.post().url(PATH)
                        .addParams("review_member_id", memberId)
                        .addParams("login_mark", loginMark)
                        .addParams("review_linli_id", linliId)
                        .addParams("review_content", content)
                        .addParams("to_member_id", toMemberId)
                        .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // No event is posted on error, so subscribers do not reload.
                                Toast.makeText(context, "评论发送失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.w("tag", response);
                                // The list fragment's handler reloads page 1 whatever flag this
                                // event carries.
                                EventBus.getDefault().post(new IsReviewEvent(ShequbaoJson.IsSucess(response)));
                            }
                        });
            }
        });

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When getSystemService returns null, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
