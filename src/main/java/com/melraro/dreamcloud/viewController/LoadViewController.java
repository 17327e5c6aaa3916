/*
 * Splash screen that loads initial data through LoadingViewModel and then opens MainActivity.
 * Every start, and every tap on the error mask, resets the views to the welcome state and
 * subscribes to loadingVM.initData(): UI_STATE_GO_MAIN opens the main screen at once, any other
 * value waits four seconds first, and an error shows the mask with the launch-error text and logs
 * an analytics event. All pending work sits in one CompositeSubscription, cleared before each new
 * attempt and on destroy.
 */
package com.melraro.dreamcloud.viewController;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.activity.MainActivity;
import com.melraro.dreamcloud.databinding.ActivityLoadingBinding;
import com.melraro.dreamcloud.util.UmengUpload;
import com.melraro.dreamcloud.viewModel.LoadingViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LoadViewController extends ViewController {

	private LoadingViewModel loadingVM;
	private ActivityLoadingBinding binding;
	private Unbinder unbinder;
	private static final String TAG = "LoadViewController";
	private UmengUpload umengUpload;
	// the loading and the splash delay in progress, cancelled on a new start and on destroy
	private final CompositeSubscription subscriptions = new CompositeSubscription();

	@BindView(R.id.logo)
	ImageView logo;

	@BindView(R.id.melraro)
	ImageView melraro;

	@BindView(R.id.ll_text)
	LinearLayout ll_text;

	@BindView(R.id.mask)
	View mask;

	@BindView(R.id.left)
	TextView left;

	@BindView(R.id.right)
	TextView rigth;

	@BindView(R.id.text)
	TextView text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		umengUpload = new UmengUpload(this.getContext());
		// Created directly, not through ViewModelMgr, and dropped in onDestroy.
		loadingVM = new LoadingViewModel(this.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.activity_loading, container, true);
		binding.setLoadingVM(this.loadingVM);
		View view = this.binding.getRoot();
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes the load and any pending four-second delay before loadingVM and the views
		// are released, so neither can call goMain on a destroyed screen.
		subscriptions.clear();
		this.umengUpload = null;
		this.loadingVM = null;
		unbinder.unbind();
	}

	@OnClick(R.id.mask)
	void onMaskView() {
		initData();
	}

	private void initData() {
		// Cancels the previous attempt first: a retry tap while a delay is pending would otherwise
		// lead to two goMain calls.
		subscriptions.clear();
		// Hidden so the mask only catches taps while the error view is shown.
		mask.setVisibility(View.INVISIBLE);
		logo.setVisibility(View.VISIBLE);
		ll_text.setVisibility(View.VISIBLE);
		melraro.setVisibility(View.VISIBLE);
		left.setVisibility(View.VISIBLE);
		rigth.setVisibility(View.VISIBLE);
		text.setText(R.string.welcome_text);
		// Anything but UI_STATE_GO_MAIN keeps the splash a while
		subscriptions.add(loadingVM.initData().subscribe(integer -> {
			if (integer == LoadingViewModel.UI_STATE_GO_MAIN) {
				goMain();
			} else {
				keepSplash();
			}
		}, throwable -> {
			// Any error from initData ends here; no navigation happens until the user taps the
			// mask.
			showError();
		}));
		checkCurrentUser();
	}

	void checkCurrentUser() {}

	private void showText() {
		logo.setVisibility(View.VISIBLE);
		ll_text.setVisibility(View.VISIBLE);
		melraro.setVisibility(View.VISIBLE);
	}

	private void showErrorView() {
		// Shows the mask, which is the tap target for a retry through onMaskView.
		mask.setVisibility(View.VISIBLE);
		left.setVisibility(View.GONE);
		rigth.setVisibility(View.GONE);
		text.setText(R.string.lanuch_err);
		logo.clearAnimation();
	}

	private void reportLoadError() {
		// Only the event id is sent, with no details of the error.
		MobclickAgent.onEvent(getContext(), "init_default_audio_failed");
	}

	private void goMain() {
		// Opens MainActivity and then finishes this screen.
		this.getContext().startActivity(new Intent(this.getContext(), MainActivity.class));
		this.finish();
	}

	private void keepSplash() {
		// The delayed item arrives off the main thread, so observeOn moves goMain back to it; the
		// subscription is added so clear can cancel the wait.
		subscriptions.add(Observable.just(null)
				.delay(4, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> goMain()));
	}

	private void showError() {
		showErrorView();
		reportLoadError();
	}
}
