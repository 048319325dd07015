// Stand-in for the GM store SDK's FunctionType: the stores that openGMStore opens.
package com.qipa.gmsupersdk.constant;

public enum FunctionType {
	GMStore, ResourcesStore, SuperDiscount
}
