/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

/**
 * Signed out, a click starts sign-in with startActivityForResult(ACTION_LOGIN, LOGIN_REQUEST_CODE);
 * the result, passed on by CallbackManager, carries the player in EXTRA_USER_ID and EXTRA_USER_NAME.
 * Signed in, a click signs out.
 */
public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> onClicked());
    }

    /** Nothing is asked of a real account here, so the permissions are not kept. */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    private void onClicked() {
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            return;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
        }
    }

    /**
     * Order matters to the app: token made current (token trackers told), profile stored,
     * onSuccess, and only then profile trackers told.
     */
    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String userName = data == null ? null : data.getStringExtra(EXTRA_USER_NAME);
        if (resultCode == Activity.RESULT_OK && userId != null && userName != null) {
            AccessToken token = new AccessToken("token-" + userId, userId);
            AccessToken.setCurrentAccessToken(token);
            Profile profile = new Profile(userId, userName);
            Profile oldProfile = Profile.replaceCurrentProfile(profile);
            callback.onSuccess(new LoginResult(token));
            Profile.notifyProfileChanged(oldProfile, profile);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("sign-in failed"));
        }
        return true;
    }
}
