/*
 * Prepares and shows the share dialog for the current model. loadData requests app info behind a
 * progress dialog. ShareLoadCallback then picks a title template and opens ModelHostActivity. Its
 * result reaches onShareResult through ShareResultHandler, which may delete the model and always
 * finishes this screen.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.text.TextUtils;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.ModelHostActivity;
import cn.milalia.gui.activities.ModelPresenter;
import cn.milalia.recorder.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 分享信息框
 * */
public class ShareActivity extends ModelPresenter {

	/** 从提供的标题中准备随机标题 */
	void applyRandomTitle(HashMap<String, Object> res) {
		try {
			String title = null;
			ArrayList<HashMap<String, Object>> titles = (ArrayList<HashMap<String, Object>>) res
					.get("titles");
			if (titles != null && titles.size() > 0) {
				// 随机取出一个模板
				Random r = new Random(System.currentTimeMillis());
				int idx = r.nextInt(titles.size());
				HashMap<String, Object> th = titles.get(idx);
				title = (String) th.get("title");
				// 用户传入的变量替换
				if (model != null && model.getCustomAttrs() != null) {
					HashMap<String, String> extra = model.getCustomAttrs();
					for (Map.Entry<String, String> entry : extra.entrySet()) {
						// Each "{key}" is replaced by its attribute value: the template "Level
						// {level}" with level set to 5 gives "Level 5". Placeholders with no
						// matching attribute stay as written.
						title = title.replace("{" + entry.getKey() + "}",
								entry.getValue());
					}
				} else {
					// Without a model or custom attributes the picked template is discarded, so
					// the model keeps its current title.
					title = null;
				}
			}
			if (!TextUtils.isEmpty(title)) {
				model.setTitle(title);
			}
		} catch (Throwable t) {
			// Any failure, such as a titles value of another type, is logged and leaves the title
			// unchanged.
			ErrorLogger.getInstance().w(t);
		}
	}

	/** 处理分享结果 */
	final void onShareResult(HashMap<String, Object> res) {
		// 结果要求删除时，删除视频
		if (res != null && res.containsKey("deleteOnFinish")) {
			// Only the key's presence is tested, so any value, even false, deletes the model.
			model.delete();
		}
		activity.finish();
	}

	/** 显示分享窗口 */
	final void showShareDialog() {
		ModelHostActivity host = new ModelHostActivity();
		host.setModel(model);
		host.showForResult(activity.getContext(), null,
				new ShareResultHandler(this));
	}

	@Override
	public void loadData() {
		Dialog dialog = DialogFactory.createProgressDialog(activity.getContext());
		dialog.show();
		ProgressHandler callback = new ShareLoadCallback(this,
				activity.getContext());
		callback.setDialog(dialog);
		MilaLiaApi.loadAppInfo(null, callback);
	}

}
