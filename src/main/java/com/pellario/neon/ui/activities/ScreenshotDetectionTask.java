/*
 * Posts a system message in a group conversation when a screenshot is detected. It looks up the
 * group by the activity's groupId and the current user's contact. Once both are known, and the
 * group exists with sharing disabled by ProfileUtils, it sends a Screencap system message. The
 * message text comes from screenshot_detected, filled with the user's display name. In every other
 * resolved case it reports done without sending.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.MessageType;
import com.pellario.neon.group.SystemMessageType;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.pellario.neon.ui.activities:
//            ConversationStateListener

final class ScreenshotDetectionTask
    implements Task
{

    /**
     * The listener that scheduled this task; the activity is reached through it.
     */
    final ConversationStateListener lis;

    // returns false while the group or the local contact is still unknown, so the task is retried
    public final boolean execute()
        throws TaskException
    {
        GroupRepository imagemodel = BbmApplication.getGroupRepository();
        String s = lis.activity.groupId;
        Group group = imagemodel.getGroup(s);
        Contact contact = BbmApplication.getAdsModel().getCurrentUser();
        boolean flag;
        if(group.exists == com.pellario.neon.util.TriState.MAYBE || contact.exists == com.pellario.neon.util.TriState.MAYBE)
        {
            flag = false;
        } else
        {
            flag = true;
            // A group whose existence is NO, or one that allows sharing, ends the task without a
            // message.
            if(group.exists == com.pellario.neon.util.TriState.YES && ProfileUtils.isShareDisabled(group))
            {
                try
                {
                    JSONObject jsonobject = new JSONObject();
                    SystemMessageType systemmessagetype = SystemMessageType.Screencap;
                    
                    String s2 = systemmessagetype.name();
                    String s3 = "systemType";
                    // The system payload holds only the Screencap enum name under the key
                    // "systemType".
                    jsonobject.put(s3, s2);
                    int i = R.string.screenshot_detected;
                    Object aobj[] = new Object[1];
                    String s1 = ContactNames.getDisplayName(contact);
                    aobj[0] = s1;
                    // The user's display name is the only format argument to screenshot_detected.
                    String s5 = lis.activity.getString(i, aobj);
                    String s4 = lis.activity.conversationUri;
                    GroupService groupservice = (GroupService)BbmApplication.getGroupRepository();
                    // The message is a plain group message for conversationUri, then marked as
                    // System with the JSON payload attached.
                    groupservice.send(GroupDefaults.newGroupMessage(s4, s5).withType(MessageType.System).withSystem(jsonobject));
                }
                catch(JSONException jsonexception)
                {
                    // A JSON failure is only logged. flag is already true, so the task still
                    // reports done and no message is sent.
                    Logger.error(jsonexception);
                }
            }
        }
        return flag;
    }

    ScreenshotDetectionTask(ConversationStateListener conversationstatelistener)
    {
        super();
        lis = conversationstatelistener;
    }
}
