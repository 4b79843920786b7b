package com.evmevel.analytics;

import android.content.Context;

import com.fiksu.asotracking.a_2;
import com.flurry.android.FlurryAgent;
import com.flurry.android.O;
import com.evmevel.model.QuestionDetail;
import com.evmevel.util.StringUtil;

/**
 * Static helpers that pass a fixed event name for each user action. No state is kept between
 * calls.
 */
public class Analytics {

    /**
     * Log Facebook sign in event.
     * 
     * @param isNewUser
     * @param context
     */
    public static void logFacebookSignIn(boolean isNewUser, Context context) {
        // New users also get a_2.a(context, null) and two event names; existing users get one name
        // only.
        if (isNewUser) {
            // new user
            a_2.a(context, null);

            O.a("FB_registration");
            O.a("new_user");
        } else {
            // existing user
            O.a("FB_login");
        }
    }

    /**
     * Log EvmeVel sign in event.
     * 
     * @param isNewUser
     * @param context
     */
    public static void logEvmeVelSignIn(boolean isNewUser, Context context) {
        // Same split as logFacebookSignIn, but the two new-user names come in the opposite order.
        if (isNewUser) {
            a_2.a(context, null);
            O.a("new_user");
            O.a("OA_registration");
        } else {
            O.a("OA_login");
        }
    }

    /**
     * Log vote event.
     * 
     * @param question
     * @param vote
     * @param hasComment
     * @param share
     */
    public static void logVote(QuestionDetail question, int vote,
            boolean hasComment, boolean share) {
        // "vote" is passed on every call, whatever the other arguments are.
        O.a("vote");

        if (hasComment) {
            O.a("vote_with_comment");
        }

        // The per-type total is passed only for shared votes, and question must be non-null in
        // that case.
        if (share) {
            if (question.isDirect()) {
                O.a("vote_total_direct_question");
            } else {
                O.a("VOTE_TOTAL_FRIEND_QUESTION");
            }
        }

        // Only 1, 0 and 2 add a per-choice name. Any other value passes just "vote" plus the
        // optional comment and share names. For example, vote=1 with share=false passes "vote" and
        // then "vote_up_public".
        if (vote == 1) {
            // thumbs up
            if (share) {
                if (question.isDirect()) {
                    O.a("vote_up_for_direct_question");
                } else {
                    O.a("vote_up_for_friend_question");
                }
            } else {
                O.a("vote_up_public");
            }
        } else if (vote == 0) {
            // thumbs down
            if (share) {
                if (question.isDirect()) {
                    O.a("vote_down_for_direct_question");
                } else {
                    O.a("vote_down_for_friend_question");
                }
            } else {
                O.a("vote_down_public");
            }
        } else if (vote == 2) {
            // neutral
            if (share) {
                if (question.isDirect()) {
                    O.a("vote_neutral_for_direct_question");
                } else {
                    O.a("vote_neutral_for_friend_question");
                }
            } else {
                O.a("vote_neutral_public");
            }
        }
    }

    /**
     * Log remove friend event.
     */
    public static void logRemoveFriend() {
        O.a("remove_friend");
    }

    /**
     * Log add as a friend event.
     */
    public static void logAddFriend() {
        O.a("add_as_a_friend");
    }

    /**
     * Log confirm friend number event.
     */
    public static void logConfirmFriendNumber() {
        O.a("confirm_friend_number");
    }

    /**
     * Log my friends button click event.
     */
    public static void logMyFriendsClick() {
        O.a("my_friends_button_clicked");
    }

    /**
     * Log look for friends button click event.
     */
    public static void logLookForFriendsClick() {
        O.a("show_look_for_friends_view_button_clicked");
    }

    /**
     * Log scan my contacts button click event.
     */
    public static void logScanContactsClick() {
        O.a("scan_my_contacts_button_clicked");
    }

    /**
     * Log scan Twitter friends button click event.
     */
    public static void logScanTwitterClick() {
        O.a("scan_twitter_friends_button_clicked");
    }

    /**
     * Log scan Facebook friends button click event.
     */
    public static void logScanFacebookClick() {
        O.a("scan_facebook_friends_button_clicked");
    }

