/* Stand-in for the vendor tools library's KVPair (not served by any registry): a name and a value. */
package com.mob.tools.network;

public class KVPair<T> {
	public final String name;
	public final T value;

	public KVPair(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + " = " + value;
	}
}
