/*
 * Checked exception with a fixed message, signalling that no upload offset was available.
 */
package cn.milalia.core.biz;

/** 上传地址没有返回已上传的位置（Offset），需要重新获取上传地址 */
public class UploadOffsetNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public UploadOffsetNotFoundException() {
		super("upload offset not found");
	}
}
