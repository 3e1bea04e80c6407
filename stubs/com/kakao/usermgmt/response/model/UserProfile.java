package com.kakao.usermgmt.response.model;

/**
 * Stand-in for a Kakao user profile.
 */
public class UserProfile {

    private final long id;
    private final String uuid;

    public UserProfile(long id, String uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", uuid=" + uuid + "}";
    }
}
