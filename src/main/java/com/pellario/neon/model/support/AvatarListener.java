package com.pellario.neon.model.support;

/**
 * The party that asked the core for avatar events (BbmdsModel.setAvatarListener); held weakly by
 * the AdapterBinder.
 */
public interface AvatarListener {
}
