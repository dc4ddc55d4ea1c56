// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS SDK for Android). No sign-in
// service is reached: it holds no credentials.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
