/* Stand-in for the SMS verification SDK (not served by any registry): the default send hook, which never blocks. */
package cn.smssdk;

public class DefaultOnSendMessageHandler implements OnSendMessageHandler {
	public boolean onSendMessage(String country, String phone) {
		return false;
	}
}
