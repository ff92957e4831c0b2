/*
 * Holds one post of a channel as read from JSON, and implements CalendarItem so it can be keyed,
 * updated, copied and tagged with a sync state. updateFrom merges a JSON model into the fields and
 * leaves any field whose key is absent as it was. copy makes a shallow duplicate, and equals and
 * hashCode cover every field including the sync state. Any new field must be added to the copy
 * constructor, updateFrom, hashCode and equals together, or copies and comparisons will silently
 * drop it.
 */
package com.pellario.neon.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.util.JsonUtils;
import com.pellario.neon.util.TriState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and mutable; counters such as commentCount, likeCount and readCount stay
 * strings, while activeConversationCount and flagCount are parsed to long.
 */
public class Post implements CalendarItem {

    // *** MEMBERS belonging to the Post type ***

    public long activeConversationCount = 0L;
    public JSONObject callToAction = new JSONObject();
    public String channelUri = "";
    public String commentCount = "";
    public String content = "";
    public String externalId = "";
    public long flagCount = 0L;
    public boolean flagIgnoredByOwner = false;
    public boolean flagged = false;
    public boolean hyped = false;
    public String id = "";
    /**
     * Starts as the shared immutable empty list; updateFrom swaps in a fresh ArrayList before
     * adding, since adding to this default would throw UnsupportedOperationException.
     */
    public List<JSONObject> images = Collections.emptyList();
    public boolean isNew = false;
    public boolean isRead = false;
    public String likeCount = "";
    public String readCount = "";
    /**
     * Timestamps are kept as the raw strings from the model and are never parsed here.
     */
    public String statsRefreshTimestamp = "";
    public String timePosted = "";
    public String timeUpdated = "";
    public String title = "";
    public JSONObject video = new JSONObject();


    // *** SYNCHRONIZATION members ***

    public TriState	syncState = TriState . MAYBE								;


    // *** CONSTRUCTOR ***

    public Post()
    {
    }


    // *** COPY CONSTRUCTOR ***

    private Post(Post objectToCopy)
    {
        // Field-by-field reference copy: strings and primitives behave as values, but the JSON
        // objects and the images list end up shared with the original.
        this . activeConversationCount  =            objectToCopy . activeConversationCount					;
        this . callToAction             =            objectToCopy . callToAction								;
        this . channelUri               =            objectToCopy . channelUri								;
        this . commentCount             =            objectToCopy . commentCount								;
        this . content                  =            objectToCopy . content									;
        this . externalId               =            objectToCopy . externalId								;
        this . flagCount                =            objectToCopy . flagCount								;
        this . flagIgnoredByOwner       =            objectToCopy . flagIgnoredByOwner						;
        this . hyped                    =            objectToCopy . hyped									;
        this . flagged                  =            objectToCopy . flagged									;
        this . id	                    =            objectToCopy . id										;
        // Because the list is shared, adding to the copy's images also changes the original's,
        // until updateFrom on either one replaces it with a new list.
        this . images                   =            objectToCopy . images									;
        this . isNew                    =            objectToCopy . isNew									;
        this . isRead                   =            objectToCopy . isRead									;
        this . likeCount                =            objectToCopy . likeCount								;
        this . readCount                =            objectToCopy . readCount								;
        this . statsRefreshTimestamp    =            objectToCopy . statsRefreshTimestamp					;
        this . timePosted               =            objectToCopy . timePosted								;
        this . timeUpdated              =            objectToCopy . timeUpdated								;
        this . title                    =            objectToCopy . title									;
        this . video                    =            objectToCopy . video									;
        this . syncState                =            objectToCopy . syncState								;
    }


    // *** METHODS implementing the CalendarItem Interface ***

    @Override
    public final String getKey()
    {
        // Combines channel and post id, so channel "c1" and id "42" give "c1|42"; the same id in
        // two channels gives two different keys.
        return this . channelUri + "|" + this . id;
    }

