/*
 * Image entry implementing CalendarItem: it is keyed by its identifier object, filled from JSON
 * and copied, and it holds that identifier, a URL and a sync state. equals and hashCode cover all
 * three fields, so two entries for the same image stay unequal while their sync states differ.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.util.JsonUtils;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

public class PostImage implements CalendarItem
{
    // MEMBERS belonging to the PostImage type

    public JSONObject imageId 	= new JSONObject()		;
    /**
     * The URL starts as "" and keeps its current value through any update whose model lacks "url".
     */
    public String     url		= ""					;


    // *** SYNCHRONIZATION members ***

    public TriState	syncState = TriState . MAYBE									;


    // *** CONSTRUCTOR ***

    public PostImage()
    {
    }


    // *** COPY CONSTRUCTOR ***

    private PostImage(final PostImage postImageToCopy)
    {
        // Copies references, so the copy and the original share one imageId object.
        this . imageId						=   postImageToCopy . imageId	 		        		;
        this . url							=   postImageToCopy . url				        		;
        this . syncState					=   postImageToCopy . syncState		        			;
    }


    // *** METHODS implementing the CalendarItem Interface ***

    @Override
    public final String getKey()
    {
        // The key comes from imageId alone, so the URL and sync state never change it.
        return JsonUtils . toKey  (this . imageId )	;
    }

    @Override
    public final void updateFrom (final JSONObject  model)
    {
        // optString keeps the current url when "url" is absent; optJSONObject returns null for a
        // missing or non-object imageId, and JsonUtils.orDefault receives that together with the
        // current object.
        this . imageId = JsonUtils . orDefault (
                model.  optJSONObject   ("imageId"  ), this . imageId)	; this . url    =
         model . optString     ( "url" , this . url )	;
    }

    @Override
    public final CalendarItem copy ()
    {
        final CalendarItem copyObject = new PostImage(this);
        return copyObject									;
    }

    @Override
    public final void setSyncState(final TriState syncState)
    {
        this . syncState = syncState;
    }

    @Override
    public final TriState getSyncState ()
    {
        return this . syncState		;
    }

    // HASHCODE and EQUALS
    @Override
    public int hashCode ()
    {
        // Same 31-multiplier scheme and field order as the checks in equals, with a null imageId
        // or url contributing 0.
        final int prime						= 31					;
        int       result					= 1						;
        result = prime * result +
                ((imageId == null)
                    ? 0
                    : JsonUtils  . hashOf ( this . imageId))  ;

        result = prime * result + ((this . url   == null)
                ? 0
                : this . url     . hashCode())           ;

        result = prime * result +
                (syncState != null
                        ? syncState . hashCode()
                        : 0)								;
        return result											;
    }

    @Override
    public boolean equals(final Object objectToCompare)
    {
        // Same structure as Post.equals: identity first, then null, then exact class, then each
        // field in turn.
        if (this == objectToCompare)					return true	;
        if (objectToCompare         == null)			return false;
        if (this . getClass()       != objectToCompare . getClass()) return false;
        final PostImage otherPostImage = (PostImage)  objectToCompare;
        if (this . imageId == null)
        {
            if (otherPostImage . imageId != null) return false   ;
        }
        else if (!JsonUtils . areEqual(this           . imageId,
                otherPostImage . imageId))
        {
            return false;
        }
        if (this . url == null)
        {
            if (otherPostImage . url != null) return false;
        }
        else if (!this . url        . equals (    otherPostImage . url)) return false;
        // syncState is compared too, so an image that is MAYBE never equals the same image in YES.
        if      (!this . syncState  . equals (
                otherPostImage . syncState
        )
        )
        {
            return false;
        }
        return true;
    }
}
