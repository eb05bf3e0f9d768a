// Stand-in for the Meiqia customer-service SDK's MQIntentBuilder.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/**
 * Builds the intent that opens the customer-service chat screen with the client's details.
 */
public class MQIntentBuilder {

    private final Context context;
    private HashMap<String, String> clientInfo = new HashMap<>();

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    /** Details about the client (device, app version, phone...) shown to the service side. */
    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        intent.putExtra(MQConversationActivity.CLIENT_INFO, clientInfo);
        return intent;
    }
}
