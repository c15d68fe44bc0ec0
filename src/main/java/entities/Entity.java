package entities;

/**
 * 作为布局 集合实体
 */
public interface Entity {
}
