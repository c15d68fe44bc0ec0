/* Stand-in for the SMS verification SDK (not served by any registry): asked before a code is sent; true = do not send. */
package cn.smssdk;

public interface OnSendMessageHandler {
	boolean onSendMessage(String country, String phone);
}
