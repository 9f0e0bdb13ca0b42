/*
 * Holds the server's sign-in reply as plain serializable fields, in two parts. The first is the
 * service endpoints with their access token, logo and the live and VOD switches. The second is the
 * user's account name and subscription end.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

/** Sign-in answer of the server: the service URLs and the user's account. */
public class AuthInfo implements Serializable {
    public ServiceBean service;
    public UserBean user;

    public static class ServiceBean implements Serializable {
        public String auth_url;
        public String ch_aggr_url;
        public String vod_url;
        public String epg_url;
        public String update_url;
        public String message_url;
        public String vod_tag_url;
        public String vod_search_url;
        public String event_url;
        public String wsguard_url;
        public String token;
        public String logo;
        public boolean enabledLive;
        public boolean enabledVoD;
    }

    public static class UserBean implements Serializable {
        public String user_name;
        /** End of the subscription, epoch ms (0 = no limit). */
        public long EndTime;
    }
}
