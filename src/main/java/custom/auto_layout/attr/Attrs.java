/*
 * Bit flags for layout attributes: each constant is a distinct power of two, so they can be OR-ed
 * into one int mask and tested with AND.
 */
package custom.auto_layout.attr;

public interface Attrs
{
	int WIDTH = 1;			// 00000001
	int HEIGHT = 1 << 1;		// 00000010
	int TEXTSIZE = 1 << 2;		// 00000100
/**
 * margin
 */
	int MARGIN = 1 << 4;		// 00010000
	/**
	 * The per-side bits do not follow left, right, top, bottom order (top is bit 6, right is bit
	 * 7), so always use the names, not the bit positions.
	 */
	int MARGIN_LEFT = 1 << 5;
	int MARGIN_RIGHT = 1 << 7;
	int MARGIN_TOP = 1 << 6;
	int MARGIN_BOTTOM = 1 << 8;
/**
 * padding
 */
	int PADDING = 1 << 3;		// 00001000
	int PADDING_LEFT = 1 << 9;
	int PADDING_RIGHT = 1 << 11;
	int PADDING_TOP = 1 << 10;
	int PADDING_BOTTOM = 1 << 12;
}
