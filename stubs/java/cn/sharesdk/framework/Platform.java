// Stand-in for the ShareSDK platform (cn.sharesdk.framework.Platform), a plain stand-in for an outside
// share service: share() keeps the content it was given and reports the share as done to the
// listener, later on the main thread, as the real platforms answer. The account of a platform is a
// local one: showUser() signs in (a share signs in first when no account is there), removeAccount()
// signs out, getDb() holds the account.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** The action number reported for a share. */
    public static final int ACTION_SHARE = 9;

    /** The action number reported for a sign-in through showUser. */
    private static final int ACTION_USER = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onError or onCancel: share() keeps the params, signs in if needed and
     * always reports completion, while ShareSDK's platforms send the content to the service and
     * can report an error or a cancel.
     */
    public void share(ShareParams params) {
        lastShared = params;
        if (!isValid()) {
            signIn(null);
        }
        reportComplete(ACTION_SHARE);
    }

    /**
     * Signs in with the given account, or with a new local account when it is null, and reports
     * the sign-in as done to the listener.
     */
    public void showUser(String account) {
        signIn(account);
        reportComplete(ACTION_USER);
    }

    /** True while the platform has a signed-in account. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    /** Signs the account out. */
    public void removeAccount() {
        db.set(null, null);
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * ShareSDK signs in through the service's own authorization; here a null account becomes a
     * random twelve-character local id, used as both id and name.
     */
    private void signIn(String account) {
        String id = account != null ? account
                : UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        db.set(id, id);
    }

    private void reportComplete(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }

    /** The content of a share, kept by name. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        /** The fields that were set, as JSON text. */
        @Override
        public String toString() {
            return JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);
        }
    }
}
