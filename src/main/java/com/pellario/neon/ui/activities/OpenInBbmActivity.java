/*
 * Routes an incoming intent to a screen and then usually finishes. For a VIEW intent, onCreate
 * upper-cases the URI scheme and moves a non-web host to the front of the path segments. It then
 * tries handlers in a fixed order: partner-app actions, a port check, the report-problem link, and
 * then, only once the contacts cache is ready, invite codes, shop links, group pins and
 * contacts-provider rows. If no handler sets success, it falls back to the startup or main screen.
 * The open-conversation action either opens a contact picker or shows a splash layout while
 * conversationLoader runs. Picker results come back through onActivityResult and are told apart by
 * request code.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.analytics.ShopSource;
import com.pellario.neon.analytics.StoreInvokeSource;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteReceivedRequest;
import com.pellario.neon.model.InviteReceivedType;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.discover.StoreItemType;
import com.pellario.neon.util.CallType;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ProfileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance handles a single launch intent; the fields below hold the tasks and listeners that
 * must outlive onCreate so that onPause and later callbacks can reach them.
 */
public class OpenInBbmActivity extends Activity {
	/**
	 * Loads the conversation for the "open conversation" action.
	 */
	private final ConditionalTask conversationLoader = new LoadMonitor(this);

	/**
	 * Set to true if the Intent should be handled internally.
	 */
	private boolean internalStoreLinking = false;


	/**
	 * Consumer registered while looking up a group link.
	 */
	private GroupConsumer groupConsumer;

	final LazyList<LoadedData> contactDataListener = new PendingInviteLoader(this);

	/**
	 * Listener for the reply to an invite request.
	 */
	EventListener inviteListener;

	/**
	 * Used by the partner-app branches whenever an id, PIN, appId or message fails validation; the
	 * cancel listener is built from this activity so dismissing the dialog can act on it.
	 */
	final void showInvalidRequestDialog() {
		DialogUtils2.showErrorDialog(this, this.getString(R.string.partner_app_invalid_request_dialog),
				this.getString(R.string.partner_app_not_registered_dialog_title), new FinishOnDialogCancelListenerAlt(this));
	}

	/**
	 * Registration task for partner apps.
	 */
	private ConditionalTask registrationTask;

	/**
	 * Read once per partner-app request through get(); its status decides whether the request is
	 * handled or the no-connection dialog is shown instead.
	 */
	private final BackgroundTask<ConnectionState> connectionObserver = new IdentityCacheTask(this);

