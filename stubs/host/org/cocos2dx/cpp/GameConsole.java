// Stand-in for the game's C++ side as it calls FgInterFace, and the start (stubs/start.sh; not a test): starts the
// server stand-in and AppActivity, then calls the FgInterFace method named on each line of standard input with the
// line's arguments (a Context takes the activity), and prints what it returns and the native callbacks that follow.
package org.cocos2dx.cpp;

import com.dorteno.mobile.platform.AppActivity;
import com.dorteno.mobile.platform.FgInterFace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {

	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		GameServer.start();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "utf-8"));
		for (String line; (line = in.readLine()) != null; )
		{
			String[] words = line.trim().split(" +");
			boolean found = false;
			for (Method method : FgInterFace.class.getMethods())
			{
				Class<?>[] types = method.getParameterTypes();
				int typed = 0;
				for (Class<?> type : types)
					typed += type.isAssignableFrom(AppActivity.class) ? 0 : 1;
				if (!method.getName().equals(words[0]) || !Modifier.isStatic(method.getModifiers()) || typed != words.length - 1)
					continue;
				found = true;
				Object[] args = new Object[types.length];
				try {
					for (int i = 0, w = 1; i < types.length; i++)
						args[i] = types[i].isAssignableFrom(AppActivity.class) ? activity : types[i] == int.class ? Integer.valueOf(words[w++])
							: types[i] == double.class ? Double.valueOf(words[w++]) : words[w++];
					Object ret = method.invoke(null, args);
					System.out.println(words[0] + " -> " + (method.getReturnType() == void.class ? "(void)" : ret));
				} catch (Exception e) {
					System.out.println(words[0] + " failed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
				}
				if (GameNatives.awaitCalls(GameNatives.calls.size() + 1, 3000))
					while (GameNatives.awaitCalls(GameNatives.calls.size() + 1, 500));
			}
			if (!found)
				System.out.println("no FgInterFace method " + words[0] + " with " + (words.length - 1) + " arguments");
		}
	}
}
