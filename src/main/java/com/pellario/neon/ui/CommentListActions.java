package com.pellario.neon.ui;

/**
 * Receives the clicks of an EmoticonInputPanel's attach row and send button, and supplies the
 * views that the panel shows in its lower pane (Glympse, voice note, attachments). A null view
 * leaves the pane empty.
 */
public interface CommentListActions {

    /** The attach picture button; true when the click was handled. */
    boolean onAttachPicture();

    void onAttachCamera();

    /** The view shown for LowerPanel.Glympse. */
    QuickSharePanel createGlympseView();

    void onAttachFile();

    void onAttachDropbox();

    void onAttachGroupEvent();

    void onAttachGroupList();

    /** The view shown for LowerPanel.Attachment. */
    QuickSharePanel createAttachmentView();

    /** The view shown for LowerPanel.VoiceNote. */
    QuickSharePanel createVoiceNoteView();

    /**
     * The send button. Implementers override this or onLocationShare, the name the chat's panel
     * callbacks give it; each default hands on to the other.
     */
    default void onSend() {
        onLocationShare();
    }

    default void onLocationShare() {
        onSend();
    }
}