    /**
     * Log search EvmeVel button click event.
     */
    public static void logSearchEvmeVelClick() {
        O.a("show_search_evmevel_view_button_clicked");
    }

    /**
     * Log home ask button click event.
     */
    public static void logHomeAskClick() {
        O.a("home_ask_button");
    }

    /**
     * Log home vote button click event.
     */
    public static void logHomeVoteClick() {
        O.a("home_vote_button");
    }

    /**
     * Log education button click event.
     */
    public static void logEducationClick() {
        O.a("education_view_button_clicked");
    }

    /**
     * Log search button click event.
     */
    public static void logSearchClick() {
        O.a("search_button_clicked");
    }

    /**
     * Log show user profile from search event.
     */
    public static void logSearchProfileClick() {
        O.a("show_user_profile_from_search_list_clicked");
    }

    /**
     * Log log out button click event.
     */
    public static void logLogoutClick() {
        O.a("logout_button_clicked");
    }

    /**
     * Log number of stars event.
     */
    public static void logNumberOfStars() {
        O.a("number_of_stars");
    }

    /**
     * Log reply posted event.
     */
    public static void logReplyPosted() {
        O.a("reply_posted");
    }

    /**
     * Log close conversation event.
     */
    public static void logCloseConversation() {
        O.a("close_conversation");
    }

    /**
     * Log get password event.
     */
    public static void logGetPassword() {
        O.a("get_password");
    }

    /**
     * Log delete all friend questions event.
     */
    public static void logDeleteAllFriendQuestions() {
        O.a("delete_all_friend_questions");
    }

    /**
     * Log friend questions deleted event.
     */
    public static void logFriendQuestionsDeleted() {
        O.a("friend_questions_number_deleted");
    }

    /**
     * Log delete asked results event.
     */
    public static void logDeleteAskedResults() {
        O.a("delete_results_you_asked_number");
    }

    /**
     * Log delete helped results event.
     */
    public static void logDeleteHelpedResults() {
        O.a("delete_results_you_helped_number");
    }

    /**
     * Log tab click events.
     * 
     * @param tabIndex
     */
    public static void logTabClick(int tabIndex) {
        // Indexes 0 to 4 map to one name each. Any other index passes nothing.
        switch (tabIndex) {
            case 0:
                O.a("menu_view_loaded");
                break;
            case 1:
                O.a("ask_page_clicked");
                break;
            case 2:
                O.a("tab_vote_clicked");
                break;
            case 3:
                O.a("results_view_clicked");
                break;
            case 4:
                O.a("personal_profile_loaded");
                break;
        }
    }

    /**
     * Log public profile loaded event.
     */
    public static void logPublicProfileLoaded() {
        O.a("public_profile_loaded");
    }

    /**
     * Log you asked clicks event.
     */
    public static void logYouAskedClicks() {
        O.a("you_asked_number_of_clicks");
    }

    /**
     * Log you helped clicks event.
     */
    public static void logYouHelpedClicks() {
        O.a("you_helped_number_of_clicks");
    }

    /**
     * Log conversation asked view event.
     */
    public static void logConversationAskedView() {
        O.a("conversation_view_asked");
    }

    /**
     * Log conversation helped view event.
     */
    public static void logConversationHelpedView() {
        O.a("conversation_view_helped");
    }

    /**
     * Log details event.
     */
    public static void logDetailsClick() {
        O.a("details");
    }

    /**
     * Log profile settings button click event.
     */
    public static void logProfileSettingsClick() {
        O.a("profile_settings_button_clicked");
    }

    /**
     * Log save profile settings button click event.
     */
    public static void logSaveProfileSettingsClick() {
        O.a("save_profile_settings_button_clicked");
    }

    /**
     * Log first time opening app event.
     */
    public static void logFirstTimeOpen() {
        O.a("first_time_open");
    }

    /**
     * Log block user event.
     */
    public static void logBlockUser() {
        O.a("block_user");
    }

    /**
     * Log link Facebook from profile event.
     */
    public static void logLinkFacebook() {
        O.a("link_facebook_from_profile");
    }

