/*
 * Part of the stand-in web API server (stubs/server): everything the server knows, in memory.
 * Areas read and change it under the server's one lock; an area may keep further state of its own.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public String id;
        public String email;
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String gender = "";
        public String dob = "";
        public String bio = "";
        public String countryId;
        public String regionId;
        public String relationshipId = "0";
        public String imageId;
        public String facebookToken;
        public String twitterToken;
        public String twitterSecret;
        public boolean followsOnTwitter;
        public boolean moderator;
        public boolean newUser = true;
        public boolean disabled;
        public final Map<String, Boolean> notifications = new LinkedHashMap<>();
        public final Map<String, Boolean> shareSettings = new LinkedHashMap<>();
        public final Set<String> flaggedBy = new LinkedHashSet<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        public final Set<String> friends = new LinkedHashSet<>();
        /** ids of the users who asked this one to be friends */
        public final Set<String> requestsFrom = new LinkedHashSet<>();
        public final Set<String> ackedAlerts = new LinkedHashSet<>();
        /** the push registration id of the device the user's notifications go to */
        public String deviceToken;

        public String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    public static class Question {
        public String id;
        public String userId;
        public String text;
        public String categoryId;
        public String imageId;
        public String audience;
        public String gender;
        public String shareTargets;
        public boolean isPublic;
        public boolean closed;
        public boolean disabled;
        public String suggestedCategoryId;
        public boolean recategorized;
        public long created;
        /** users the question was sent to (friends, named users); they see it in their friend stream */
        public final Set<String> recipients = new LinkedHashSet<>();
        /** the phone numbers (the asker's contacts) it was sent to by text message */
        public final Set<String> contacts = new LinkedHashSet<>();
        public final Set<String> skippedBy = new LinkedHashSet<>();
        public final List<String> flaggedBy = new ArrayList<>();
        /** the reasons (flag ids) of the reports, in the order they came */
        public final List<String> flagIds = new ArrayList<>();
        public final Set<String> sharedWith = new LinkedHashSet<>();
    }

    public static class Answer {
        public String id;
        public String questionId;
        public String userId;
        public int value;
        public String comment = "";
        public boolean helpful;
        public boolean closed;
        public boolean conversationClosed;
        public long date;
        public final List<Message> replies = new ArrayList<>();
        public final Set<String> seenBy = new LinkedHashSet<>();
    }

    public static class Message {
        public String id;
        public String userId;
        public String text;
        public String imageId;
        public long date;
        public final Set<String> seenBy = new LinkedHashSet<>();
    }

    /** An account of the stand-in Twitter (TwitterArea). */
    public static class TwitterAccount {
        public long id;
        public String screenName;
        public String password;
        public String token;
        public String secret;
        public final Set<Long> following = new LinkedHashSet<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Twitter accounts by screen name */
    public final Map<String, TwitterAccount> twitterAccounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Question> questions = new LinkedHashMap<>();
    public final Map<String, Answer> answers = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    public final Map<String, Integer> firstOpens = new LinkedHashMap<>();
    public final List<String> passwordResets = new ArrayList<>();
    public final List<Map<String, Object>> invites = new ArrayList<>();
    public final List<Map<String, Object>> userFlags = new ArrayList<>();
    private int nextId = 1;

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (email != null && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    public String saveImage(byte[] bytes) {
        String id = newId();
        images.put(id, bytes);
        return id;
    }

    /** The "images" object of a user, question or reply: every size is the one stored image. */
    public static Map<String, Object> imagesJson(String base, String imageId) {
        String url = base + "/images/" + imageId + ".jpg";
        return Json.obj("url", url, "thumbnail_url", url, "medium_url", url, "large_url", url, "original_url", url);
    }
}
