/*
 * Row kinds that ContactClickTask switches on; Default gets no click action.
 */
package com.pellario.neon.ui;

public enum ContactType
{
    Me,
    BbmdsInviteSent,
    GroupInviteSent,
    BbmdsInviteReceived,
    BBMContact,
    OuterCircle,
    NonContact,
    Default;
}
