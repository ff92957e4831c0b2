/*
 * Inflates the start screen and chat layouts with a themed inflater, then checks that each id the
 * screen code looks up resolves to a view of the type that code expects; the main screen's drawer
 * is also opened.
 */
package com.pellario.neon;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates layouts of the start screen and of a chat, and finds the views that their code looks up
 * with the types it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartAndChatLayoutsTest {
    /**
     * Wrapping the context in BBMAppTheme lets views that read theme attributes, such as the
     * support Toolbar, resolve them while inflating.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BBMAppTheme));

    @Test
    public void mainScreenHasToolbarContentFrameAndAnOpeningDrawer() {
        // A null root inflates the layout as a detached tree, which is enough to search it by id.
        View root = inflater.inflate(R.layout.activity_main, null);
        DrawerLayout drawer = (DrawerLayout) root.findViewById(R.id.main_drawer);
        assertTrue(root.findViewById(R.id.main_toolbar) instanceof Toolbar);
        assertTrue(root.findViewById(R.id.drawer_items_list) instanceof ListView);
        assertTrue(root.findViewById(R.id.content_frame) instanceof FrameLayout);
        // Passing false opens the drawer without animation, so isDrawerOpen can be asserted at
        // once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(root.findViewById(R.id.drawer_items_list)));
    }

    @Test
    public void chatBubblesAndPrivateTitleBarHoldTheirViews() {
        FrameLayout list = new FrameLayout(inflater.getContext());
        // With attachToRoot false the FrameLayout only supplies layout params; the bubble is not
        // added to it.
        View system = inflater.inflate(R.layout.chat_bubble_system_message, list, false);
        assertTrue(system.findViewById(R.id.message_status) instanceof ImageView);
        assertTrue(system.findViewById(R.id.message_body) instanceof TextView);
        View invite = inflater.inflate(R.layout.chat_bubble_invite_request, list, false);
        assertTrue(invite.findViewById(R.id.message_date) instanceof TextView);
        assertTrue(invite.findViewById(R.id.message_accept_invite_button) instanceof Button);
        assertTrue(invite.findViewById(R.id.message_reject_invite_button) instanceof Button);
        Toolbar toolbar = new Toolbar(inflater.getContext());
        // With a non-null root and no attach flag, inflate attaches the layout to the toolbar and
        // returns the toolbar, so the lookups below search inside it.
        View header = inflater.inflate(R.layout.view_private_chat_titlebar, toolbar);
        assertTrue(header.findViewById(R.id.private_chat_icon) instanceof ImageView);
        // Only the presence of this view is checked, not its type.
        assertTrue(header.findViewById(R.id.text_is_typing) != null);
    }
}
