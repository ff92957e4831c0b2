/*
 * Shows a partner web page in a BbmWebView after getting the access tokens the intent asks for.
 * onCreate and onNewIntent both hand their extras to handleIntentExtras. It either reloads the
 * current page or rebuilds the web view, shows the loading view, and submits token requests tagged
 * with random request ids. A PartnerResultListener waits for the replies, and loadFinalUrl puts
 * the token in a cookie and loads the page. The resultListener field is shared state: it is
 * replaced on each new request and removed in onDestroy. Back and close both leave through
 * OpenInBbmActivity.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.GetWebAccessTokenRequest;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.BbmWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A web view activity for partner pages that sets the access token cookie
 * before loading the final URL.
 */
public class PartnerWebViewActivity extends Activity {

	BbmWebView webView;
	EventListener resultListener;
	private Button closeButton;
	LinearLayout loadingContainer;
	LinearLayout webContainer;
	private String conversationUri;

	/**
	 * Clears session cookies, then sets "t=<token>" both in the cookie store for finalUrl and as
	 * an explicit Cookie header on the load. A null token sets an empty cookie and an empty
	 * header.
	 */
	static void loadFinalUrl(PartnerWebViewActivity activity, String finalUrl, String token) {
		Logger.info("PartnerWebViewActivity - finish finalUrl: %s", finalUrl);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.setAcceptCookie(true);
		Map<String, String> headers = new HashMap<>();
		if (token != null) {
			cookieManager.setCookie(finalUrl, "t=" + token);
			headers.put("Cookie", "t=" + token);
		} else {
			cookieManager.setCookie(finalUrl, "");
			headers.put("Cookie", "");
		}
		// Before API 21 cookies are synced through CookieSyncManager
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(activity).startSync();
		} else {
			cookieManager.flush();
		}
		activity.webView.loadUrl(finalUrl, headers);
		// The web view is shown and the loading view hidden only after the load has started.
		activity.webContainer.setVisibility(View.VISIBLE);
		activity.loadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Clears the field and always returns null.
	 */
	static EventListener clearResultListener(PartnerWebViewActivity activity) {
		activity.resultListener = null;
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed only if one is still registered, and the field is then cleared.
		if (resultListener != null) {
			BbmApplication.getAdsModel().protocol.removeListener(resultListener);
			resultListener = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_partner_web_view);

		webContainer = (LinearLayout) findViewById(R.id.partnerWebView);
		loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
		closeButton = (Button) findViewById(R.id.closePartnerWebViewButton);

		closeButton.setOnClickListener(new ClosePartnerClickListener(this));
		setUpWebView();

		if (getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			handleIntentExtras(extras);
		}
	}

	private void setUpWebView() {

		// Any previous web view is removed first, so the container holds only one.
		if (webView != null) {
			webContainer.removeView(webView);
		}

		webView = new BbmWebView(this);

		BbmWebView.configure(webView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webContainer.addView(webView);

	}

	/**
	 * Hides the loading view and shows a dialog that a touch outside cannot dismiss; its only
	 * button is handled by RegisterFailedClickListener.
	 */
	final void showGeneralError() {
		loadingContainer.setVisibility(View.GONE);
		final AlertDialog dlg = new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog).setMessage(getString(R.string.partner_app_general_error_dialog_message)).setNegativeButton(
				R.string.partner_app_register_failed_dialog_button, new RegisterFailedClickListener(this)).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			handleIntentExtras(extras);
		}
	}

	private void handleIntentExtras(Bundle extras) {

		if (extras != null) {
			// When "rwv" is present and a web view exists, the page is only reloaded and no new
			// tokens are requested.
			if ((extras.getString("rwv")) != null && webView != null) {
				webView.reload();
			} else {
				setUpWebView();
				conversationUri = extras.getString("conversationUri");

				if (webView != null) {
					// Loading a blank page clears any old content while the tokens are fetched.
					webView.loadUrl("about:blank");
				}
				webContainer.setVisibility(View.INVISIBLE);
				loadingContainer.setVisibility(View.VISIBLE);
				// Each request gets its own random id, and the listener is given both ids, so it
				// can tell the partner reply from the PayPal reply.
				String requestId = UUID.randomUUID().toString();
				String paypalRequestId = UUID.randomUUID().toString();
				boolean partnerToken = extras.getBoolean("partnerToken");
				boolean paypalToken = extras.getBoolean("paypalToken");
				String initialUrl = extras.getString("initialUrl");
				// Without an initial URL an error dialog is shown and nothing is submitted.
				if (initialUrl == null) {
					showGeneralError();
				} else {
					String appId = extras.getString("appId");

					Logger.info("Starting the PartnerWebview, %s , %s", partnerToken, paypalToken);
					final BbmdsModel model = BbmApplication.getAdsModel();
					if (partnerToken || paypalToken) {

						// Any earlier listener is removed before the new one replaces it, so at
						// most one listens at a time.
						if (resultListener != null) {
							BbmApplication.getChatModel().removeListener(resultListener);
						}
						resultListener = new PartnerResultListener(this, requestId, paypalRequestId, partnerToken, paypalToken, initialUrl, model);

						BbmApplication.getChatModel().addListener(resultListener);
						if (partnerToken) {
							model.submit(CallStateHolder.generatePartnerToken(appId).withCookie(requestId));
						}
						if (paypalToken) {
							model.submit(new GetWebAccessTokenRequest().withCookie(paypalRequestId));
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// openInBbm starts OpenInBbmActivity and finishes this activity before the default back
		// handling runs.
		openInBbm();
		super.onBackPressed();
	}

	final void openInBbm() {
		Intent intent;
		if (this.getIntent() != null) {
			if (conversationUri != null) {
				Uri.Builder b = Uri.parse("bbmi:///api/openConversation").buildUpon();
				b.appendQueryParameter("conversationUri", conversationUri);
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(b.toString()), this, OpenInBbmActivity.class);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bbmi:///"), this, OpenInBbmActivity.class);
			}
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bbmi:///"), this, OpenInBbmActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
