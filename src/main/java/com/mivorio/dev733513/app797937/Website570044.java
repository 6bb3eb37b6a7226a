/*
 * Hosts a WebView screen that loads, in order of preference, an asset page named by the launching
 * intent, the saved state, or a default URL. Every navigation passes through WebClient.handleUrl.
 * That method hands schemes such as tel, mailto and geo to other apps through intents, and,
 * depending on externalLinks, either keeps web pages in the WebView or sends them to an outside
 * app. ChromeClient answers page geolocation prompts by requesting runtime location permission,
 * holding the callback in geoCallback and geoOrigin until onRequestPermissionsResult settles it.
 * Pause and resume, cookie syncing and the refresh item's loading indicator all follow the
 * activity lifecycle and page events.
 */
package com.mivorio.dev733513.app797937;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website570044 extends MivorioActivity {

	/**
	 * Static, so the ad decision is computed once per process and shared by every instance.
	 */
	private static MivorioActivity.ActivityFlags cachedFlags = new MivorioActivity.ActivityFlags();

	/**
	 * Position of this class in activity_000_classes, or -1 if it is absent; onCreate fills it in.
	 */
	int activityIndex = -1;
	WebView webView;
	MenuItem refreshItem;

	private int pendingIndex = -1;
	/**
	 * When false, sms and smsto links launch an intent and web pages load in place. When true,
	 * non-internal URLs go to an outside app instead.
	 */
	private boolean externalLinks = false;
	/**
	 * Tracked from page start and finish, so a menu created while a page is loading can show the
	 * indicator at once.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, ChromeClient denies every geolocation prompt and onCreate leaves WebView
	 * geolocation off.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Set together when a location permission request starts. They are cleared together in
	 * onRequestPermissionsResult after the callback is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
	};


	/**
	 * Returns false if any path segment, after splitting on / or \ and trimming, is "..". For
	 * example, "/docs/../x.html" gives the segments docs, .. and x.html, so it is rejected. The
	 * split matters because getPathSegments decodes each segment, and an encoded slash could
	 * otherwise hide ".." inside one segment.
	 */
	private static boolean isAssetPage(String page) {
		for (String segment : Uri.parse("file:///android_asset/Website570044" + page).getPathSegments()) {
			for (String part : segment.split("[\\\\/]")) {
				if (part.trim().equals("..")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method, an
	 * inaccessible one or one that throws is silently ignored, and nothing happens before webView
	 * exists.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView == null) {
			return;
		}

		try {
			java.lang.reflect.Method m = WebView.class.getMethod(name);
			m.invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityName() {
		return "Website";
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.Website570044_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		if (!cachedFlags.initialized) {
			// This expression is always false, so ads show only when AdsHelper.findParent returns
			// a non-null parent for this activity.
			boolean enabled = !"none".equals("none");
			if (!enabled && AdsHelper.findParent(this) != null) {
				enabled = true;
			}

			// Cached on the first call; later calls from any instance reuse the value without
			// checking again.
			cachedFlags.value = enabled;
			cachedFlags.initialized = true;
		}

		return cachedFlags.value;
	}

	@Override
	protected final void applyLayout() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Expanding the refresh item's action view acts as the loading indicator; onPageFinished
	 * collapses it.
	 */
	protected final void showLoadingState() {
		if(refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Work out what activity we are from the list of activity names and package.
		if(activityIndex == -1) {
			int i = -1;
			String[] activityNames = getResources().getStringArray(R.array.activity_000_classes);
			String current = getClass().getName();
			String prefix = getPackageName() + ".";
			for (int index = 0, activityNamesLength = activityNames.length; index < activityNamesLength; index++) {
				String activityName = activityNames[index];
				if(current.equals(prefix + activityName)) {
					i = index;
					break;
				}
			}
			activityIndex = i;
		}

		ActionBar ab = getSupportActionBar();
		if(ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}

		// Must run before onResume and onPause call CookieSyncManager.getInstance(), which
		// requires the instance to exist.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new WebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Make sure databases are enabled.
		webView.getSettings().setDatabaseEnabled(true);
		// Legacy database storage lives under the app's private data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, the WebView blocks mixed content and third-party cookies by
			// default. This allows mixed content in compatibility mode and accepts third-party
			// cookies for this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled controls pinch zoom, overview fitting and the wide viewport together; the
		// on-screen zoom buttons stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that can view the URL with its MIME type. If none
		// exists, the URL goes to IntentUtils.openUrl.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(viewIntent);
				} catch (ActivityNotFoundException ex) {
					IntentUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		String page = "";
		Intent intent = getIntent();
		if(intent != null) {
			// A missing extra gives null, which the check below treats the same as an empty page.
			page = intent.getStringExtra("com.mivorio.dev733513.app797937.NAVIGATION_PAGE");
		}
		if(page != null && !page.equals("") && isAssetPage(page)) {
			String path = "file:///android_asset/Website570044" + page;
			webView.loadUrl(path);
		} else if(savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website570044_webview_content));
		}


		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.banner);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		// Kept so page events can toggle the indicator. It stays null until the menu exists, which
		// is why every use checks it.
		refreshItem = menu.findItem(R.id.refresh);
		if(pageLoading) {
			showLoadingState();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back walks the WebView history first; the key reaches the activity only when there is no
		// page to go back to.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			case R.id.refresh:
				if(webView != null) {
					webView.reload();
				}
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Request code 1 matches both requestPermissions calls in ChromeClient.
			case 1: {
				if(geoCallback != null && geoOrigin != null) {
					boolean granted = false;
					// Counts as granted only if the result array is non-empty and every entry is
					// granted. An empty array, as on a cancelled request, counts as denied.
					if(grantResults.length > 0) {
						granted = true;
						for(int result: grantResults) {
							if(result != PackageManager.PERMISSION_GRANTED) {
								granted = false;
								break;
							}
						}
					}
					// The final false asks the WebView not to retain the decision, so the next
					// prompt from this origin asks again.
					geoCallback.invoke(geoOrigin, granted, false);
					geoCallback = null;
					geoOrigin = null;
					break;
				}
				// Falls through when no location request is pending.
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// This is the state that onCreate restores when the intent names no asset page.
		webView.saveState(out);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Routes database quota and geolocation requests from page content back into this activity.
	 */
	private final class ChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each overflow grants twice the estimated size; for example, an estimate of 5 MB
			// becomes a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if(!geolocationEnabled) {
				callback.invoke(origin, false, false);
			} else if((ContextCompat.checkSelfPermission(Website570044.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(Website570044.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
				// Both location permissions are already held, so the prompt is allowed at once.
				callback.invoke(origin, true, false);
			} else {
				// Parked until the permission result or the dialog decides the outcome.
				geoCallback = callback;
				geoOrigin = origin;

				// Check that the permission was originally denied.
				if(ActivityCompat.shouldShowRequestPermissionRationale(Website570044.this, Manifest.permission.ACCESS_FINE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(Website570044.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					// Shown only when the system recommends an explanation. OK requests the
					// permissions, and the result arrives in onRequestPermissionsResult; Cancel or
					// dismissing the dialog denies the prompt directly.
					String message = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							switch (id) {
								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Website570044.this, locationPermissions, 1);
									break;
							}
						}
					};
					DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};

					AlertDialog.Builder b = new AlertDialog.Builder(Website570044.this).setMessage(message).setPositiveButton(android.R.string.ok, listener);
					b.setNegativeButton(android.R.string.cancel, listener);
					b.setOnCancelListener(cancelListener);

					b.create().show();
				} else {
					// No explanation is needed, so the permissions are requested straight away.
					ActivityCompat.requestPermissions(Website570044.this, locationPermissions, 1);
				}
			}
		}

	}

	private final class WebClient extends WebViewClient {
		/**
		 * Last URL loaded or handed off, which lets an about:blank navigation replay it.
		 */
		String lastUrl = "";

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String urlValue) {
			boolean result;
			// A null or empty URL is recorded and blocked, since returning true stops the WebView
			// from loading it.
			if((urlValue == null) || urlValue.equals("")) {
				lastUrl = urlValue;
				result = true;
			} else {
				result = handleUrl(view, Uri.parse(urlValue));
			}
			return result;
		}

		/**
		 * lastUrl is recorded before launching, so it reflects the attempt even when no app
		 * accepts it. Any failure shows a generic toast and returns false.
		 */
		private boolean launchUrlIntent(Uri uri, String scheme) {
			boolean success = false;
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				success = true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return success;
		}

		/**
		 * Returns true when the WebView must not load the URI itself, and false to let it load.
		 * The order of checks matters: intent URIs come first, then tel, then sms and smsto (only
		 * when externalLinks is false), mailto, geo, market and vnd.youtube, and only after those
		 * ordinary web URLs.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			boolean result = true;
			String scheme = uri.getScheme();
			String urlValue = uri.toString();
			if(UrlUtils.isIntentUri(uri)) {
				// Try opening uri using an intent first.
				if(!IntentUtils.openUri(Website570044.this, uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UrlUtils.displayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				result = true;
			} else if("tel".equals(scheme)) {
				// tel links are converted by UrlUtils.toTelUri and open the dialer with
				// ACTION_DIAL, so no call is placed directly.
				Uri phoneUri = UriBuilder.build(UrlUtils.toTelUri(uri), 5432);
				launchIntent(Intent.ACTION_DIAL, phoneUri, R.string.dialer_not_available);
			} else if(!externalLinks && (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
				Uri smsUri = UriBuilder.build(uri, 5432);
				launchUrlIntent(smsUri, scheme);
			} else if("mailto".equals(scheme)) {
				Uri mailUri = UriBuilder.build(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
			} else if("geo".equals(scheme)) {
				Uri geoUri = UriBuilder.build(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
			} else if("market".equals(scheme)) {
				Uri marketUri = UriBuilder.build(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
			} else if("vnd.youtube".equals(scheme)) {
				Uri videoUri = UriBuilder.build(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, videoUri, R.string.no_app_found_to_open_url);
			} else if(!externalLinks) {
				// This exact asset URL is left for the WebView to load in place.
				if("file:///android_asset/webkit/".equals(urlValue)) {
					result = false;
				} else if("about:blank".equalsIgnoreCase(urlValue)) {
					Uri oldUri = Uri.parse(lastUrl);
					if(oldUri != null) {
						scheme = oldUri.getScheme();
					}

					if("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)) {
						handleUrl(view, oldUri);
					} else {
						view.loadUrl(lastUrl);
					}
					result = true;
				} else {
					// An ordinary page is recorded, and the WebView loads it.
					lastUrl = urlValue;
					result = false;
				}
			} else {
				Uri externalUri = null;
				String externalUrl = null;
				try {
					// Non-internal URLs go to an outside app and are blocked here; internal ones
					// load in the WebView.
					if(!UrlUtils.isInternalUrl(uri)) {
						externalUri = UriBuilder.buildExternal(uri);
						externalUrl = externalUri.toString();
						try {
							IntentUtils.openUrl(view.getContext(), externalUrl);
						} catch(ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}

						lastUrl = externalUrl;
						result = true;
					} else {
						lastUrl = urlValue;
						result = false;
					}
				} catch(Exception ex) {
					// Any failure while building or opening the URL shows a toast and still blocks
					// the load. lastUrl records the most specific URL known at that point.
					if(UrlUtils.isInternalUrl(uri)) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UrlUtils.formatUrl(UrlUtils.displayUrl(uri))),
								Toast.LENGTH_SHORT).show();
						lastUrl = urlValue;
						result = true;
					} else {
						if(externalUri != null) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.failed_to_open_url, UrlUtils.displayUrl(externalUri)),
									Toast.LENGTH_SHORT).show();
							lastUrl = externalUrl;
						} else {
							Toast.makeText(getApplicationContext(),
									getString(R.string.failed_to_open_url, UrlUtils.displayUrl(uri)),
									Toast.LENGTH_SHORT).show();
							lastUrl = urlValue;
						}
						result = true;
					}
				}
			}

			return result;
		}

		/**
		 * Works like launchUrlIntent but with a fixed action and a caller-chosen message; an
		 * errorToastId of 0 suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int errorToastId) {
			boolean success = false;
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				success = true;
			} catch(Exception e) {
				if(errorToastId != 0) {
					Toast.makeText(getApplicationContext(), errorToastId, Toast.LENGTH_SHORT).show();
				}
			}
			return success;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView webView, String url) {
			// Clears the loading flag and indicator, then syncs so cookies set by the page are
			// persisted.
			pageLoading = false;
			if(refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public final void onPageStarted(WebView webView, String url, Bitmap icon) {
			// The flag lets onCreateOptionsMenu show the indicator when the menu is built after
			// loading has begun.
			pageLoading = true;
			showLoadingState();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// On API 24 and later the WebView calls this overload. It passes the request URL
			// straight to handleUrl, without the empty-URL check that the String overload makes.
			return handleUrl(view, request.getUrl());
		}
	}

}