    /**
     * Log unlink Facebook from profile.
     */
    public static void logUnlinkFacebook() {
        O.a("unlink_facebook_from_profile");
    }

    /**
     * Log link Twitter from profile event.
     */
    public static void logLinkTwitter() {
        O.a("link_twitter_from_profile");
    }

    /**
     * Log unlink Twitter from profile event.
     */
    public static void logUnlinkTwitter() {
        O.a("unlink_twitter_from_profile");
    }

    /**
     * Log question asked event.
     * 
     * @param isDirect
     * @param isForFriend
     * @param gender
     * @param sources
     * @param numSmsContacts
     * @param photoLocation
     */
    public static void logQuestionAsked(boolean isDirect,
            boolean isForFriend,
            String gender,
            String sources,
            int numSmsContacts, int photoLocation) {
        // question asked
        if (isDirect) {
            // Exactly one of these two names is passed per question.
            O.a("direct_question_to_a_friend");
        } else {
            O.a("question");
        }

        // A direct question never counts as for-a-friend, even when isForFriend is true.
        if (isForFriend && !isDirect) {
            O.a("question_for_a_friend");
        }

        // Zero or negative counts pass nothing. For 3 contacts, "question_contact_sms" is passed
        // once and the next name three times, so the count is carried by repetition.
        if (numSmsContacts > 0) {
            O.a("question_contact_sms");

            for (int i = 0; i < numSmsContacts; i++) {
                O.a("qeustion_contact_sms_number");
            }
        }

        // Any non-empty gender counts as a custom filter; the value itself is not passed.
        if (!StringUtil.isNullOrEmpty(gender)) {
            O.a("question_custom_gender_filter");
        }

        // A comma-separated list matched exactly, case-sensitively and without trimming.
        // "facebook,twitter" passes both names, but "facebook, twitter" passes only the first. A
        // repeated source passes its name again.
        if (!StringUtil.isNullOrEmpty(sources)) {
            String[] temp = sources.split(",");

            for (int i = 0; i < temp.length; i++) {
                if (temp[i].equals("facebook")) {
                    O.a("FB_question");
                } else if (temp[i].equals("twitter")) {
                    O.a("Twitter_question");
                }
            }
        }

        // photo source: 1 camera, 2 library, 3 Google
        switch (photoLocation) {
            // Codes outside 1 to 3 pass no photo name. Each code has a separate name for direct
            // questions.
            case 1:

                if (isDirect) {
                    O.a("photo_from_camera_direct_question");
                } else {
                    O.a("photo_from_camera");
                }
                break;
            case 2:

                if (isDirect) {
                    O.a("photo_from_library_direct_question");
                } else {
                    O.a("photo_from_library");
                }
                break;
            case 3:

                if (isDirect) {
                    O.a("photo_from_google_direct_question");
                } else {
                    O.a("photo_from_google");
                }
                break;
        }
    }

    /**
     * Log invite current user from contacts event.
     */
    public static void logInviteContactsUser() {
        O.a("invite_current_user_from_contacts");
    }

    /**
     * Log invite current user from Facebook event.
     */
    public static void logInviteFacebookUser() {
        O.a("invite_current_user_from_facebook_friends");
    }

    /**
     * Log invite current user from Twitter followers event.
     */
    public static void logInviteTwitterUser() {
        O.a("invite_current_user_from_twitter_followers");
    }

    /**
     * Log invite potential user from contacts SMS event.
     */
    public static void logInvitePotentialSms() {
        O.a("invite_potential_user_from_contacts_sms");
    }

    /**
     * Log invite potential user from contacts email event.
     */
    public static void logInvitePotentialEmail() {
        O.a("invite_potential_user_from_contacts_email");
    }

    /**
     * Log invite potential user from Facebook event.
     */
    public static void logInvitePotentialFacebook() {
        O.a("invite_potential_user_from_facebook_friends");
    }

    /**
     * Log invite potential user from Twitter followers.
     */
    public static void logInvitePotentialTwitter() {
        O.a("invite_potential_user_from_twitter_followers");
    }

    /**
     * Log registration step one event.
     */
    public static void logRegistrationStepOne() {
        O.a("OA_registration_step_1");
    }

