/*
 * Supplies the fixed name, not a full path, of the recorder's data folder.
 */
package cn.milalia.recorder;

/** 录像器的配置 */
public class RecorderConfig {
	private static final String DATA_DIR_NAME = "srec";

	/** 录像器在 context.getFilesDir() 下的目录名（不是路径），录下的视频和视频记录都放在这里 */
	public static String getDataDirName() {
		return DATA_DIR_NAME;
	}
}
