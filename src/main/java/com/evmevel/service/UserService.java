/*
 * Wraps the user account endpoints (sign-up, login, devices, linked accounts, profile, image,
 * lookup, search and moderation) with one call per method. Each method builds a request with
 * BaseService's newRequest or newUploadRequest, adds form params, executes it with the caller's
 * CallbackReceiver and copies the status code into a result. User-returning methods parse the body
 * only on 200, and register and login also parse a 403 body into metadata. register, login,
 * loginWithFacebook, recordFirstOpen and sendPasswordReset pass false to newRequest and true to
 * execute. Every other method uses the shorter forms.
 */
package com.evmevel.service;

import java.io.File;

import com.json.parse.JsonParseException;
import com.json.parse.JsonReader;
import com.evmevel.ResponseMeta;
import com.evmevel.model.User;
import com.evmevel.model.UserList;
import com.evmevel.util.StringUtil;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class UserService extends BaseService {

    public UserService() {
        super();
    }

    /**
     * Sends the sign-up fields as POST params. On 200 the data is a User built from the whole
     * body, and on 403 the metadata is a ResponseMeta built from that body. Any other status sets
     * only the status. A JsonParseException leaves data or metadata unset but keeps the status.
     */
    public ServiceObjectResult register(CallbackReceiver callback, String email, String password, String firstName,
            String lastName, String gender, String dob, String deviceId) {

        ServiceObjectResult serviceResult = new ServiceObjectResult();
        ApiRequest request = newRequest("/users/register", false);
        request.addParam("email", email);
        request.addParam("password", password);
        request.addParam("first_name", firstName);
        request.addParam("last_name", lastName);
        request.addParam("gender", gender);
        request.addParam("dob", dob);
        request.addParam("device_id", deviceId);

        try {
            request.execute(HttpMethod.POST, callback, true);
            serviceResult.setStatus(request.getStatusCode2());

            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    JSONObject json = JsonReader.parseObject(request.getResponseBody());
                    User newUser = new User(json);
                    serviceResult.setData(newUser);
                }
                catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else if (request.getStatusCode2() == HttpStatus.SC_FORBIDDEN) {
                try {
                    JSONObject json = JsonReader.parseObject(request.getResponseBody());
                    ResponseMeta meta = new ResponseMeta(json);
                    serviceResult.setMetadata(meta);
                }
                catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // If execute throws, or parsing throws anything but JsonParseException, the status is
            // re-read from the request. It then reflects whatever the request recorded before the
            // failure, and data and metadata stay unset.
            serviceResult.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return serviceResult;
    }

    /**
     * Follows the same flow as register with only email and password: 200 yields a User, 403
     * yields a ResponseMeta, and anything else only the status.
     */
    public ServiceObjectResult login(CallbackReceiver callback, String email, String password) {
        ServiceObjectResult serviceResult = new ServiceObjectResult();
        ApiRequest request = newRequest("/users/login", false);
        request.addParam("email", email);
        request.addParam("password", password);

        try {
            request.execute(HttpMethod.POST, callback, true);
            serviceResult.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    JSONObject json = JsonReader.parseObject(request.getResponseBody());
                    User newUser = new User(JsonReader.parseObject(request.getResponseBody()));
                    serviceResult.setData(newUser);
                    // Data is set twice: first from a second parse of the body, then replaced by a
                    // User built from json when json is not null. The final data therefore comes
                    // from json unless parseObject returned null.
                    if (json != null) {
                        User user = new User(json);
                        serviceResult.setData(user);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else if (request.getStatusCode2() == HttpStatus.SC_FORBIDDEN) {
                try {
                    JSONObject json = JsonReader.parseObject(request.getResponseBody());
                    ResponseMeta meta = new ResponseMeta(json);
                    serviceResult.setMetadata(meta);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            serviceResult.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return serviceResult;
    }

    /**
     * Exchanges a Facebook access token and device id for a User on 200. Unlike login there is no
     * 403 branch, so a 403 returns only its status with no metadata.
     */
    public ServiceObjectResult loginWithFacebook(CallbackReceiver callback, String fbAccessToken, String deviceId) {
        ServiceObjectResult serviceResult = new ServiceObjectResult();
        ApiRequest request = newRequest("/users/loginfacebook", false);
        request.addParam("fb_access_token", fbAccessToken);
        request.addParam("device_id", deviceId);

        try {
            request.execute(HttpMethod.POST, callback, true);
            serviceResult.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    User newUser = new User(JsonReader.parseObject(request.getResponseBody()));
                    serviceResult.setData(newUser);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            serviceResult.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return serviceResult;
    }

    /**
     * Posts with no params and reports only the status. The response body is not kept.
     */
    public ServiceResult logout(CallbackReceiver callback) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/logout");
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends this device's push registration id; the server pushes the user's notifications to it.
     */
    public ServiceResult registerDevice(CallbackReceiver callback, String deviceToken) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/registerdevice");
        request.addParam("device_token", deviceToken);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /** Takes the device's push registration id off the server: no more notifications to it. */
    public ServiceResult unregisterDevice(CallbackReceiver callback) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/unregisterdevice");
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    public ServiceResult connectAccount(CallbackReceiver callback, String type, String serviceAccessToken,
            String serviceAcccessSecret, boolean followOnTwitter) {

        ServiceResult result = new ServiceResult();

        ApiRequest request = newRequest("/users/connect");
        request.addParam("method", type);
        // follow_on_twitter is sent as 1 only when requested. When false the param is left out
        // entirely rather than sent as 0.
        if (followOnTwitter)
            request.addParam("follow_on_twitter", "1");
        request.addParam("service_access_token", serviceAccessToken);
        request.addParam("service_access_secret", serviceAcccessSecret);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends only the type as the method param and returns only the status.
     */
    public ServiceResult disconnectAccount(CallbackReceiver callback, String type) {
        ServiceResult result = new ServiceResult();

        ApiRequest request = newRequest("/users/disconnect");
        request.addParam("method", type);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the upload request from newUploadRequest instead of ApiRequest and sends the file by
     * POST. Only the status comes back.
     */
    public ServiceResult uploadImage(CallbackReceiver callback, File image) {
        ServiceResult result = new ServiceResult();
        ImageUploadRequest request = newUploadRequest("/users/setimage");
        request.setImageFile(image);
        request.setImageName("image/jpeg");
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Posts user_id, flag_id and comment, and returns only the status.
     */
    public ServiceResult flagUser(CallbackReceiver callback, String userId, String flagId, String comment) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/flag");
        request.addParam("user_id", userId);
        request.addParam("flag_id", flagId);
        request.addParam("comment", comment);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends only the device id, over the same false/true request path as the sign-up calls, and
     * returns only the status.
     */
    public ServiceResult recordFirstOpen(CallbackReceiver callback, String deviceId) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/firstopen", false);
        request.addParam("device_id", deviceId);
        try {
            request.execute(HttpMethod.POST, callback, true);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts user_id and advisor_category_id, both added whatever their value. On 200 the data is a
     * User parsed from the body. A JsonParseException leaves data unset while the status stays
     * 200.
     */
    public ServiceObjectResult getUser(CallbackReceiver callback, String userId, String advisorCategoryId) {
        ServiceObjectResult result = new ServiceObjectResult();

        ApiRequest request = newRequest("/users/get");
        request.addParam("user_id", userId);
        request.addParam("advisor_category_id", advisorCategoryId);

        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    User newUser = new User(JsonReader.parseObject(request.getResponseBody()));
                    result.setData(newUser);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same 200-only User parsing as getUser, with no params added.
     */
    public ServiceObjectResult getSettings(CallbackReceiver callback) {
        ServiceObjectResult result = new ServiceObjectResult();

        ApiRequest request = newRequest("/users/settings");

        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    User newUser = new User(JsonReader.parseObject(request.getResponseBody()));
                    result.setData(newUser);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return result;
    }

    public ListServiceResult searchUsers(CallbackReceiver callback, String name) {
        ListServiceResult result = new ListServiceResult();
        ApiRequest request = newRequest("/users/search");
        request.addParam("text", name);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    // The body goes through org.json's JSONObject constructor rather than
                    // JsonReader, and any exception here is caught. A malformed body therefore
                    // leaves the items unset while the status stays 200.
                    UserList userList = new UserList(new JSONObject(request.getResponseBody()));
                    result.setItems(userList.getUsers());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    public ServiceResult sendPasswordReset(CallbackReceiver callback, String email) {
        // Starts as null rather than a default result. If execute throws, null is returned, so
        // callers must check for it before reading the status.
        ServiceResult result = null;
        ApiRequest request = newRequest("/users/sendpassword", false);
        request.addParam("email", email);
        try {
            request.execute(HttpMethod.POST, callback, true);
            // This constructor copies only the status code, so the body and message stay null.
            result = new ServiceResult(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ServiceResult updateProfile(CallbackReceiver callback, String bio,
            String countryId, String dob, String gender,
            String notifyComments, String notifyFriendQuestions, String notifyFriendRequests, String notifyReplies,
            String regionId, String relationshipId) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/update");
        request.addParam("bio", bio);
        request.addParam("dob", dob);
        request.addParam("gender", gender);
        request.addParam("notify_comments", notifyComments);
        request.addParam("notify_friend_questions", notifyFriendQuestions);
        request.addParam("notify_friend_requests", notifyFriendRequests);
        request.addParam("notify_replies", notifyReplies);
        // Country and region are added only when non-empty, so a null or empty value omits the
        // param. Every other field, relationship_status_id included, is added whatever its value.
        if (!StringUtil.isNullOrEmpty(countryId)) {
            request.addParam("country_id", countryId);
        }
        if (!StringUtil.isNullOrEmpty(regionId)) {
            request.addParam("region_id", regionId);
        }
        request.addParam("relationship_status_id", relationshipId);

        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }

        return result;
    }
    
    public ServiceResult blockUser(CallbackReceiver callback, String userId) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/users/block");
        request.addParam("user_id", userId);
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            // applyResponse sets the status again and also stores the reason phrase as the body.
            // This result's body therefore holds the reason phrase, not the response body.
            result.applyResponse(request);
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

}
