/* Stand-in for the vendor commons library's MobProduct (not served by any registry): the product asking for a device id. */
package com.mob.commons.authorize;

public interface MobProduct {
	String getProductAppkey();

	String getProductTag();

	int getSdkver();
}