    /**
     * Log change gender event.
     */
    public static void logChangeGender() {
        O.a("change_profile_gender");
    }

    /**
     * Log change relationship status event.
     */
    public static void logChangeRelationshipStatus() {
        O.a("change_profile_relationship_status");
    }

    /**
     * Log change thumb orientation event.
     */
    public static void logChangeThumbOrientation() {
        O.a("change_profile_thumb_orientation");
    }

    /**
     * Log update DOB event.
     */
    public static void logUpdateDob() {
        O.a("update_profile_dob");
    }

    /**
     * Log change country event.
     */
    public static void logChangeCountry() {
        O.a("change_profile_country");
    }

    /**
     * Log change state event.
     */
    public static void logChangeState() {
        O.a("change_profile_state");
    }

    /**
     * Log bio text click event.
     */
    public static void logBioTextClick() {
        O.a("update_profile_bio_text_view_clicked");
    }

    /**
     * Log update bio event.
     */
    public static void logUpdateBio() {
        O.a("update_profile_bio");
    }

    /**
     * Log remove friend request event.
     */
    public static void logRemoveFriendRequest() {
        O.a("remove_friend_request");
    }

    /**
     * Set the user id the events are reported under.
     */
    public static void setUserId(String userId, Context context) {
        FlurryAgent.setUserId(userId);
    }

    /**
     * Log social (Facebook or Twitter) sign in event.
     */
    public static void trackSocialLogin(String userId, Context context) {
        setUserId(userId, context);
        O.a("social_login");
    }

    /**
     * Log question posted from the post screen, through the question asked events.
     */
    public static void trackAsk(boolean isPublic, String gender, String sources, int numSmsContacts,
            int photoLocation, boolean isAnonymous, int numFriends) {
        logQuestionAsked(false, numFriends > 0, gender, sources, numSmsContacts, photoLocation);
    }

    /**
     * Log answer marked helpful event.
     */
    public static void trackAnswerHelpful() {
        O.a("answer_marked_helpful");
    }

    /**
     * Log Facebook friends synced event.
     */
    public static void trackFriendsSynced() {
        O.a("facebook_friends_synced");
    }

    /**
     * Log friends tab opened event.
     */
    public static void trackFriendsTabOpened() {
        O.a("friends_tab_opened");
    }

    /**
     * Log good advice opened event.
     */
    public static void trackGoodAdviceOpened() {
        O.a("good_advice_opened");
    }

    /**
     * Log image not found event.
     */
    public static void trackImageNotFound() {
        O.a("image_not_found");
    }

    /**
     * Log image selected event.
     */
    public static void trackImageSelected() {
        O.a("image_selected");
    }

    /**
     * Log invite friends click event.
     */
    public static void trackInviteFriends() {
        O.a("invite_friends_button_clicked");
    }

    /**
     * Log invite screen shown event.
     */
    public static void trackInviteScreenShown() {
        O.a("invite_screen_shown");
    }

    /**
     * Log invite sent event.
     */
    public static void trackInviteSent() {
        O.a("invite_sent");
    }

    /**
     * Log invites sent event.
     */
    public static void trackInvitesSent() {
        O.a("invites_sent");
    }

    /**
     * Log no contacts found event.
     */
    public static void trackNoContactsFound() {
        O.a("no_contacts_found");
    }

    /**
     * Log no invites selected event.
     */
    public static void trackNoInvitesSelected() {
        O.a("no_invites_selected");
    }

    /**
     * Log question posted event.
     */
    public static void trackQuestionPosted() {
        O.a("question_posted");
    }

    /**
     * Log total stars click event.
     */
    public static void trackTotalStarsClicked() {
        O.a("total_stars_clicked");
    }

    /**
     * Log vote on a result event.
     */
    public static void logResultsVote() {
        O.a("results_vote");
    }

    /**
     * Log comment on a result event.
     */
    public static void logResultsComment() {
        O.a("results_comment");
    }

    /**
     * Log friends settings click event.
     */
    public static void logFriendsSettings() {
        O.a("friends_settings_button_clicked");
    }
}
