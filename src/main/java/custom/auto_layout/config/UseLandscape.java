package custom.auto_layout.config;

/**
 * @描述 必须横屏才能使用的接口
 */
public interface UseLandscape {
}
