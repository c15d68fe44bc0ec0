// Stand-in for the ShareSDK one-key share page (cn.sharesdk.onekeyshare.OnekeyShare), a plain
// stand-in for an outside share service: show() lists the stand-in's platforms in a dialog; the
// chosen one shares the content set here and reports to the callback, closing the dialog without a
// choice reports a cancel.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.R;

/**
 * A plain list dialog here, unlike ShareSDK's own share page with its grid of platforms; closing
 * it unchosen calls onCancel with a null platform.
 */
public class OnekeyShare {

    private String text;
    private String title;
    private String titleUrl;
    private String url;
    private String siteUrl;
    private String imagePath;
    private String imageUrl;
    private PlatformActionListener callback;

    /** The stand-in platforms sign in without a client app, so there is no SSO to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            // the label is the string "ssdk_" + lower-cased name where the app has one
            String name = platforms[i].getName();
            int resId = R.getStringRes(context, "ssdk_" + name.toLowerCase());
            labels[i] = resId > 0 ? context.getString(resId) : name;
        }
        final boolean[] chosen = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        chosen[0] = true;
                        shareTo(platforms[which]);
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!chosen[0] && callback != null) {
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            }
        });
        dialog.show();
    }

    private void shareTo(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setUrl(url);
        sp.setSiteUrl(siteUrl);
        sp.setImagePath(imagePath);
        sp.setImageUrl(imageUrl);
        platform.setPlatformActionListener(callback);
        platform.share(sp);
    }
}
