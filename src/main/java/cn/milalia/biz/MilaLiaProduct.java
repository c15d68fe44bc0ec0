/*
 * Identity handed to DeviceAuthorizer by getDeviceId: the configured app key, a fixed tag and SDK
 * number.
 */
package cn.milalia.biz;

import com.mob.commons.authorize.MobProduct;

final class MilaLiaProduct implements MobProduct{
	@Override
	public String getProductAppkey(){
		return MilaLiaApi.appKey;
	}

	@Override
	public String getProductTag(){
		return "MILALIA";
	}

	@Override
	public int getSdkver(){
		return 11;
	}
}