    @Override
    public final void updateFrom (final JSONObject model)
    {
        // The model key is activeConversationsCount, with an s, while the field lacks it. An
        // absent key keeps the old count, "" gives 0 and "12" gives 12. A non-numeric string makes
        // Long.parseLong throw NumberFormatException, and every later field is then left unmerged.
        if (model . has("activeConversationsCount"))
        {
            final String activeConversationCountString  =       model . optString ("activeConversationsCount", ""   )    ;
            this . activeConversationCount					= (       activeConversationCountString . isEmpty () ) ?
            0
            : Long . parseLong (activeConversationCountString)								;
        }
        // optJSONObject returns null when callToAction is missing or not an object, and that
        // result goes to JsonUtils.orDefault together with the current object.
        this . callToAction = JsonUtils . orDefault   (              model . optJSONObject ("callToAction"            ),
                this . callToAction                         )     ;
        // optString with the current value as default leaves each string field unchanged when its
        // key is absent, so a partial model updates only what it names.
        this . channelUri   =                model . optString     ("channelUri"    , this . channelUri   )     ;
        this . commentCount =                model . optString     ("commentCount"  , this . commentCount )     ;
        this . content      =                model . optString     ("content"       , this . content      )     ;
        this . externalId   =                model . optString     ("externalId"    , this . externalId   )     ;
        // Same rules as activeConversationsCount: an absent key keeps the count, "" becomes 0 and
        // "3" becomes 3.
        if (model . has("flagCount"))
        {
            final String flagCountAsString  =                           model . optString ("flagCount", ""       )  ;
            this . flagCount                = (       flagCountAsString . isEmpty() )     ?
            0
            :  Long . parseLong (flagCountAsString)									        ;
        }
        // optBoolean likewise falls back to the current flag when the key is absent.
        this . flagIgnoredByOwner =              model . optBoolean (
                "flagIgnoredByOwner", this . flagIgnoredByOwner             )   ;
        this . flagged            =              model . optBoolean (
                "flagged"           , this . flagged                        )   ;
        this . hyped              =              model . optBoolean (
                "hyped"             , this . hyped                          )   ;
        this . id	          =              model . optString  ("id"			, this . id				)   ;
        // Images are replaced wholesale and never merged: a present key always discards the old
        // list, so "images": [] or a non-array value leaves an empty list.
        if (model . has("images"))
        {
            this . images = new ArrayList<JSONObject> ()						;
            JSONArray imagesArray =
                    model . optJSONArray ("images")                             ;
            if (null != imagesArray)
            {
                for (int imageCounter = 0   ;
                     imageCounter < imagesArray . length ()  ;
                     imageCounter ++  )
                {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is still added, so the list keeps the array's length and positions.
                    JSONObject image =	imagesArray . optJSONObject( imageCounter )	        ;
                    this . images . add(image)										        ;
                }
            }
        }
        this . isNew              =             model.   optBoolean ("isNew"              , this . isNew )	;
        this . isRead             =             model.   optBoolean ("isRead"             , this . isRead)	;
        this . likeCount          =             model.   optString  (
                "likeCount"           , this . likeCount           )      ;
        this . readCount          =             model.   optString  (
                "readCount"           , this . readCount           )      ;
        this . statsRefreshTimestamp =          model.   optString  (
                "statsRefreshTimestamp"   , this . statsRefreshTimestamp   )    ;
        this . timePosted =                     model.   optString  (
                "timePosted"              , this . timePosted              )   ;
        this . timeUpdated =                    model.   optString  (
                "timeUpdated"             , this . timeUpdated             )   ;
        this . title =                        model.   optString  (
                "title"                   , this . title                   )   ;
        // Same pairing as callToAction: the current video object goes to JsonUtils.orDefault with
        // the possibly null optJSONObject result.
        this . video =
                JsonUtils . orDefault (
                        model . optJSONObject    ("video"), this . video)	;
    }

