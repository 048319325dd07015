// Stand-in for the GM store SDK's IGmTopupListen: called by the store's top-up button.
package com.qipa.gmsupersdk.base;

public interface IGmTopupListen {
	void onTopupClick();
}
