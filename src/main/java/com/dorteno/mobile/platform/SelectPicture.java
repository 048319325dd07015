/*
 * Gets a picture from the album or a new photo and posts it as a multipart form, with the saved
 * uid and serverid, to the URL passed as cbm. It then hands the server's reply text, or an empty
 * string on failure, to FgInterFace.onSelectPicResult on the GL thread. Init must run first.
 * ShowSelectPic or TakePhotos stores its arguments in statics that the later onActivityResult,
 * forwarded by AppActivity, reads, so a new request overwrites one still pending.
 */
package com.dorteno.mobile.platform;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.Header;

public class SelectPicture {

	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;

	static Activity mActivity = null;
	private static String mUid = "";
	private static String mCbm = "";
	private static String mServerId = "";
	/**
	 * Set by TakePhotos and read on the camera result; each photo reuses the same avatar.jpg path.
	 */
	private static File mPhotoFile = null;

	public static void Init(Activity activity)
	{
		mActivity = activity;
	}

	// 从相册选择
	public static void ShowSelectPic(String uid, String cbm, String serverid)
	{
		keep(uid, cbm, serverid);
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	// 拍照
	public static void TakePhotos(String uid, String cbm, String serverid)
	{
		keep(uid, cbm, serverid);
		mPhotoFile = new File(Utils.getFileSavePath(mActivity, "avatar.jpg", true));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority must match a FileProvider declared for this package, and the file must lie
		// under its configured paths, or getUriForFile throws.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mPhotoFile));
		mActivity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	private static void keep(String uid, String cbm, String serverid)
	{
		mUid = uid;
		mCbm = cbm;
		mServerId = serverid;
	}

	// AppActivity转交的选图结果
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick sends nothing to the game; other request codes fall through untouched.
		if (resultCode != Activity.RESULT_OK)
			return;
		try {
			if (requestCode == REQUEST_ALBUM)
				Upload(mActivity.getContentResolver().openInputStream(data.getData()));
			else if (requestCode == REQUEST_CAMERA)
				Upload(new FileInputStream(mPhotoFile));
		} catch (Exception e) {
			// A missing photo file or an unreadable URI lands here and still answers the game with
			// an empty id.
			Log.e("select pic error:", "" + e.toString());
			onResult("");
		}
	}

	// 上传头像，服务器返回图片id
	private static void Upload(InputStream picture)
	{
		AsyncHttpClient mHttpClient = new AsyncHttpClient();
		mHttpClient.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("uid", mUid);
		params.put("serverid", mServerId);
		params.put("pic", picture, "avatar.jpg", "image/jpeg");
		mHttpClient.post(mActivity, mCbm, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onResult("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {
				onResult(res);
			}
		});
	}

	private static void onResult(final String id)
	{
		FgInterFace.mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FgInterFace.onSelectPicResult(id);
			}
		});
	}
}
