/*
 * Feedback form: the user enters text and extra info, and Send posts both through a Retrofit
 * HttpService whose base URL comes from the server_url string. Without a network it shows a toast
 * and sends nothing. The request runs asynchronously and only failures are logged. The close
 * button, back key and onDestroy all call finish, which adds the shop_activity_close exit
 * animation.
 */
package com.melraro.dreamcloud.viewController;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.datamgr.HttpService;
import com.melraro.dreamcloud.util.NetUtil;
import com.melraro.dreamcloud.util.ToastUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedBackViewController extends ViewController{
	@BindView(R.id.editText)
	EditText editContent;
	@BindView(R.id.information)
	EditText editInfo;
	@BindView(R.id.send)
	TextView send;
	@BindView(R.id.title)
	TextView title;
	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a container and no attach flag, inflate adds the layout to container and returns
		// container itself, so ButterKnife searches the views from there.
		View view = inflater.inflate(R.layout.activity_feedback,container);
		unbinder = ButterKnife.bind(this,view);
		return view;
	}
	private void sync() {
	}

	@OnClick(R.id.imageButton_close)
	void onCLoseClick() {
		this.finish();
	}

	@OnClick(R.id.send)
	void onSendClick() {
		// -1 means no network connection
		if (NetUtil.getAPNType(getContext()) == -1){
			// Shown only when getAPNType reports -1; no request is built in that case.
			ToastUtil.makeText(getContext(),R.string.send_fail,Toast.LENGTH_LONG);
			return;
		}
		// Both fields are sent as typed, empty strings included.
		String content = editContent.getText().toString();
		String info = editInfo.getText().toString();
		// A new Retrofit instance is built on every tap; Retrofit rejects a base URL that does not
		// end in a slash with IllegalArgumentException.
		new Retrofit.Builder().baseUrl(getContext().getString(R.string.server_url)).build()
				.create(HttpService.class).sendFeedback(content, info).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// The failure is only logged; the user sees no message for it.
				Log.e("FeedBackViewController", "send feedback failed", t);
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
		unbinder.unbind();
	}

	@Override
	public void finish() {
		super.finish();
		Activity activity = (Activity)this.getContext();
		// Assumes the context is an Activity; the enter animation 0 means none for the screen
		// underneath.
		activity.overridePendingTransition(0, R.anim.shop_activity_close);
	}

	@Override
	public boolean onBackPressed() {
		finish();
		return false;
	}
}
