/*
 * Network connection types; AppContext treats NoneNet as no connection.
 */
package com.os.soft.rad.context;

public class Enums {

	/**
	 * 网络类型
	 */
	public enum NetType {

		WIFI, CMNET, CMWAP, NoneNet
	}

}
