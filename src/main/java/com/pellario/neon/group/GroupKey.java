/*
 * Value key that names either a live group or a group's restore data. The type records which
 * constructor built the key, so a Group and a GroupRestoreData with the same name and uri still
 * give unequal keys. equals and hashCode both use type, name and uri, and they treat null as an
 * ordinary value, which keeps the two methods consistent for use in hash maps.
 */
package com.pellario.neon.group;

public final class GroupKey {

    public final GroupKeyType type;
    public final String name;
    public final String uri;

    /**
     * The name and uri references are read once here, so later reassignment of the group's fields
     * does not change the key.
     */
    public GroupKey(Group group) {

        this.type = GroupKeyType.GROUP;

        this.name = group.name;
        this.uri = group.uri;
    }

    public GroupKey(GroupRestoreData restoreData) {

        this.type = GroupKeyType.GROUP_RESTORE;

        this.name = restoreData.name;
        this.uri = restoreData.uri;
    }

    @Override
    public int hashCode() {

        int prime = 101;
        int result = 1;

        // The result is ((1*101 + h(type))*101 + h(name))*101 + h(uri), with a null field counting
        // as 0 and int overflow wrapping around.
        result = result * prime
                + (this.type == null ? 0 : this.type.hashCode());

        result = result * prime
                + (this.name == null ? 0 : this.name.hashCode());

        result = result * prime
                + (this.uri == null ? 0 : this.uri.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (this.getClass() != obj.getClass()) {
            return false;
        }

        GroupKey other = (GroupKey) obj;

        if (this.type == null) {

            if (other.type != null) {
                return false;
            }

        }
        else if (!this.type.equals(other.type)) {
            return false;
        }

        if (this.name == null) {

            if (other.name != null) {
                return false;
            }

        }
        else if (!this.name.equals(other.name)) {
            return false;
        }

        if (this.uri == null) {

            if (other.uri != null) {
                return false;
            }

        }
        else if (!this.uri.equals(other.uri)) {
            return false;
        }

        return true;
    }
}
