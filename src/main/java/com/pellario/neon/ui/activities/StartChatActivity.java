/*
 * Lets the user pick a contact or type a PIN to start a chat, and hands the chosen PIN back to the
 * calling activity. onCreate reads the intent flags (find more, coworkers, protected mode), looks
 * up the views and builds two filtered lists over one shared contact list source. The search view
 * made in onCreateOptionsMenu feeds query text into the list filters. The static helpers read and
 * write package-visible fields such as pinQuery, pinFound, pinNotFound and visible, which are
 * shared with the helper objects built with a reference to this activity. onResume registers for
 * chat model events and starts the contact refresh task, and onPause undoes both, so vanity PIN
 * results in onEvent arrive only between those two calls.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.ContactListSource;
import com.pellario.neon.model.ContactSource;
import com.pellario.neon.model.LookupResult;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.data.ListSource;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.decoration.DividerDecoration;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TipUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartChatActivity extends BaseActivity implements EventListener {
    /**
     * Attached in onCreate to the root view and to the contact list; pinTouchListener is attached
     * to the PIN row.
     */
    private final View.OnTouchListener rootTouchListener;
    StartChatAdapter contactAdapter;
    TextFilteredList<ContactListItem> contactItems;
    /**
     * Set false in onCreate; startChatByPin acts only when it is true, and updateStartChatByPin
     * uses it to pick the row's text.
     */
    boolean pinFound;
    /**
     * The current query text; onEvent compares incoming vanity PIN results against it.
     */
    String pinQuery;
    public SearchView searchView;
    TextFilteredList<ContactListItem> searchFilter;
    View startChatContainer;
    TextView startChatText;
    ImageView startChatIcon;
    private RecyclerView targetList;
    ProgressBar pinProgress;
    /**
     * Checked before pinFound in updateStartChatByPin, so the not-found message wins when both are
     * true.
     */
    boolean pinNotFound;
    private final BackgroundTask2 contactsListener;
    VanityPin vanityPinState;
    private final View.OnTouchListener pinTouchListener;
    boolean showFindCoworkers;
    /**
     * Taken from the intent in onCreate, 0 when the extra is absent; only 1, 2 and 3 turn the
     * protected filter on.
     */
    int protectedMode;
    boolean showFindMore;
    /**
     * Starts true; updateStartChatByPin changes nothing while it is false.
     */
    boolean visible = true;

    public StartChatActivity() {
        // Each listener and the refresh task is made once per instance and reused across every
        // pause and resume.
        this.rootTouchListener = new StartChatTouchListener(this);
        this.pinTouchListener = new StartChatTouchToggle(this);
        this.contactsListener = new StartChatRefreshTask(this);
        this.addCallback(new ActivityCallback());
        this.addCallback(new VoiceRecorderCallback());
    }

    // Tells whether a contact may be shown for the requested protected mode.
    static boolean access$2400(StartChatActivity activity, Contact user) {
        // Worked case: with protectedMode 2 the first enterprise clause requires
        // isProtectedEnterprise, while the consumer and generic clauses are true because their
        // mode checks fail; with mode 0 isProtectedMode is false and every contact passes.
        return !activity.isProtectedMode()
                || (activity.protectedMode != 2 || ProfileUtils.isProtectedEnterprise(user))
                && (activity.protectedMode != 1 || ProfileUtils.isProtectedConsumer(user))
                && (activity.protectedMode != 3 || ProfileUtils.isProtected(user));
    }

    static void startChatByPin(StartChatActivity activity) {
        // Nothing happens until a PIN has been found; a query that is neither a plain PIN nor a
        // vanity PIN also does nothing.
        if (activity.pinFound) {
            if (InviteManager.isPin(activity.pinQuery)) {
                // A plain PIN needs no lookup, so the activity returns it and finishes at once.
                activity.returnResult(activity.pinQuery);
            } else if (InviteManager.isVanityPin(activity.pinQuery)) {
                // The spinner replaces the icon while the lookup runs.
                activity.pinProgress.setVisibility(View.VISIBLE);
                activity.startChatIcon.setVisibility(View.GONE);
                // The result of this lookup comes back later through onEvent, which fills
                // vanityPinState.
                activity.vanityPinState.lookup(activity.pinQuery);
                // The Handler is bound to the calling thread's looper; the task runs after one
                // second whether or not the lookup has answered.
                new Handler().postDelayed(new StartChatResumeTask(activity), 1000L);
            }
        }
    }

    static void returnPinResult(StartChatActivity activity, String pin) {
        // Gives code outside this class a way to finish with a PIN, since returnResult is private.
        activity.returnResult(pin);
    }

    static void filterContacts(StartChatActivity activity, String query) {
        // Only searchFilter gets the query; the empty state is then recomputed from contactItems.
        activity.searchFilter.setFilterText(query);
        activity.updateEmptyView();
    }

    static void updateStartChatByPin(StartChatActivity activity) {
        // While visible is false the row keeps whatever state it last had.
        if (activity.visible) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the whole PIN row.
            if (!TextUtils.isEmpty(activity.pinQuery)) {
                activity.startChatContainer.setVisibility(View.VISIBLE);
                if (activity.pinNotFound) {
                    activity.startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
                    activity.startChatText.setText(R.string.contact_not_found);
                    activity.startChatText.setTextColor(
                            activity.getResources().getColorStateList(R.color.error_text_color));
                } else if (activity.pinFound) {
                    activity.startChatIcon.setImageResource(R.drawable.ic_chat_pin);
                    // The query is shown as typed, so a vanity PIN appears in the user's own
                    // letters.
                    activity.startChatText.setText(
                            String.format(activity.getString(R.string.start_chat_with_contact), activity.pinQuery));
                    activity.startChatText.setTextColor(
                            activity.getResources().getColorStateList(R.color.grid_item_text_color));
                } else {
                    // Neither found nor not found: the row shows a disabled icon and asks for a
                    // PIN to be typed.
                    activity.startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
                    activity.startChatText.setText(R.string.start_chat_by_type_pin);
                    activity.startChatText.setTextColor(
                            activity.getResources().getColorStateList(R.color.conversation_send_text_color_disabled));
                }
            } else {
                activity.startChatContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single PIN is wrapped in a one-element list under the selected-contacts key. The result
     * is RESULT_OK, and the activity finishes right away.
     */
    private void returnResult(String pin) {
        Intent intent = new Intent();
        ArrayList<String> pins = new ArrayList<>();
        pins.add(pin);
        // The caller gets a list even for one PIN, under the same key a multi-select result would
        // use.
        intent.putStringArrayListExtra("com.pellario.neon.selectedcontactspins", pins);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_start_chat);
        this.getWindow();
        // Both boolean extras default to false when the intent does not carry them.
        this.showFindMore = this.getIntent().getBooleanExtra("com.pellario.neon.showfindmore", false);
        this.pinFound = false;
        // The coworker entry needs both the intent request and the model's trueFlag to be set.
        this.showFindCoworkers = this.getIntent().getBooleanExtra("com.pellario.neon.showFindCoworkersWhenAllowed", false)
                && BbmApplication.getAdsModel().trueFlag.get();
        this.protectedMode = this.getIntent().getIntExtra("com.pellario.neon.showprotectedcontacts", 0);
        this.targetList = (RecyclerView) this.findViewById(R.id.startchat_target_list);
        View pinView = this.findViewById(R.id.start_chat_by_pin);
        this.startChatContainer = this.findViewById(R.id.startchat);
        this.startChatIcon = (ImageView) this.findViewById(R.id.start_chat_icon);
        this.startChatText = (TextView) this.findViewById(R.id.start_chat);
        this.pinProgress = (ProgressBar) this.findViewById(R.id.find_pin_progress);
        // findViewById returns null when the layout has no such view, so the PIN row and the root
        // view are wired only when present.
        if (pinView != null) {
            pinView.setOnTouchListener(this.pinTouchListener);
        }

        View rootView = this.findViewById(R.id.select_contact_root);
        if (rootView != null) {
            rootView.setOnTouchListener(this.rootTouchListener);
        }

        this.targetList.setOnTouchListener(this.rootTouchListener);
        // The list is registered for context menus so long presses on its rows can open one.
        this.registerForContextMenu(this.targetList);
        // Starts with three empty strings; the lookup and onEvent fill it in later.
        this.vanityPinState = new VanityPin("", "", "");
        this.setupToolbar((Toolbar) this.findViewById(R.id.main_toolbar), this.getString(R.string.start_chat));
        BbmdsModel model = BbmApplication.getAdsModel();
        ContactSource contactSource = new ContactSource(model);
        // The contact list is shared through a weak reference on the model.
        ListSource listSource = model.contactListRef.get();
        // If the weakly held source was collected or never made, a new one is built and published
        // on the model so later screens can reuse it while something still holds it.
        if (listSource == null) {
            listSource = new ContactListSource(model, contactSource);
            model.contactListRef = new WeakReference<>(listSource);
        }

        // Both filtered lists wrap the same source, so filtering one does not rebuild contacts for
        // the other.
        this.searchFilter = new ContactSearchFilter(this, listSource);
        this.contactItems = new StartChatContactList(this, listSource);
        this.contactAdapter = new StartChatAdapter(this, this, this.targetList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.targetList.setLayoutManager(layoutManager);
        this.targetList.addItemDecoration(new DividerDecoration(this));
        this.targetList.setAdapter(this.contactAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        // A null menu returns false without inflating anything.
        if (menu == null) {
            result = false;
        } else {
            this.getMenuInflater().inflate(R.menu.menu_select_contact, menu);
            if (menu.findItem(R.id.menu_contact_search) != null) {
                MenuItem searchItem = menu.findItem(R.id.menu_contact_search);
                // Outside protected mode the search field opens at once so the user can type a
                // name or PIN straight away.
                if (!this.isProtectedMode()) {
                    android.support.v4.view.MenuItemCompat.expandActionView(searchItem);
                }

                this.searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);
                android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchItem, new StartChatMenuListener(this));
                this.searchView.setOnQueryTextListener(new StartChatQueryListener(this));
                this.searchView.setQueryHint(this.getString(R.string.contacts_search_or_type_pin));
            }

            // Select-all and done are hidden on this screen.
            this.setMenuItemVisible(menu.findItem(R.id.menu_select_all_contact), false);
            this.setMenuItemVisible(menu.findItem(R.id.menu_done), false);
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    final void updateEmptyView() {
        // The list is shown when contactItems has at least one entry; otherwise the no-contacts
        // message takes its place.
        if (this.contactItems.getList().size() > 0) {
            this.targetList.setVisibility(View.VISIBLE);
            this.findViewById(R.id.no_contacts_message).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.no_contacts_message).setVisibility(View.VISIBLE);
            this.targetList.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPause() {
        // The refresh task stops before the event listener is removed, the reverse of the order in
        // onResume.
        this.contactsListener.stop();
        BbmApplication.getChatModel().removeListener(this);
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        BbmApplication.getChatModel().addListener(this);
        this.contactsListener.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preference defaults to false, so the tip is shown on attach until something sets it;
        // this method only reads the flag.
        if (!BbmApplication.getDefaultPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false)) {
            TipUtils.showOuterCircleTip(this, this.getWindow().getDecorView());
        }
    }

    final boolean isProtectedMode() {
        // Any other value, including the default 0, means no protected filtering.
        return this.protectedMode == 2 || this.protectedMode == 1 || this.protectedMode == 3;
    }

    @Override
    public final void onEvent(EventMessage message) {
        // Only vanity PIN results are handled; every other event type is ignored.
        if ("resolveVanityPinResult".equals(message.type)) {
            try {
                JSONObject data = message.data;
                String vanityPin = data.optString("vanityPin");
                // A result applies only to the current query, compared ignoring case, so an answer
                // for "MyPin" still matches a query typed as "mypin".
                if (this.pinQuery.equalsIgnoreCase(vanityPin) && this.vanityPinState != null) {
                    // getString throws JSONException when "result" is missing; the catch below
                    // logs it and leaves the state as it was.
                    if (LookupResult.fromValue(data.getString("result")).equals(LookupResult.SUCCESS)) {
                        String pin = data.optString("pin");
                        // optString returns an empty string, not null, for a missing key, so a
                        // success without a pin falls to TEMPORARY_FAILURE.
                        if (pin != null && !pin.isEmpty()) {
                            this.vanityPinState.url = pin;
                            // An empty vanityPin keeps the value already stored.
                            if (!vanityPin.isEmpty()) {
                                this.vanityPinState.vanityPin = vanityPin;
                            }
                            this.vanityPinState.pinRejected = true;
                        } else {
                            this.vanityPinState.resolveResult = LookupResult.TEMPORARY_FAILURE;
                            this.vanityPinState.pinRejected = false;
                        }
                    } else {
                        this.vanityPinState.pinRejected = false;
                    }
                }
            } catch (JSONException e) {
                Logger.error("Cannot verify Custom PIN - error", new Object[0]);
                Logger.exception(e);
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
