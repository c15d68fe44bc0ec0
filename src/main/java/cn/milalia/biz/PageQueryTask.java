/*
 * Posts the appkey, the device id, the page index and the page size to the recommend URL with the
 * current auth token. The reply's "result" entry is handed to the callback as success. Any
 * exception, a failed request included, goes to the callback as failure.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 查询推荐视频的一页 */
final class PageQueryTask extends BaseTask {

	final Handler.Callback callback;
	final int page;
	final int pageSize;

	PageQueryTask(String tag, Handler.Callback callback, int page, int pageSize) {
		super(tag);
		this.callback = callback;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		// The same device id goes in the body and is also passed to postRequest.
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("pageindex", page);
		postMap.put("pagesize", pageSize);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getRecommendUrl(), postMap,
				duid, MilaLiaApi.getAuthToken(), false);
		// A reply without a "result" entry is delivered as a success with a null result.
		MilaLiaApi.sendResult(1, map.get("result"), callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
