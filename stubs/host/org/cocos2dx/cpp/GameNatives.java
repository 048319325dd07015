// Stand-in for the game's C++ side as it receives FgInterFace's native calls: a Robolectric shadow
// (listed in robolectric.properties) that records each call in order and prints it.
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorteno.mobile.platform.FgInterFace;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FgInterFace.class)
public class GameNatives {

	public static final List<String> calls = new ArrayList<String>();

	private static void receive(String call)
	{
		calls.add(call);
		System.out.println("C++ <- " + call);
	}

	// Lets the main looper run until count calls have come in all, or millis have passed.
	public static boolean awaitCalls(int count, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (calls.size() >= count)
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}

	@Implementation
	protected static void onUpdateNetWorkStatus(int nStatus)
	{
		receive("onUpdateNetWorkStatus(" + nStatus + ")");
	}

	@Implementation
	protected static void onBoLoLoginResult(String id, int status, String defaultValue)
	{
		receive("onBoLoLoginResult(" + id + ", " + status + ", " + defaultValue + ")");
	}

	@Implementation
	protected static void onRechargeResult(String id, int status)
	{
		receive("onRechargeResult(" + id + ", " + status + ")");
	}

	@Implementation
	protected static void onSwitchAccount(int ret)
	{
		receive("onSwitchAccount(" + ret + ")");
	}

	@Implementation
	protected static void onSelectPicResult(String Id)
	{
		receive("onSelectPicResult(" + Id + ")");
	}
}
