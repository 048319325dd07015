/*
 * Robolectric tests that drive FgInterFace's static entry points as the game would. They check the
 * native callbacks recorded in calls, the fields the HTTPS GameServer on loopback saw, and what
 * the SuperHelper singleton kept. The @Before method resets that shared static state and builds a
 * fresh AppActivity, whose onCreate wires up FgInterFace. Asynchronous steps such as HTTP, posted
 * dialogs and runOnGLThread are waited for with awaitCalls, which idles the main looper until
 * enough callbacks arrive or the time runs out.
 */
package com.dorteno.mobile.platform;

import static org.cocos2dx.cpp.GameNatives.awaitCalls;
import static org.cocos2dx.cpp.GameNatives.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.supersdk.presenter.SuperHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.cpp.GameServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FgInterFaceTest {

	/**
	 * Fixed bytes used as the picture; assertUploaded compares the server's copy against them byte
	 * for byte.
	 */
	static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 0, 13, 10, 45, 45, (byte) 0xd9};
	AppActivity activity;
	/**
	 * The same singleton AppActivity passes to FgInterFace, so the switches set on it here steer
	 * the code under test.
	 */
	SuperHelper sdk = SuperHelper.geApi();

	// 每个测试如同进程新启动
	@Before
	public void start() throws Exception
	{
		// After the first test, start returns at once, so the server and its maps persist; hence
		// the clears that follow.
		GameServer.start();
		GameServer.pictures.clear();
		calls.clear();
		sdk.loginFails = sdk.paying = false;
		sdk.reported.clear();
		sdk.payments.clear();
		FgInterFace.mActivity = null;
		// Cleared so that RoleLogin takes the sign-in path rather than the switch-account one.
		FgInterFace.islogined = false;
		forgetDeviceId();
		// setup runs onCreate, which calls FgInterFace.Init with this activity and the SDK.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Clears FgInterFace's private cached device id through reflection, so the next getIMEI must
	 * go back to the bolo_fg_uinfo file or make a new id.
	 */
	static void forgetDeviceId() throws Exception
	{
		java.lang.reflect.Field did = FgInterFace.class.getDeclaredField("mDeviceId");
		did.setAccessible(true);
		did.set(null, null);
	}

	/**
	 * Runs the tasks queued on the main looper, such as posted dialogs and button handlers.
	 */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startWiresPictureAndSdkLogout()
	{
		assertSame(activity, FgInterFace.mActivity);
		assertSame(activity, SelectPicture.mActivity);
		// A logout from the SDK side must reach the game as onSwitchAccount(1).
		sdk.logout();
		assertEquals(Arrays.asList("onSwitchAccount(1)"), calls);
	}

	@Test
	public void signInIsCheckedByServerThenRoleLoginSignsOut() throws Exception
	{
		FgInterFace.RoleLogin();
		// Sign-in goes through SDK login, then a server check at /qipa/login, then one native
		// callback; status 0 and a non-white-listed openid give the trailing 0, 0.
		assertTrue(awaitCalls(1, 5000));
		assertEquals("onBoLoLoginResult(" + sdk.userId + ", 0, 0)", calls.get(0));
		Map<String, String> seen = GameServer.seen.get("/qipa/login");
		assertEquals(sdk.userId, seen.get("openid"));
		assertEquals(FgInterFace.Token, seen.get("token"));
		assertEquals(FgInterFace.getIMEI(activity), seen.get("imei"));

		// islogined is now true, so a second RoleLogin switches account instead of signing in
		// again.
		FgInterFace.RoleLogin();
		assertEquals("onSwitchAccount(1)", calls.get(1));
	}

	@Test
	public void signInWhiteListUnreachableServerAndSdkFailure() throws Exception
	{
		// A white-listed openid turns the last callback argument to 1.
		GameServer.whitelist.add(sdk.userId);
		FgInterFace.RoleLogin();
		assertTrue(awaitCalls(1, 5000));
		assertEquals("onBoLoLoginResult(" + sdk.userId + ", 0, 1)", calls.get(0));

		String url = FgInterFace.LoginCheckUrl;
		// The loopback port 9 is expected to refuse, so the check fails at the connection; the 30
		// s wait leaves room for the HTTP client to give up, and status -1 with default 0 is
		// expected.
		FgInterFace.LoginCheckUrl = "http://127.0.0.1:9/qipa/login";
		FgInterFace.islogined = false;
		FgInterFace.RoleLogin();
		assertTrue(awaitCalls(2, 30000));
		// Restored before the assertion, so a failure cannot leave later calls pointed at the dead
		// port.
		FgInterFace.LoginCheckUrl = url;
		assertEquals("onBoLoLoginResult(" + sdk.userId + ", -1, 0)", calls.get(1));

		String id = sdk.userId;
		// An empty SDK user id makes the server answer status 1, which is passed through with an
		// empty id.
		sdk.userId = "";
		FgInterFace.islogined = false;
		FgInterFace.RoleLogin();
		sdk.userId = id;
		assertTrue(awaitCalls(3, 5000));
		// remove rather than get, so the next expectation is again at index 2.
		assertEquals("onBoLoLoginResult(, 1, 0)", calls.remove(2));

		FgInterFace.islogined = false;
		// This is asserted without waiting, so on SDK login failure the callback must be made
		// during RoleLogin itself: status -1 and an empty third argument.
		sdk.loginFails = true;
		FgInterFace.RoleLogin();
		assertEquals("onBoLoLoginResult(, -1, )", calls.get(2));
	}

	@Test
	public void roleReportEnterServerAndCreateRole()
	{
		// The CSV is read by position: 2nd field role name, 3rd server ("S3" gives service_id "3",
		// "S12" gives "12"), 4th party, 5th vip. The first argument becomes role_id. Type 6
		// reports enterserver and type 1 createrole.
		assertEquals(0, FgInterFace.SetTalkingData(1001, 6, "acc,Liu,S3,Shu,2,100,10,0,50,1700000000,Server3"));
		FgInterFace.SetTalkingData(1002, 1, "acc,Guan,S12,,0,1,1,0,0,1700000001,");
		// An empty server field is expected to produce no report, leaving two.
		FgInterFace.SetTalkingData(1003, 6, "acc,Zhang,,Shu,1,1,1,0,0,1700000002,Server0");
		assertEquals(2, sdk.reported.size());
		String[] keys = {"role_type", "service_id", "role_id", "role_name", "vip", "partyName"};
		for (int i = 0; i < keys.length; i++)
		{
			assertEquals(new String[]{"enterserver", "3", "1001", "Liu", "2", "Shu"}[i], sdk.reported.get(0).data.get(keys[i]));
			assertEquals(new String[]{"createrole", "12", "1002", "Guan", "0", ""}[i], sdk.reported.get(1).data.get(keys[i]));
		}
	}

	@Test
	public void otherAnalyticsCallsAnswerZero()
	{
		int[] answers = {FgInterFace.SetTalkingData(1, 2, "m1,1"), FgInterFace.SetTalkingData(1, 3, "sword,2,9.5"),
			FgInterFace.SetTalkingData(1, 4, "100.5,quest"), FgInterFace.SetTalkingData(1, 5, "l1,gate,m1"),
			FgInterFace.initTalkingData("acc", "Liu", "S3"), FgInterFace.GeTuiPushStatus(1),
			FgInterFace.OpenNetWorkStatusListener(), FgInterFace.getNetStatus()};
		// new int[8] is eight zeros: each of these calls must answer 0, and none may report role
		// data.
		assertArrayEquals(new int[8], answers);
		assertTrue(sdk.reported.isEmpty());
	}

	@Test
	public void rechargeOrdersThenPays() throws Exception
	{
		// doRecharge answers 1 at once, and the order and payment follow asynchronously. With
		// sixth argument "0" the good id is the fourth argument (5), the server id loses its S,
		// and money stays the int 30.
		assertEquals(1, FgInterFace.doRecharge(6, 30, 1001, 5, "S3", "0", "Gems"));
		assertTrue(awaitCalls(1, 5000));
		Map<String, Object> pay = sdk.payments.get(0).data;
		// An unpaid SDK result reaches the game as status -1 with the order number that was sent
		// to the SDK.
		assertEquals("onRechargeResult(" + pay.get("game_order_sn") + ", -1)", calls.get(0));
		assertEquals(Arrays.asList("5", "3", 30), Arrays.asList(pay.get("good_id"), pay.get("service_id"), pay.get("money")));

		sdk.paying = true;
		// With "1" the good id comes from the first argument (6), and each order gets its own
		// number.
		FgInterFace.doRecharge(6, 30, 1001, 5, "S3", "1", "Gems");
		assertTrue(awaitCalls(2, 5000));
		Map<String, Object> paid = sdk.payments.get(1).data;
		assertEquals("6", paid.get("good_id"));
		assertNotEquals(pay.get("game_order_sn"), paid.get("game_order_sn"));
		assertEquals("onRechargeResult(" + paid.get("game_order_sn") + ", 0)", calls.get(1));

		// An empty server id makes order creation fail at the server, so no payment and no
		// callback follow; the 2 s wait must time out.
		FgInterFace.doRecharge(6, 30, 1001, 5, "", "0", "Gems");
		assertFalse(awaitCalls(3, 2000));
		assertEquals("", GameServer.seen.get("/sg/creareorder").get("serverid"));
		assertEquals(2, sdk.payments.size());
	}

	@Test
	public void networkStatus()
	{
		assertEquals(1, FgInterFace.getNetWorkStatus());
		// With no active network the status drops from 1 to 0.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, FgInterFace.getNetWorkStatus());
	}

	@Test
	public void switchAccountRestartsActivity()
	{
		Intent intent = activity.getIntent();
		// Switching account finishes this activity and relaunches it with the very intent it was
		// started with.
		FgInterFace.SwitchAccount();
		assertTrue(activity.isFinishing());
		assertSame(intent, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void packInfoFromManifest()
	{
		// Expected with single-quoted keys and values, in exactly this order.
		assertEquals("{'packname':'com.dorteno.mobile.platform','version':'1.0.0','channel':'dorteno'}", FgInterFace.GetPackInfo());
	}

	static void topUp(String store)
	{
		// The dialog comes from a posted task, so the looper must idle before it can be found; the
		// second idle runs what the top-up click posted.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(store, shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void gmStoresOpenAndTopUp()
	{
		// Feedback, call phone and share each open a different store; the three top-up clicks are
		// expected to yield only two onSwitchAccount(1) calls.
		FgInterFace.QuestionFeedback();
		topUp("GMStore");
		FgInterFace.callPhone();
		topUp("ResourcesStore");
		FgInterFace.ShareFriend("1");
		topUp("SuperDiscount");
		assertEquals(Arrays.asList("onSwitchAccount(1)", "onSwitchAccount(1)"), calls);
	}

	@Test
	public void deviceIdIsKeptInFile() throws Exception
	{
		// A new id is "[fake]" plus 32 lowercase hex digits, the form Utils.MD5Hexdigest gives. It
		// is written to bolo_fg_uinfo in internal storage, and getDeviceId returns the same value.
		String id = FgInterFace.getIMEI(activity);
		assertTrue(id, id.matches("\\[fake\\][0-9a-f]{32}"));
		File file = new File(activity.getFilesDir(), "bolo_fg_uinfo");
		assertEquals(id, new String(Files.readAllBytes(file.toPath()), "utf-8"));
		assertEquals(id, FgInterFace.getDeviceId(activity));

		forgetDeviceId();
		// With the cache cleared, the file's content is returned as is, even when it is not of the
		// generated form.
		Files.write(file.toPath(), "[fake]kept".getBytes("utf-8"));
		assertEquals("[fake]kept", FgInterFace.getIMEI(activity));
	}

	// 上传头像对话框选第which项：无权限时请求权限，有权限后启动选图或拍照
	IntentForResult choose(int which, String... permissions)
	{
		// The URL is where SelectPicture will post; the first dialog item is the album, the second
		// the camera.
		FgInterFace.SelectPic("1001", "https://gm.example:8687/sg/upload", "S3");
		idle();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[]{"相册", "拍照"}, dialog.getItems());
		dialog.clickOnItem(which);
		// Without permissions, the first click must request exactly these, and after one start is
		// drained none may remain pending.
		assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		shadowOf(activity).getNextStartedActivityForResult();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		shadowOf(activity.getApplication()).grantPermissions(permissions);
		// Once the permissions are granted, the same item must start the picker, whose intent is
		// returned for the caller to answer.
		dialog.clickOnItem(which);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	void pickPicture(IntentForResult pick)
	{
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The album branch opens the returned URI through the content resolver, so these bytes are
		// what gets uploaded.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PICTURE));
		// The result passes through AppActivity.onActivityResult to SelectPicture.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	void assertUploaded() throws Exception
	{
		assertTrue(awaitCalls(1, 5000));
		// pictures was cleared in start, so its single key is the id this upload got back, which
		// must also be the callback's argument.
		String id = GameServer.pictures.keySet().iterator().next();
		assertEquals("onSelectPicResult(" + id + ")", calls.get(0));
		assertArrayEquals(PICTURE, GameServer.pictures.get(id));
		assertEquals("1001", GameServer.seen.get("/sg/upload").get("uid"));
		assertEquals("S3", GameServer.seen.get("/sg/upload").get("serverid"));
	}

	@Test
	public void avatarFromAlbumIsUploaded() throws Exception
	{
		IntentForResult pick = choose(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals("image/*", pick.intent.getType());
		pickPicture(pick);
		assertUploaded();
	}

	@Test
	public void avatarFromCameraIsUploaded() throws Exception
	{
		// The camera also needs the CAMERA permission.
		IntentForResult shot = choose(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the picture where the camera app would, at the output URI's file name inside the
		// external files dir, because SelectPicture reads that file on the result.
		Files.write(new File(activity.getExternalFilesDir(null), output.getLastPathSegment()).toPath(), PICTURE);
		// The camera branch never reads the result intent, so null data is fine.
		shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertUploaded();
	}

	@Test
	public void cancelledPickAndFailedUpload() throws Exception
	{
		// Called directly, skipping the dialog and the permission checks, with an upload URL that
		// is expected to fail to connect.
		SelectPicture.ShowSelectPic("1001", "http://127.0.0.1:9/sg/upload", "S3");
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled result must produce no callback at all.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// This OK result then fails to upload and must answer an empty id; the single recorded
		// call shows that the cancel added none.
		pickPicture(pick);
		assertTrue(awaitCalls(1, 30000));
		assertEquals(Arrays.asList("onSelectPicResult()"), calls);
	}
}
