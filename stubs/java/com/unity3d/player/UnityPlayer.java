/* Stand-in for the game engine's player view (an engine: a plain stand-in, not served by any registry). */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The constructor builds only an empty FrameLayout here; Unity's player view also starts the
 * engine and its rendering.
 */
public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}
}
