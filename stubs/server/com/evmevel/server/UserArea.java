/*
 * Part of the stand-in web API server (stubs/server): users and sessions (/users/*, /oauth2/verify,
 * the disabled-user page).
 */
package com.evmevel.server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserArea implements Area {

    /** The relationship statuses by id, as the profile screens show and match them; 0 is none. */
    static final String[] RELATIONSHIPS = {"", "Single", "In a Relationship", "Married"};

    /** Reports from this many different users disable an account. */
    static final int FLAGS_TO_DISABLE = 3;

    private final Store store;

    public UserArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/users/register", this::register);
        routes.put("/users/login", this::login);
        routes.put("/users/loginfacebook", this::loginFacebook);
        routes.put("/users/logout", this::logout);
        routes.put("/users/connect", this::connect);
        routes.put("/users/disconnect", this::disconnect);
        routes.put("/users/setimage", this::setImage);
        routes.put("/users/flag", this::flag);
        routes.put("/users/firstopen", this::firstOpen);
        routes.put("/users/get", call -> {
            call.user();
            return Reply.data(json(call, call.userParam("user_id")));
        });
        routes.put("/users/settings", call -> Reply.data(SocialArea.withShareSettings(json(call, call.user()), call.user())));
        routes.put("/users/search", this::search);
        routes.put("/users/sendpassword", this::sendPassword);
        routes.put("/users/changepassword", this::changePassword);
        routes.put("/users/update", this::update);
        routes.put("/users/block", this::block);
        routes.put("/oauth2/verify", call -> {
            call.user();
            return Reply.ok();
        });
        routes.put("/users/status.html", this::statusPage);
        routes.put("/users/registerdevice", call -> {
            call.user().deviceToken = call.required("device_token");
            return Reply.ok();
        });
        routes.put("/users/unregisterdevice", call -> {
            call.user().deviceToken = null;
            return Reply.ok();
        });
    }

    /** A user as model/User parses it; the signed-in user's own answer also carries its token. */
    public static Map<String, Object> json(Call call, Store.User user) {
        int votes = 0;
        int comments = 0;
        int helpful = 0;
        List<String> advisorCategories = new ArrayList<>();
        for (Store.Answer answer : call.store.answers.values()) {
            if (answer.userId.equals(user.id)) {
                votes++;
                comments += answer.comment.isEmpty() ? 0 : 1;
                if (answer.helpful) {
                    helpful++;
                    Store.Question question = call.store.questions.get(answer.questionId);
                    String category = Json.write(ContentArea.categoryJson(question.categoryId));
                    if (!advisorCategories.contains(category)) {
                        advisorCategories.add(category);
                    }
                }
            }
        }
        Map<String, Object> json = Json.obj("user_id", user.id, "name", user.name(),
                "first_name", user.firstName, "last_name", user.lastName, "gender", user.gender,
                "dob", user.dob, "age", age(user.dob), "bio", user.bio,
                "is_moderator", user.moderator, "is_new_user", user.newUser,
                "relationship_status", relationship(user.relationshipId), "vote_count", votes, "comment_count", comments, "helpful_count", helpful,
                "is_advisor", helpful > 0, "advisor_categories", Json.obj("category", advisorCategories),
                "notifications", Json.obj("has_device_token", user.deviceToken != null,
                        "friend_questions", user.notifications.getOrDefault("friend_questions", true),
                        "friend_requests", user.notifications.getOrDefault("friend_requests", true),
                        "comments", user.notifications.getOrDefault("comments", true),
                        "replies", user.notifications.getOrDefault("replies", true),
                        "messages", user.notifications.getOrDefault("messages", true)));
        if (user.imageId != null) {
            json.put("images", Store.imagesJson(call.base(), user.imageId));
        }
        // The profile screens read a country and a region always: an empty object stands for none.
        json.put("country", user.countryId == null ? Json.obj() : ContentArea.countryJson(user.countryId));
        json.put("region", user.regionId == null ? Json.obj() : ContentArea.regionJson(user.regionId));
        return json;
    }

    static String relationship(String id) {
        int index = id.matches("[0-3]") ? Integer.parseInt(id) : 0;
        return RELATIONSHIPS[index];
    }

    static String age(String dob) {
        for (String pattern : new String[] {"yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy"}) {
            try {
                LocalDate birth = LocalDate.parse(dob, DateTimeFormatter.ofPattern(pattern));
                return String.valueOf(Period.between(birth, LocalDate.now()).getYears());
            } catch (RuntimeException notThisPattern) {
                // next pattern
            }
        }
        return "";
    }

    Reply signedIn(Call call, Store.User user) {
        if (user.disabled) {
            return Reply.error(403, "user_disabled", "This account has been disabled.", user.id);
        }
        Map<String, Object> json = json(call, user);
        json.put("access_token", store.newToken(user));
        if (user.newUser && store.questions.values().stream().noneMatch(q -> q.userId.equals(user.id))) {
            // a new user who has asked nothing yet is asked for a first question (the first post screen)
            String[] category = ContentArea.CATEGORIES[Math.abs(user.id.hashCode()) % ContentArea.CATEGORIES.length];
            json.put("initial_question", Json.obj("activate", true, "question", category[2],
                    "category", ContentArea.categoryJson(category[0]), "image_hint", category[1]));
        } else if (user.friends.isEmpty()) {
            // else a member with no friends yet is asked to invite some (the invite step); all the
            // contacts are picked for it until the member has sent an invite
            boolean invited = store.invites.stream().anyMatch(invite -> user.id.equals(invite.get("from")));
            json.put("invite_flow", Json.obj("activate", true, "select_defaults", !invited, "select_all_options", !invited));
        }
        user.newUser = false;
        return Reply.data(json);
    }

    private Reply register(Call call) {
        String email = call.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.forbidden("invalid_email", "Please enter a valid e-mail address.");
        }
        if (store.userByEmail(email) != null) {
            return Reply.forbidden("email_taken", "An account with this e-mail address already exists.");
        }
        String password = call.param("password");
        if (password == null || password.length() < 4) {
            return Reply.forbidden("invalid_password", "The password needs at least 4 characters.");
        }
        Store.User user = new Store.User();
        user.id = store.newId();
        user.email = email;
        user.password = password;
        user.firstName = value(call, "first_name");
        user.lastName = value(call, "last_name");
        user.gender = value(call, "gender");
        user.dob = value(call, "dob");
        store.users.put(user.id, user);
        Reply reply = signedIn(call, user);
        user.newUser = true;
        return reply;
    }

    private static String value(Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value;
    }

    private Reply login(Call call) {
        Store.User user = store.userByEmail(call.param("email"));
        if (user == null || !user.password.equals(call.param("password"))) {
            return Reply.forbidden("invalid_login", "The e-mail address or password is wrong.");
        }
        return signedIn(call, user);
    }

    /** The Facebook sign-in stand-in hands out a token; one token is one Facebook account. */
    private Reply loginFacebook(Call call) {
        // The token is never checked with Facebook, and a token not seen before always makes a new
        // user, although Facebook gives one account new access tokens as old ones expire.
        String token = call.required("fb_access_token");
        for (Store.User user : store.users.values()) {
            if (token.equals(user.facebookToken)) {
                return signedIn(call, user);
            }
        }
        Store.User user = new Store.User();
        user.id = store.newId();
        user.facebookToken = token;
        user.firstName = "Facebook";
        user.lastName = "user " + user.id;
        store.users.put(user.id, user);
        Reply reply = signedIn(call, user);
        user.newUser = true;
        return reply;
    }

    private Reply logout(Call call) {
        store.tokens.remove(call.token());
        return Reply.ok();
    }

    private Reply connect(Call call) {
        Store.User user = call.user();
        String method = call.required("method");
        if ("twitter".equals(method)) {
            user.twitterToken = call.required("service_access_token");
            user.twitterSecret = call.param("service_access_secret");
            user.followsOnTwitter = "1".equals(call.param("follow_on_twitter"));
        } else if ("facebook".equals(method)) {
            user.facebookToken = call.required("service_access_token");
        } else {
            return Reply.forbidden("invalid_method", "Unknown network " + method);
        }
        return Reply.ok();
    }

    private Reply disconnect(Call call) {
        Store.User user = call.user();
        if ("twitter".equals(call.param("method"))) {
            user.twitterToken = null;
            user.twitterSecret = null;
        } else {
            user.facebookToken = null;
        }
        return Reply.ok();
    }

    private Reply setImage(Call call) {
        Store.User user = call.user();
        byte[] image = call.files.get("image");
        if (image == null || image.length == 0) {
            return Reply.forbidden("missing_image", "No image was sent.");
        }
        user.imageId = store.saveImage(image);
        return Reply.data(Json.obj("images", Store.imagesJson(call.base(), user.imageId)));
    }

    private Reply flag(Call call) {
        Store.User user = call.user();
        Store.User flagged = call.userParam("user_id");
        store.userFlags.add(Json.obj("user_id", flagged.id, "by", user.id, "flag_id", call.param("flag_id"),
                "comment", call.param("comment")));
        flagged.flaggedBy.add(user.id);
        if (flagged.flaggedBy.size() >= FLAGS_TO_DISABLE) {
            flagged.disabled = true;
        }
        return Reply.ok();
    }

    private Reply firstOpen(Call call) {
        store.firstOpens.merge(call.required("device_id"), 1, Integer::sum);
        return Reply.ok();
    }

    private Reply search(Call call) {
        Store.User user = call.user();
        String text = call.required("text").toLowerCase();
        List<Object> found = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            boolean matches = other.name().toLowerCase().contains(text)
                    || (other.email != null && other.email.toLowerCase().contains(text));
            if (matches && other != user && !other.disabled && !other.blocked.contains(user.id)
                    && !user.blocked.contains(other.id)) {
                found.add(json(call, other));
            }
        }
        return Reply.list("user", found);
    }

    private Reply sendPassword(Call call) {
        Store.User user = store.userByEmail(call.param("email"));
        if (user == null) {
            return Reply.forbidden("invalid_email", "No account has this e-mail address.");
        }
        store.passwordResets.add(user.email);
        return Reply.ok();
    }

    private Reply changePassword(Call call) {
        Store.User user = call.user();
        if (user.password == null || !user.password.equals(call.param("old_password"))) {
            return Reply.forbidden("invalid_password", "The present password is wrong.");
        }
        String password = call.param("password");
        if (password == null || password.length() < 4) {
            return Reply.forbidden("invalid_password", "The password needs at least 4 characters.");
        }
        user.password = password;
        return Reply.ok();
    }

    private Reply update(Call call) {
        Store.User user = call.user();
        for (String name : call.params.keySet()) {
            String value = call.params.get(name);
            switch (name) {
                case "bio": user.bio = value; break;
                case "dob": user.dob = value; break;
                case "email": user.email = value; break;
                case "gender": user.gender = value; break;
                case "country_id": user.countryId = value; break;
                case "region_id": user.regionId = value; break;
                case "relationship_status_id": user.relationshipId = value; break;
                default:
                    if (name.startsWith("notify_")) {
                        user.notifications.put(name.substring(7), Boolean.parseBoolean(value));
                    }
            }
        }
        return Reply.data(json(call, user));
    }

    private Reply block(Call call) {
        Store.User user = call.user();
        Store.User blocked = call.userParam("user_id");
        user.blocked.add(blocked.id);
        user.friends.remove(blocked.id);
        blocked.friends.remove(user.id);
        user.requestsFrom.remove(blocked.id);
        return Reply.ok();
    }

    private Reply statusPage(Call call) {
        Store.User user = store.users.get(call.param("user_id"));
        String state = user == null ? "This account does not exist."
                : user.disabled ? "This account has been disabled after reports from "
                        + user.flaggedBy.size() + " users." : "This account is active.";
        return Reply.html("<html><body><h1>Account status</h1><p>" + state + "</p></body></html>");
    }
}
