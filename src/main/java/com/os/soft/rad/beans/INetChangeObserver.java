/*
 * Callbacks for a network connection gained, with its type, and lost.
 */
package com.os.soft.rad.beans;

import com.os.soft.rad.context.Enums;

public interface INetChangeObserver {
	public void onNetConnect(Enums.NetType type);
	public void onNetDisconnect();
}