    @Override
    public final CalendarItem  copy ()
    {
        // Shallow copy through the private constructor, which also carries over the current sync
        // state.
        final CalendarItem copyObject = new Post (this)	;
        return copyObject		;
    }

    @Override
    public final void setSyncState (final TriState syncState)
    {
        // updateFrom never touches syncState, so only this setter and copy change it.
        this . syncState = syncState;
    }

    @Override
    public final TriState getSyncState ()
    {
        return this . syncState		;
    }


    // -- HASHCODE and EQUALS --

    @Override
    public int hashCode () {
        // 31-multiplier hash over the same fields equals checks, in the same order; changing one
        // without the other breaks the rule that equal posts hash alike.
        final int prime                                         = 31            ;
        int       result                                        =  1            ;
        // The cast keeps only the low 32 bits, so a count of 4294967296 contributes 0, and a count
        // of 5 turns the starting 1 into 31 * 1 + 5 = 36.
        result = prime * result + (int)     activeConversationCount				;
        result = prime * result + ((callToAction                 == null)
                                                ?  0
                                                : JsonUtils . hashOf (callToAction))  ;
        result = prime * result + ((channelUri                   == null)
                                                ?  0
                                                :  channelUri   . hashCode())    ;
        result = prime * result + ((commentCount                 == null)
                                                ?  0
                                                :  commentCount . hashCode())    ;
        result = prime * result + ((content                      == null)
                                                ?  0
                                                :  content      . hashCode())    ;
        result = prime * result + ((externalId                   == null)
                                                ?  0
                                                :  externalId   . hashCode())    ;
        result = prime * result + (int)    flagCount							;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + ((flagIgnoredByOwner)
                                                ?  1231
                                                :  1237)                         ;
        result = prime * result + ((flagged)
                                                ?  1231
                                                :  1237)                         ;
        result = prime * result + ((hyped)
                                                ?  1231
                                                :  1237)                         ;
        result = prime * result + ((id                           == null)
                                                ?  0
                                                :  id           . hashCode())    ;
        // JSON members are hashed through JsonUtils rather than their own hashCode, matching the
        // JsonUtils comparisons in equals.
        result = prime * result + ((images                       == null)
                                                ?  0
                                                : JsonUtils     . hashOfList (images))    ;
        result = prime * result + ((isNew)
                                                ?  1231
                                                :  1237)                         ;
        result = prime * result + ((isRead)
                                                ?  1231
                                                :  1237)                         ;
        result = prime * result + ((likeCount                    == null)
                                                ?  0
                                                :  likeCount    . hashCode())    ;
        result = prime * result + ((readCount                    == null)
                                                ?  0
                                                :  readCount    . hashCode())    ;
        result = prime * result +
                ((statsRefreshTimestamp   == null)
                        ? 0
                        :
                        statsRefreshTimestamp  . hashCode())                      ;
        result = prime * result + ((timePosted                   == null)
                                                ?  0
                                                :  timePosted   . hashCode())    ;
        result = prime * result + ((timeUpdated                  == null)
                                                ?  0
                                                :  timeUpdated  . hashCode())    ;
        result = prime * result + ((title                        == null)
                                                ?  0
                                                :  title        . hashCode())    ;
        result = prime * result + ((video                        == null)
                                                ?  0
                                                : JsonUtils   . hashOf (video))       ;
        // syncState is part of the hash, so changing it through setSyncState also changes the
        // post's hash.
        result = prime * result + ((syncState                    != null)
                                                ?   syncState   . hashCode()   :
                                                 0)                              ;
        return result																				;
    }

