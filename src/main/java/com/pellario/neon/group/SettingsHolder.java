/*
 * Links the repository to its single GroupTopicSyncer, which reaches the repository back through
 * this holder.
 */
package com.pellario.neon.group;

final class SettingsHolder {

    final GroupRepository repository;
    final GroupTopicSyncer syncer;

    SettingsHolder(GroupRepository repository) {

        this.repository = repository;

        this.syncer = new GroupTopicSyncer(this);

    }

}
