package com.pellario.neon.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.reactive.DataSource;

/**
 * The avatar of a group's member: that of the user the member is, absent for a member known only
 * by an address-book contact (the list then shows the default avatar).
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static Optional<DataSource<AdCreativeData>> load(Resources resources, GroupMember member) {
        if (member == null || TextUtils.isEmpty(member.userUri)) {
            return Optional.absent();
        }
        BbmdsModel model = BbmApplication.getAdsModel();
        return Optional.of(model.getAvatarForUser(model.getUser(member.userUri)));
    }

    public static Optional<DataSource<AdCreativeData>> getAvatar(Resources resources, GroupMember member) {
        return load(resources, member);
    }

    public static Optional<DataSource<AdCreativeData>> forGroupMember(Resources resources, GroupMember member) {
        return load(resources, member);
    }
}
