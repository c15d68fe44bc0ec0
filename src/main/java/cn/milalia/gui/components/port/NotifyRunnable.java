/*
 * Posted 333 ms after each adapter refresh so the list view updates its layout.
 */
package cn.milalia.gui.components.port;

class NotifyRunnable implements Runnable {
	final VideoDetailsPortAdapter owner;

	NotifyRunnable(VideoDetailsPortAdapter owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		owner.listView.updateLayout();
	}

}