    @Override
    public boolean equals (final Object objectToCompare)
    {
        // Field checks run in declaration order and return at the first difference; reference
        // fields treat two nulls as equal.
        if (this == objectToCompare)
        {
            return true	;
        }
        if (objectToCompare == null)
        {
            return false	;
        }
        // getClass rather than instanceof, so an instance of any subclass never equals a plain
        // Post.
        if (this.getClass() != objectToCompare . getClass())
        {
            return false	;
        }
        final Post post = (Post)   objectToCompare			;
        // The long counters are compared in full here, although hashCode keeps only their low 32
        // bits.
        if (this . activeConversationCount != post . activeConversationCount     )
        {
            return false	;
        }
        // callToAction, images and video are compared through JsonUtils, matching how hashCode
        // hashes them.
        if (this . callToAction == null )
        {
            if (post . callToAction != null)
            {
                return false;
            }
        }
        else if (!JsonUtils . areEqual
                (this . callToAction, post . callToAction)) {
            return false;
        }
        if (this . channelUri == null)
        {
            if (post . channelUri != null)
            {
                return false ;
            }
        }
        else if (! this . channelUri . equals (post . channelUri))
        {
            return false ;
        }
        if (this . commentCount == null)
        {
            if (post . commentCount != null)
            {
                return false;
            }
        }
        else if (!  this . commentCount . equals (post . commentCount))
        {
            return false	;
        }
        if (this . content == null)
        {
            if (post . content != null)
            {
                return false;
            }
        }
        else if (! this . content . equals   (post . content))
        {
            return false ;
        }
        if (this . externalId == null)
        {
            if (post . externalId != null)
            {
                return false;
            }
        }
        else if (!this . externalId . equals (post . externalId))
        {
            return false ;
        }
        if (this . flagCount     != post . flagCount			   )
        {
            return false ;
        }
        if (this . flagIgnoredByOwner != post . flagIgnoredByOwner)
        {
            return false ;
        }
        if (this . flagged != post . flagged)
        {
            return false;
        }
        if (this . hyped != post . hyped)
        {
            return false;
        }
        if (this . id == null)
        {
            if (post . id != null)
            {
                return false ;
            }
        }
        else if (!this . id . equals(post . id))
        {
            return false ;
        }
        if (this . images == null)
        {
            if (post . images != null)
            {
                return false;
            }
        }
        else if (!JsonUtils . areEqualLists(this . images, post . images))
        {
            return false;
        }
        if (this . isNew != post . isNew)
        {
            return false ;
        }
        if (this . isRead != post . isRead)
        {
            return false ;
        }
        if (this . likeCount == null)
        {
            if (post . likeCount != null)
            {
                return false ;
            }
        }
        else if (!this . likeCount . equals(post . likeCount))
        {
            return false ;
        }
        if (this . readCount == null)
        {
            if (post . readCount != null)
            {
                return false ;
            }
        }
        else if (!this . readCount . equals(post . readCount))
        {
            return false ;
        }
        if (this . statsRefreshTimestamp == null)
        {
            if (post . statsRefreshTimestamp != null)
            {
                return false ;
            }
        }
        else if (!this . statsRefreshTimestamp . equals(post . statsRefreshTimestamp))
        {
            return false ;
        }
        if (this . timePosted == null)
        {
            if (post . timePosted != null)
            {
                return false ;
            }
        }
        else if (!this . timePosted . equals(post . timePosted))
        {
            return false ;
        }
        if (this . timeUpdated == null)
        {
            if (post . timeUpdated != null)
            {
                return false ;
            }
        }
        else if (!this . timeUpdated . equals(post . timeUpdated))
        {
            return false ;
        }
        if (this . title == null)
        {
            if (post . title != null)
            {
                return false ;
            }
        }
        else if (!this . title . equals(post . title))
        {
            return false ;
        }
        if (this . video == null) {
            if (post . video != null)
            {
                return false;
            }
        }
        else if (!JsonUtils . areEqual(this . video, post . video))
        {
            return false ;
        }
        // Two posts with identical content still differ when one is YES and the other MAYBE, so
        // callers comparing content alone must align sync states first.
        if (!this . syncState . equals (post . syncState))
        {
            return false ;
        }
        // Reached only when every field matched.
        return true;
    }
}