	/**
	 * The cancel listener must be set on the builder before create(), because the builder copies
	 * its settings into the dialog when it is created; touches outside the dialog are ignored, so
	 * only an explicit cancel such as Back reaches the listener.
	 */
	static void showBlockingDialog(OpenInBbmActivity activity, AlertDialog.Builder dialogBuilder) {
		dialogBuilder.setOnCancelListener(new FinishOnDialogCancelListener(activity));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Calls joinInvite with a null second argument, the same slot that onCreate fills with the
	 * decoded ebbmphrase parameter.
	 */
	static void joinInviteWithoutPhrase(OpenInBbmActivity activity, String invitationCode) {
		activity.joinInvite(invitationCode, null);
	}

	/**
	 * Each array element is read into a fresh Invitation, and only incoming entries that have an
	 * inviteId start ReceivedPendingGroupInviteActivity; outgoing entries and entries without an
	 * id are skipped. When several entries qualify, each one starts its own activity and finish is
	 * called each time.
	 */
	static void openPendingGroupInvites(OpenInBbmActivity activity, JSONArray invites) {
		for (int i = 0; i < invites.length(); i++) {
			JSONObject inviteJson = invites.optJSONObject(i);
			Invitation invitation = new Invitation();
			invitation.updateFrom(inviteJson);
			if (!invitation.outgoing && invitation.inviteId != null) {
				Intent inviteIntent = new Intent(activity, ReceivedPendingGroupInviteActivity.class);
				inviteIntent.putExtra("invite_id", invitation.inviteId);
				activity.startActivity(inviteIntent);
				activity.finish();
			}
		}
	}

	/**
	 * Clears inviteListener, the listener that onCreate registers for the invite-token request;
	 * the returned value is always null.
	 */
	static EventListener clearInviteListener(OpenInBbmActivity activity) {
		activity.inviteListener = null;
		return null;
	}

	/**
	 * Opens MainActivity on the groups menu item through the SECTION_CHANGED action;
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the task
	 * instead of stacking another copy.
	 */
	static void openGroupsSection(OpenInBbmActivity activity) {
		Intent groupsIntent = new Intent(activity, MainActivity.class);
		groupsIntent.putExtra("active_section", R.id.slide_menu_item_main_groups);
		groupsIntent.setAction("com.pellario.neon.ui.activities.action.SECTION_CHANGED");
		groupsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(groupsIntent);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without an intent none of the branches below can run, so the activity closes
		// immediately.
		if (intent == null) {
			Logger.info("NULL intent for OpenInBbmActivity");
			finish();
			return;
		}
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getIntent().getData();
			// The extra is read only when it is present, so otherwise the field keeps its false
			// default; openStoreTarget uses it to choose between dedicated detail screens and the
			// store home.
			if (getIntent().hasExtra("internalStoreLinking")) {
				internalStoreLinking = getIntent().getBooleanExtra("internalStoreLinking", false);
			}

			boolean success = false;
			// The scheme is compared upper-cased everywhere below, so lower, mixed and upper case
			// spellings of a scheme behave the same way.
			String scheme = uri.getScheme().toUpperCase(Locale.US);
			final boolean isHttpScheme = isWebScheme(scheme);
			final boolean bbmIntentScheme = "BBM".equals(scheme);
			final boolean bbmiIntentScheme = "BBMI".equals(scheme);
			final boolean bbmAPIScheme = "BBMAPI-1-1".equals(scheme);

			List<String> segments = new ArrayList<String>(uri.getPathSegments());

			String upperHost = "";
			String host = uri.getHost();

			// For non-web schemes the host is treated as the first path element. For example,
			// scheme BBM with host SHOP and path /stickers/42 gives segments [SHOP, stickers, 42]
			// and an empty host. Web URIs keep their host for the host-name checks.
			if (!isHttpScheme && !TextUtils.isEmpty(host)) {
				segments.add(0, host);
				host = "";
			}

			// getHost returns null for URIs without an authority; upperHost becomes empty in that
			// case, so every host comparison below simply fails.
			upperHost = (host == null) ? "" : host.toUpperCase(Locale.US);

			// Handle partner apps
			final boolean partnerApiLink = (bbmIntentScheme || bbmiIntentScheme || bbmAPIScheme)
					&& DialogUtils2.isPartnerUri(uri);

			if (partnerApiLink) {
				// A third party app link to BBM opens BBM
				Logger.debug("TPA: handleTpa. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
				if (bbmAPIScheme) {
					Logger.infoWithTag("TPA: scheme bbmapi-1-1 just open bbm", OpenInBbmActivity.class);
				} else if ((bbmIntentScheme || bbmiIntentScheme)) {
					// With the host moved to index 0, the partner action name is the second
					// segment.
					final String tpaAction = segments.get(1);

					boolean isOnline = true;
					// Any status other than CONNECTED shows the no-connection dialog and skips the
					// action; the flag passed to the dialog is true only when the system reports
					// no active network at all.
					ConnectionState state = connectionObserver.get();
					// Check of we're connected to BBM and on the internet
					if (state.status != ConnectionStatus.CONNECTED) {
						ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
						if (nwInfo == null) {
							showConnectivityDialog(this, true);
						} else {
							showConnectivityDialog(this, false);
						}
						isOnline = false;
					}

					if (isOnline && tpaAction != null) {
						// Handle the TPA action
						switch (tpaAction) {
							case "openConversation":
								// Open the given conversation, or just the main screen
								Intent mainIntent = new Intent(this, MainActivity.class);

								String conversationUri = uri.getQueryParameter("conversationUri");

								// Without a conversationUri, MainActivity starts with no extras;
								// with one, the apiAction and conversation_uri extras are passed
								// along.
								if (conversationUri == null) {
									startActivity(mainIntent);
								} else {
									mainIntent.putExtra("apiAction", "openConversation");
									mainIntent.putExtra("conversation_uri", conversationUri);
									startActivity(mainIntent);
								}
								finish();
								success = true;
								break;
							case "registerWithBbm":
								Logger.debug("TPA: Register with BBM. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
								// Until the contacts cache is ready the request is dropped, and
								// the app restarts through StartupActivity in a fresh task,
								// because NEW_TASK together with CLEAR_TASK clears the existing
								// task first.
								if (!BbmApplication.getContactsCache().ready) {
									Intent startUpIntent = new Intent(this, StartupActivity.class);
									startUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(startUpIntent);
									finish();
								} else if (segments.size() != 0) {
									String bbdId = segments.get(0);
									String bbdiPin = segments.get(1);
									// Both the id and the PIN are checked before appId is read; if
									// either fails, the invalid-request dialog is shown and no
									// task is created.
									if (DialogUtils2.isValidBbmId(bbdId) && InviteManager.isValidPin(bbdiPin)) {
										String appID = uri.getQueryParameter("appId");
										// An appId that is missing, or made only of whitespace, is
										// rejected.
										if (appID == null || TextUtils.isEmpty(appID.trim())) {
											showInvalidRequestDialog();
										} else {
											final String context = uri.getQueryParameter("context");
											OpenInBbmHandler openInBbmHandler = new OpenInBbmHandler(this);
											PartnerAppSession session = new PartnerAppSession(appID);
											// The task is kept in a field so that onPause can stop
											// it while it is running.
											registrationTask = new PartnerRegistrationTask(this, session, openInBbmHandler, context);
											registrationTask.start();
										}
									} else {
										showInvalidRequestDialog();
									}
								}
								// This case counts as handled in every outcome, so the fallback
								// navigation does not also start a screen.
								success = true;
								break;
							case "sendMessage":
								Logger.debug("TPA: Paid Money and Send Message. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
								String message = uri.getQueryParameter("message");
								String customMessage = uri.getQueryParameter("userCustomMessage");
								String appId = uri.getQueryParameter("appId");
								String receiverBbmId = uri.getQueryParameter("receiverBbmId");
								String context = uri.getQueryParameter("context");
								String token = uri.getQueryParameter("token");

								//chat buttons
								String incomingClickable = uri.getQueryParameter("incomingClickable");
								String outgoingClickable = uri.getQueryParameter("outgoingClickable");

								// message and userCustomMessage are decoded here, before logging
								// and validation; defaultText further down is forwarded exactly as
								// it appears in the query.
								message = DialogUtils2.decodeMessage(message);
								customMessage = DialogUtils2.decodeMessage(customMessage);

								Logger.infoWithTag("TPA: MONEY TRANSFER receiver RegId: " + receiverBbmId + " message: " + message + " | customMessage " + customMessage + " | appId: " + appId, OpenInBbmActivity.class);

								// receiverBbmId must parse as a nonzero long after trimming. For
								// example, "0" and "abc" fail and " 123 " passes. The untrimmed
								// string is still what goes into the extras.
								boolean validReq = true;
								if (appId == null || receiverBbmId == null || TextUtils.isEmpty(appId.trim()) || TextUtils.isEmpty(receiverBbmId.trim())) {
									validReq = false;
								} else {
									try {
										validReq = !(Long.parseLong(receiverBbmId.trim()) == 0);
									} catch (NumberFormatException e) {
										validReq = false;
									}
								}

								if (!validReq) {
									showInvalidRequestDialog();
								} else {
									Intent mainActIntent = new Intent(this, MainActivity.class);
									mainActIntent.putExtra("apiAction", "sendMessage");
									mainActIntent.putExtra("message", message);
									mainActIntent.putExtra("defaultText", uri.getQueryParameter("defaultText"));
									mainActIntent.putExtra("userCustomMessage", customMessage);
									if (incomingClickable != null) {
										mainActIntent.putExtra("incomingClickable", incomingClickable);
									}
									if (outgoingClickable != null) {
										mainActIntent.putExtra("outgoingClickable", outgoingClickable);
									}
									mainActIntent.putExtra("appId", appId);
									if (receiverBbmId != null) {
										mainActIntent.putExtra("receiverBbmId", receiverBbmId);
									}
									mainActIntent.putExtra("context", context);
									mainActIntent.putExtra("token", token);
									// NEW_TASK lets MainActivity start in its own task, separate
									// from the one that sent the link.
									mainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(mainActIntent);
									finish();
								}
								success = true;
								break;
							case "share":
								Logger.debug("TPA: Share with BBM. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
								// Only a non-empty decoded message is required. appId and the
								// custom message go into the pass-through bundle only when they
								// are non-empty, and the picker is limited to one contact.
								if (segments.size() != 0) {
									String appIdRequest = uri.getQueryParameter("appId");
									String messageRequest = uri.getQueryParameter("message");
									String customMessageRequest = uri.getQueryParameter("userCustomMessage");
									String shareMessage = DialogUtils2.decodeMessage(messageRequest);
									String shareCustomMessage = DialogUtils2.decodeMessage(customMessageRequest);

									if (TextUtils.isEmpty(shareMessage)) {
										showInvalidRequestDialog();
									} else {
										Bundle passThroughBundle = new Bundle();

										passThroughBundle.putString("message", shareMessage);
										if (!TextUtils.isEmpty(appIdRequest)) {
											passThroughBundle.putString("appId", appIdRequest);
										}
										if (!TextUtils.isEmpty(shareCustomMessage)) {
											passThroughBundle.putString("userCustomMessage", shareCustomMessage);
										}

										Intent selectContactIntent = new Intent(this, SelectContactActivity.class);
										selectContactIntent.putExtra("com.pellario.neon.onlyone", true);
										selectContactIntent.putExtra("com.pellario.neon.selectcontact.bundle.passthrough", passThroughBundle);

										// Request code 100 sends the picker's reply to the share
										// branch of onActivityResult; the activity stays open
										// until that reply arrives.
										startActivityForResult(selectContactIntent, 100);
									}
								}
								success = true;
								break;

							case "openContactPicker":
								Logger.debug("TPA: open contact picker. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
								Intent partnerAppContactsInfoIntent = new Intent(this, SendContactInfoToPartnerAppActivity.class);

								partnerAppContactsInfoIntent.putExtra("appId", uri.getQueryParameter("appId"));
								partnerAppContactsInfoIntent.putExtra("context", uri.getQueryParameter("context"));
								startActivity(partnerAppContactsInfoIntent);
								finish();
								success = true;
								break;
							case "rwv":
								Logger.debug("TPA: Refresh web view. Uri: " + uri + " in " + OpenInBbmActivity.class.getName());
								Intent refreshWebViewIntent = new Intent(this, PartnerWebViewActivity.class);
								// No finish call follows this case.
								refreshWebViewIntent.putExtra("rwv", "true");
								startActivity(refreshWebViewIntent);
								success = true;
								break;
							case "shareToFeed":
								Intent shareToFeedIntent = new Intent(this, ShareToFeedActivity.class);
								shareToFeedIntent.putExtra("message", uri.getQueryParameter("message"));
								shareToFeedIntent.putExtra("appId", uri.getQueryParameter("appId"));
								// Request code 200 makes onActivityResult finish this activity
								// when ShareToFeedActivity returns.
								startActivityForResult(shareToFeedIntent, 200);
								success = true;
								break;
							// success stays false here. Because partnerApiLink is true, every
							// later handler is skipped and only the fallback at the end runs.
							default:
								Logger.infoWithTag("TPA: no other scheme is supported", OpenInBbmActivity.class);
								break;
						}
					} else {
						// Being offline, or having no action, still counts as handled, so the
						// fallback does not start a screen behind the connectivity dialog.
						success = true;
					}
				} else {
					Logger.infoWithTag("TPA: no other scheme is supported", OpenInBbmActivity.class);
				}
			}

			// Outside partner links, any URI with an explicit port is closed without navigating
			// anywhere; getPort returns -1 when no port is given.
			if (!partnerApiLink && !success && uri.getPort() != -1) {
				Logger.debug("Port exists. Finishing activity.");
				finish();
				success = true;
			}
			if (!partnerApiLink && !success) {
				boolean match = false;
				// Open link in report problem
				if (!match && segments.size() == 2) {
					if (isWebScheme(scheme)) {
						if ("WWW.PIN.BBM.COM".equals(upperHost) ||
								"PIN.BBM.COM".equals(upperHost)) {
							match = true;
						}
					} else if ("PIN".equals(scheme) ||
							"BBM".equals(scheme) ||
							"BBMI".equals(scheme)) {
						match = true;
					}

					if (match) {
						String part1 = segments.get(0).toUpperCase(Locale.US);
						String part2 = segments.get(1).toUpperCase(Locale.US);

						if ("SUPPORT".equals(part1) && "REPORT".equals(part2)) {
							Intent reportProblemIntent = new Intent(this, ReportProblemActivity.class);
							String incidentId = uri.getQueryParameter("wc");
							if (!TextUtils.isEmpty(incidentId)) {
								reportProblemIntent.putExtra("incidentId", incidentId);
							}
							startActivity(reportProblemIntent);
							finish();
							match = true;
							success = true;
						}
					}
				}
			}
			if (!partnerApiLink && !success) {
				// While the contacts cache is not ready, every remaining handler is skipped and
				// the fallback starts StartupActivity.
				if (!BbmApplication.getContactsCache().ready) {
					Logger.debug("don't know BBID creds");
				} else {
					// Open link in Invite Landing Page
					if (!success) {
						boolean match = false;
						if (isWebScheme(scheme)) {
							if ("WWW.PIN.BBM.COM".equals(upperHost) ||
									"PIN.BBM.COM".equals(upperHost)) {
								match = true;
							}
						} else if ("PIN".equals(scheme) ||
								"BBM".equals(scheme) ||
								"BBMI".equals(scheme)) {
							match = true;
						}

						// The first segment decides the outcome: SHOP on a web scheme opens the
						// store home, an invite code joins or resolves an invite, and a link code
						// opens the link.
						if (match && segments.size() != 0) {
							String part1 = segments.get(0).toUpperCase(Locale.US);

							// isHttpScheme is true only for web schemes, so this SHOP check
							// applies only on the pin hosts; the shop host itself is handled in
							// the Web Shop block below.
							if (isHttpScheme && "SHOP".equals(part1)) {
								openStoreTarget(null, null);
								match = true;
								success = true;
							} else if (InviteManager.isInviteCode(part1)) {
								String code = uri.getQueryParameter("invite");
								// With an invite token, a DelayedOpenTask is posted to run in one
								// second. At the same time, an invite-received request is
								// submitted, tagged with a cookie. The listener receives that
								// cookie, the handler and the delayed task, and is stored in
								// inviteListener so that clearInviteListener can drop it later.
								if (InviteManager.hasInviteToken(code)) {
									Handler handler = new Handler();
									final DelayedOpenTask delayedOpenTask = new DelayedOpenTask(this, part1);

									handler.postDelayed(delayedOpenTask, 1000);
									// The cookie is the invite code followed by a random UUID, so
									// repeated requests for the same code still get distinct
									// tokens.
									final String uniqueToken = part1 + UUID.randomUUID().toString();
									inviteListener = new ListAddEventListener(this, uniqueToken, handler, delayedOpenTask);
									BbmApplication.getAdsModel().protocol.addListener(inviteListener);
									InviteReceivedRequest pinRequest = CallStateHolder.inviteReceived(false, code,
											InviteReceivedType.Email).withCookie(uniqueToken);
									((EntityStore) BbmApplication.getAdsModel()).submit(pinRequest);
								} else {
									// Without a token, the ebbmphrase parameter is decoded and
									// passed as the second argument to joinInvite.
									final String phrase = uri.getQueryParameter("ebbmphrase");
									joinInvite(part1, ProfileUtils.decodePhrase(phrase));
								}
								match = true;
								success = true;
							} else if (InviteManager.isLinkCode(part1)) {
								InviteManager.openLink(this, part1, new FinishOnInviteCallback(this));
								match = true;
								success = true;
							}
						}
					}
					// Open link in Web Shop
					if (!success) {
						// Web URIs match only the shop host, taking type and arg from segments 0
						// and 1. BBM and BBMI URIs must start with SHOP in any case, and then type
						// and arg are segments 1 and 2. For example, scheme BBM, host shop and
						// path /stickers/42 give type stickers and arg 42.
						String type = null;
						String arg = null;
						boolean match = false;
						if (isWebScheme(scheme)) {
							if ("SHOP.BBM.COM".equals(upperHost)) {
								match = true;
								if (segments.size() > 0) {
									type = segments.get(0);
								}
								if (segments.size() > 1) {
									arg = segments.get(1);
								}
							}
						} else if ("BBM".equals(scheme) ||
								"BBMI".equals(scheme)) {

							String shopPath = "";
							if ("BBM".equals(scheme) || "BBMI".equals(scheme)) {
								if (segments.size() != 0) {
									shopPath = segments.get(0);
									if (!"SHOP".equalsIgnoreCase(shopPath)) {
										match = false;
									} else {
										match = true;
									}
								}
								if (segments.size() > 1) {
									type = segments.get(1);
								}
								if (segments.size() > 2) {
									arg = segments.get(2);
								}
							}
						}

						if (match) {
							// While this flag is set, shop links open PolicyChangeActivity with
							// shop_disabled instead of the store; SINGLE_TOP reuses that screen if
							// it is already on top.
							if (BbmApplication.getAdsModel().falseFlag.get()) {
								Intent betaAccessToShop = new Intent(this, PolicyChangeActivity.class);
								betaAccessToShop.putExtra("shop_disabled", true);
								betaAccessToShop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(betaAccessToShop);
								finish();
								success = true;
							} else {
								openStoreTarget(type, arg);
								success = true;
							}
						}
					}

					// Open link in Open Group
					if (!success) {
						// Needs exactly two segments, GROUP and a valid group pin. The consumer is
						// registered on the dispatcher before the lookup is sent, so a reply to
						// the lookup can reach it; the activity is not finished here.
						boolean match = false;
						if (isWebScheme(scheme)) {
							if ("WWW.PIN.BBM.COM".equals(upperHost) ||
									"PIN.BBM.COM".equals(upperHost)) {
								match = true;
							}
						} else if ("PIN".equals(scheme) ||
								"BBM".equals(scheme) ||
								"BBMI".equals(scheme)) {
							match = true;
						}

						if (match) {
							if (segments.size() != 2) {
								match = false;
							} else {
								String part1 = segments.get(0).toUpperCase(Locale.US);

								if ("GROUP".equals(part1)) {
									String bbgpin = segments.get(1);
									if (InviteManager.isGroupPin(bbgpin)) {
										groupConsumer = new GroupConsumer(this, (byte) 0);
										Logger.infoWithTag("Add consumer", OpenInBbmActivity.class);
										BbmApplication.getGroupRepository().client.dispatcher.addListener(groupConsumer);
										InviteManager.lookup("group/" + bbgpin);
										success = true;
									}
								}
							}
						}
					}

					// Default: handle links from the contacts provider
					if (!success && handleContactsProviderUri(uri)) {
						success = true;
					}
				}
			}

			// Reached when no handler claimed the URI. Users without a ready contacts cache go to
			// StartupActivity and everyone else goes to MainActivity, in a new task.
			if (!success) {
				Intent nextIntent;
				if (!BbmApplication.getContactsCache().ready) {
					nextIntent = new Intent(this, StartupActivity.class);
				} else {
					nextIntent = new Intent(this, MainActivity.class);
				}
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(nextIntent);
				finish();
			}
		} else if ("bbm.com.intent.action.ACTION_OPEN_CONVERSATION".equals(action)) {
			Uri data = intent.getData();
			// Without data, a contact picker opens with request code 0, and onActivityResult turns
			// the chosen contact into a chat.
			if (data == null) {
				Logger.debug("handleOpenConversation: opening contact picker");
				Intent pickerIntent = new Intent(this, SelectContactActivity.class);
				pickerIntent.putExtra("com.pellario.neon.showifbusy", true);
				pickerIntent.putExtra("com.pellario.neon.showFindCoworkersWhenAllowed", true);

				startActivityForResult(pickerIntent, 0);
			} else {
				String scheme = data.getScheme();
				Logger.debug("handleOpenConversation:  scheme=" + scheme + " uri=" + data);
				// Only the two pim schemes load a conversation; any other scheme is logged and
				// sends the user to MainActivity.
				if ("bbmpim".equalsIgnoreCase(scheme) || "bbgpim".equalsIgnoreCase(scheme)) {
					Logger.debug("startLoadingConversation: ");

					RelativeLayout parent = new RelativeLayout(this);
					parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

					ImageView logoImage = new ImageView(this);
					logoImage.setImageResource(R.drawable.splash_logo);
					// The id is needed so the progress bar's BELOW rule can refer to the logo.
					// INVISIBLE still reserves the logo's space, so the spinner sits where it
					// would under a visible logo.
					logoImage.setId(1);
					logoImage.setVisibility(View.INVISIBLE);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					parent.addView(logoImage, layoutParams);

					ContextThemeWrapper tempContext = new ContextThemeWrapper(this, R.style.AppSplashProgressBar);
					ProgressBar progressbar = new ProgressBar(tempContext);

					layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.BELOW, logoImage.getId());
					layoutParams.topMargin = (int) getResources().getDimension(R.dimen.setup_spinner_top_margin);
					parent.addView(progressbar, layoutParams);

					setContentView(parent);
					// The loader starts only after the splash layout is in place, so the spinner
					// is on screen while it runs.
					conversationLoader.start();
				} else {
					Logger.error("handleOpenConversation: ignoring invalid scheme=" + scheme + " for uri=" + data, new Object[0]);
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			}
		} else {
			Logger.info("Action '" + action + "' not recognized");
			finish();
		}
	}

	@Override
	protected void onPause() {
		// A running registration task is stopped when the activity pauses, and onResume does not
		// restart it.
		if (registrationTask != null && registrationTask.running) {
			registrationTask.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int req, int result, Intent data) {
		Logger.debug("OpenInBbmActivity.onActivityResult: req=" + req + " result=" + result);
		// A cancelled result finishes the activity for every request code; this check comes first,
		// so the branches below only see results that were not cancelled.
		if (result == RESULT_CANCELED) {
			finish();
		} else if (req == 200) {
			finish();
		} else if (req == 100) {
			if (result == RESULT_OK) {
				// The selected contacts come back as URIs and PINs. Together they must count at
				// least one, and the pass-through bundle must be non-empty. The first URI is
				// preferred over the first PIN: one URI and two PINs send only userUri.
				ArrayList<String> list = data.getStringArrayListExtra(
						"com.pellario.neon.selectedcontactsuris");
				ArrayList<String> pins = data.getStringArrayListExtra(
						"com.pellario.neon.selectedcontactspins");
				int numContacts = list == null ? 0 : list.size();
				int numBbdiPins = pins == null ? 0 : pins.size();
				int numTotal = numContacts + numBbdiPins;
				Bundle bnd = data.getBundleExtra(
						"com.pellario.neon.selectcontact.bundle.passthrough");
				if (bnd != null && !bnd.isEmpty() && numTotal > 0) {
					String message = bnd.getString("message");
					String customMessage = bnd.getString("userCustomMessage");
					String appid = bnd.getString("appId");

					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.putExtra("apiAction", "sendMessage");
					mainIntent.putExtra("message", message);
					if (!TextUtils.isEmpty(customMessage)) {
						mainIntent.putExtra("userCustomMessage", customMessage);
					}
					if (!TextUtils.isEmpty(appid)) {
						mainIntent.putExtra("appId", appid);
					}
					if (list != null && !list.isEmpty()) {
						mainIntent.putExtra("userUri", list.get(0));
					} else if (pins != null && !pins.isEmpty()) {
						mainIntent.putExtra("userPin", pins.get(0));
					}
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mainIntent);
				} else {
					Logger.debug("OpenInBbmActivity.onActivityResult: ignoring bnd=" + bnd + " tot=" + numTotal);
				}
			}
			// The share request always finishes here, whether a message was forwarded or ignored.
			finish();
		} else if (req == 0) {
			// Request code 0 is the open-conversation picker; the picker data is handed straight
			// to ChatLauncher.
			ChatLauncher.openFromPickerResult(this, data);
			finish();
		}
	}

	/**
	 * Expects an already upper-cased scheme, so "http" in lower case returns false.
	 */
	private static boolean isWebScheme(String scheme) {
		if ("HTTP".equals(scheme) || "HTTPS".equals(scheme)) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses what to open from the intent's MIME type. When the type is empty, or is the plain
	 * contact-user type, it uses the suffix of the component class name instead. Returns true only
	 * after starting a screen and calling finish.
	 */
	private boolean handleContactsProviderUri(Uri uri) {
		boolean success = false;
		String groupConversationUri = null;
		Intent intent = getIntent();
		String type = intent.getType();
		boolean openChat = false;
		boolean openVoiceChat = false;
		boolean openVideoChat = false;
		boolean openGroup = false;
		if (!TextUtils.isEmpty(type) && !"vnd.android.cursor.item/com.pellario.neon.contact.user".equals(type)) {
			if ("vnd.android.cursor.item/com.pellario.neon.action.groupchat".equals(type)) {
				openGroup = true;
			} else if ("vnd.android.cursor.item/com.pellario.neon.action.chat".equals(type)) {
				openChat = true;
			} else if ("vnd.android.cursor.item/com.pellario.neon.action.voice".equals(type)) {
				openVoiceChat = true;
			} else if ("vnd.android.cursor.item/com.pellario.neon.action.video".equals(type)) {
				openVideoChat = true;
			} else {
				Logger.info("Unexpected type=" + type + " uri=" + uri + " and componentName=" + intent.getComponent());
			}
		} else {
			ComponentName componentName = intent.getComponent();
			if (componentName != null) {
				String className = componentName.getClassName();
				if (TextUtils.isEmpty(className)) {
					Logger.warn("null className for componentName=" + componentName + " and uri=" + uri);
				} else if (className.endsWith("ui.activities.OpenInBbmActivity.Chat")) {
					openChat = true;
				} else if (className.endsWith("ui.activities.OpenInBbmActivity.VoiceChat")) {
					openVoiceChat = true;
				} else if (className.endsWith("ui.activities.OpenInBbmActivity.VideoChat")) {
					openVideoChat = true;
				} else if (className.endsWith("ui.activities.OpenInBbmActivity.GroupChat")) {
					openGroup = true;
				} else {
					Logger.info("Unexpected className=" + className + " componentName=" + componentName + " and uri=" + uri);
				}
			} else {
				Logger.warn("Null componentName and type from intent for uri=" + uri);
			}
		}
		if (openGroup) {
			String groupUri = ContactsProviderUtil.getUserUriFromContactUri(this, uri);
			Logger.debug("type=" + type + " groupUri=" + groupUri + " for contact provider uri=" + uri);
			TaskResult chatListResult = BbmApplication.getGroupRepository().observeConversations();
			Logger.debug("chatList=" + chatListResult + " isPending=" + chatListResult.isPending() + " size=" + chatListResult.size());
			if (!chatListResult.isPending()) {
				// The cast assumes the result holds ChatItem entries; a pending result is not read
				// at all.
				for (ChatItem next : (List<ChatItem>) chatListResult.get()) {
					Logger.verbose("next=" + next + " uri=" + next.uri +
							" name=" + next.name +
							" getPrimaryKey=" + next.uri +
							" groupUri=" + next.groupUri +
							" generalDiscussion=" + next.generalDiscussion +
							" exists=" + next.exists +
							" numMessages=" + next.numMessages +
							" latestTimestamp=" + next.latestTimestamp);
					// Only the general-discussion chat of the matching group is chosen; topic
					// chats of the same group are skipped, and the loop stops at the first match.
					if (TextUtils.equals(next.groupUri, groupUri)) {
						if (next.generalDiscussion) {
							groupConversationUri = next.uri;
							Logger.debug("found generalDiscussion chat " + next + " name=" + next.name +
									" groupConversationUri=" + groupConversationUri);
							break;
						} else {
							Logger.debug("ignoring group topic chat " + next + " name=" + next.name +
									" groupConversationUri=" + groupConversationUri);
						}
					}
				}
			}
			// If the list was pending or had no general-discussion chat, the group profile opens
			// instead, so a matched group row is always handled.
			if (groupConversationUri == null || groupConversationUri.length() == 0) {
				Logger.debug("type=" + type + " opening group chat list for groupUri=" + groupUri + " contact provider uri=" + uri);
				GroupUtils.openGroupProfile(this, groupUri);
			} else {
				Logger.debug("type=" + type + " opening group chat with groupConversationUri=" + groupConversationUri +
						" groupUri=" + groupUri + " contact provider uri=" + uri);
				Intent groupIntent = new Intent(this, GroupConversationActivity.class);
				groupIntent.putExtra("groupConversationUri", groupConversationUri);
				groupIntent.putExtra("groupUri", groupUri);
				startActivity(groupIntent);
			}
			success = true;
			finish();
		} else if (openChat || openVideoChat || openVoiceChat) {
			Logger.debug("type=" + type + " opening chat with contact provider uri=" + uri);
			String bbmUri = ContactsProviderUtil.getUserUriFromContactUri(this, uri);
			// A contact row that cannot be mapped to a user URI returns false, so onCreate falls
			// through to the default navigation.
			if (bbmUri != null) {
				// Voice and video go through openConversation with the matching CallType, while a
				// plain chat uses openChat.
				if (openVoiceChat) {
					Logger.debug("type=" + type + " opening voice chat with bbmUri=" + bbmUri);
					ChatLauncher.openConversation(this, bbmUri, null, null, null, null, null, null, 0, CallType.VOICE);
				} else if (openVideoChat) {
					Logger.debug("type=" + type + " opening video chat with bbmUri=" + bbmUri);
					ChatLauncher.openConversation(this, bbmUri, null, null, null, null, null, null, 0, CallType.VIDEO);
				} else {
					Logger.debug("type=" + type + " opening chat with bbmUri=" + bbmUri);
					ChatLauncher.openChat(this, bbmUri);
				}
				success = true;
				finish();
			} else {
				Logger.debug("didn't find BBM user for type=" + type + " contact provider uri=" + uri);
			}
		}

		return success;
	}

	/**
	 * The second argument is called companyName here, but onCreate passes the decoded invite
	 * phrase, or null.
	 */
	private void joinInvite(final String invitationCode, String companyName) {
		InviteManager.joinInvite(this, invitationCode, companyName,
				new FinishOnInviteDismissCallback(this));
	}

	/**
	 * Shows a dialog telling the user that there is no connection.
	 */
	private void showConnectivityDialog(Context ctx, boolean inApp) {
		// The builder from DialogUtils2 is told whether any network is active, and the dialog is
		// then made non-dismissable by outside touches, like showBlockingDialog.
		AlertDialog.Builder dialogBuilder = DialogUtils2.createNoConnectionDialog(ctx, inApp);
		dialogBuilder.setOnCancelListener(new FinishOnDialogCancelListener(this));

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Maps a shop type and argument to an intent. With internalStoreLinking, stickers, item and
	 * list open dedicated screens, but item and list without an arg leave nextIntent null.
	 * Otherwise everything goes to StoreHomeActivity with the argument as an extra. For example,
	 * stickers with arg 42 in internal mode opens StickerDetailsActivity with pack_id 42.
	 */
	private void openStoreTarget(String type, String arg) {
		Intent nextIntent = null;
		if ("stickers".equalsIgnoreCase(type)) {
			if (internalStoreLinking) {
				if (!TextUtils.isEmpty(arg)) {
					nextIntent = new Intent(this, StickerDetailsActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					nextIntent.putExtra("pack_id", arg);
					nextIntent.putExtra("view_source", PurchaseFlow.Link);
				} else {
					nextIntent = StickerPackListActivity.createIntent(this);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else {
				nextIntent = new Intent(this, StoreHomeActivity.class);
				// The invoke source is passed as its enum ordinal, an int, rather than as the enum
				// value.
				nextIntent.putExtra("storeInvokeSource", StoreInvokeSource.IntentFilter.ordinal());
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (!TextUtils.isEmpty(arg)) {
					nextIntent.putExtra("pack_id", arg);
					nextIntent.putExtra("view_source", PurchaseFlow.Link);
				} else {
					// An empty pack_id is still put for stickers without an argument, unlike item
					// and list, which add no extra.
					nextIntent.putExtra("pack_id", "");
				}
			}
		} else if ("item".equalsIgnoreCase(type)) {
			if (internalStoreLinking) {
				if (!TextUtils.isEmpty(arg)) {
					nextIntent = new Intent(this, AppDetailsActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					nextIntent.putExtra("app_id", arg);
					nextIntent.putExtra("view_source", ShopSource.Link);
				}
			} else {
				nextIntent = new Intent(this, StoreHomeActivity.class);
				nextIntent.putExtra("storeInvokeSource", StoreInvokeSource.IntentFilter.ordinal());
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (!TextUtils.isEmpty(arg)) {
					nextIntent.putExtra("app_id", arg);
					nextIntent.putExtra("view_source", ShopSource.Link);
				}
			}
		} else if ("list".equalsIgnoreCase(type)) {
			if (internalStoreLinking) {
				if (!TextUtils.isEmpty(arg)) {
					nextIntent = new Intent(this, StoreContentActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					nextIntent.putExtra("type", StoreItemType.APP);
					nextIntent.putExtra("collectionId", arg);
				}
			} else {
				nextIntent = new Intent(this, StoreHomeActivity.class);
				nextIntent.putExtra("storeInvokeSource", StoreInvokeSource.IntentFilter.ordinal());
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (!TextUtils.isEmpty(arg)) {
					nextIntent.putExtra("collection_id", arg);
				}
			}
		} else {
			nextIntent = new Intent(this, StoreHomeActivity.class);
			nextIntent.putExtra("storeInvokeSource", StoreInvokeSource.IntentFilter.ordinal());
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}

		if (nextIntent != null) {
			startActivity(nextIntent);
		}
		// The activity finishes even when no intent was built.
		finish();
	}
}
